/*
 * Adds a product id to an SMS whose text is kept by the parent class. Visiting calls visitSMSSaca,
 * not any callback for the parent type.
 */
package com.pelvemex.shared.model.tripper.saca;

import com.pelvemex.shared.model.tripper.SMSPro;
import com.pelvemex.shared.model.tripper.TripperProVisitor;

/**
 * Sms with productId
 */
public class SMSSaca extends SMSPro {

	private static final long serialVersionUID = 1L;

	private int productId;
	
	/**
	 * Leaves productId at 0.
	 */
	public SMSSaca() {
		
	}

	public SMSSaca(String text, int productId) {
		super(text);
		this.productId = productId;
	}
	
	public int getProductId() {
		return productId;
	}

	@Override
	public String toString() {
		return "SMSSaca { "+
		       "text='"+getText()+"'"+
			   ",productId="+productId+
			   '}';
	}

	@Override
	public void accept(TripperProVisitor visitor) {
		visitor.visitSMSSaca(this);
	}
}
