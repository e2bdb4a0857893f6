/*
 * Marks a WapPushPro as product content: link, text and the WAPPUSH sending type are inherited,
 * and only accept changes, so visitors get visitProductWapPush rather than visitWapPush.
 */
package com.pelvemex.shared.model.tripper.product;

import com.pelvemex.shared.model.tripper.TripperProVisitor;
import com.pelvemex.shared.model.tripper.WapPushPro;

/**
 * WapPush of a product; visitors reach it through visitProductWapPush.
 */
public class ProductWapPush extends WapPushPro {

	private static final long serialVersionUID = 1L;

	public ProductWapPush() {
	}

	public ProductWapPush(String link, String text) {
		super(link, text);
	}

	@Override
	public void accept(TripperProVisitor visitor) {
		visitor.visitProductWapPush(this);
	}
}
