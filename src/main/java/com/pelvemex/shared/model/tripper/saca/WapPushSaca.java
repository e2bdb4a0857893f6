/*
 * Adds a product id to a WAP push whose link and text are kept by the parent class. Visiting calls
 * visitWapPushSaca, and toString prints the link, text and product id together.
 */
package com.pelvemex.shared.model.tripper.saca;

import com.pelvemex.shared.model.tripper.TripperProVisitor;
import com.pelvemex.shared.model.tripper.WapPushPro;

/**
 * WapPush with productId
 */
public class WapPushSaca extends WapPushPro {
	
	private static final long serialVersionUID = 1L;

	private int productId;
	
	/**
	 * Leaves productId at 0.
	 */
	public WapPushSaca() {
	}
	
	public WapPushSaca(String link, String text, int productId) {
		super(link, text);
		this.productId = productId;
	}
	
	public int getProductId() {
		return productId;
	}
	
	@Override
	public String toString() {
		return "WapPushSaca{"+
			"link='"+getLink()+'\''+
			", text='"+getText()+'\''+
			",productId="+productId+
			'}';
	}

	@Override
	public void accept(TripperProVisitor visitor) {
		visitor.visitWapPushSaca(this);
	}
}
