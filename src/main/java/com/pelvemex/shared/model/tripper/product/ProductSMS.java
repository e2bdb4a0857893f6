package com.pelvemex.shared.model.tripper.product;

import com.pelvemex.shared.model.tripper.SMSPro;
import com.pelvemex.shared.model.tripper.TripperProVisitor;

/**
 * Sms of a product
 */
public class ProductSMS extends SMSPro {

	private static final long serialVersionUID = 1L;

	private int productId;

	public ProductSMS() {
	}

	public ProductSMS(String text, int productId) {
		super(text);
		this.productId = productId;
	}

	public int getProductId() {
		return productId;
	}

	@Override
	public String toString() {
		return "ProductSMS{" +
			"text='" + getText() + '\'' +
			", productId=" + productId +
			'}';
	}

	@Override
	public void accept(TripperProVisitor visitor) {
		visitor.visitProductSms(this);
	}
}
