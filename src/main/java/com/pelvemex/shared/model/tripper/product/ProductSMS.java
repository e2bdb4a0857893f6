/*
 * Marks an SMSPro as product content: text handling comes from SMSPro, and only accept changes,
 * sending visitors to visitProductSms instead of visitSMS.
 */
package com.pelvemex.shared.model.tripper.product;

import com.pelvemex.shared.model.tripper.SMSPro;
import com.pelvemex.shared.model.tripper.TripperProVisitor;

/**
 * Sms of a product; visitors reach it through visitProductSms.
 */
public class ProductSMS extends SMSPro {

	private static final long serialVersionUID = 1L;

	public ProductSMS() {
	}

	public ProductSMS(String text) {
		super(text);
	}

	@Override
	public void accept(TripperProVisitor visitor) {
		visitor.visitProductSms(this);
	}
}
