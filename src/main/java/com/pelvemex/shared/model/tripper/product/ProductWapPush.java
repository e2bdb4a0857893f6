package com.pelvemex.shared.model.tripper.product;

import com.pelvemex.shared.model.tripper.TripperProVisitor;
import com.pelvemex.shared.model.tripper.WapPushPro;

/**
 * WapPush of a product
 */
public class ProductWapPush extends WapPushPro {

	private static final long serialVersionUID = 1L;

	private int productId;

	public ProductWapPush() {
	}

	public ProductWapPush(String link, String text, int productId) {
		super(link, text);
		this.productId = productId;
	}

	public int getProductId() {
		return productId;
	}

	@Override
	public String toString() {
		return "ProductWapPush{" +
			"link='" + getLink() + '\'' +
			", text='" + getText() + '\'' +
			", productId=" + productId +
			'}';
	}

	@Override
	public void accept(TripperProVisitor visitor) {
		visitor.visitProductWapPush(this);
	}
}
