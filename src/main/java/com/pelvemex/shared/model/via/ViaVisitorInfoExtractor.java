/*
 * Copies any visited Via into one set of fields, which the getters return after the via's accept
 * call. Each visit overwrites every field, so the values always belong to the last via visited.
 */
package com.pelvemex.shared.model.via;

import com.pelvemex.shared.sp.ServicePrice;

public class ViaVisitorInfoExtractor implements ViaVisitor {

	private String la;
	private String channel;
	private ServicePrice servicePrice;
	private String servicePriceName;
	private String price;
	private boolean prioritary;
	
	public ViaVisitorInfoExtractor() {
	}
	
	public String getServicePriceName() {
		return servicePriceName;
	}
	
	public String getLa() {
		return la;
	}
	
	public String getChannel() {
		return channel;
	}

	public ServicePrice getServicePrice() {
		return servicePrice;
	}
	
	public String getPrice() {
		return price;
	}
	
	public boolean isPrioritary() {
		return prioritary;
	}
	
	@Override
	public void visitLaVia(LaVia via) {
		la = via.getLa();
		channel = via.getChannel();
		servicePrice = null;
		// A plain la route has no service, so its la string also serves as the service price name.
		servicePriceName = getLa();
		price = "";
		prioritary = false;
	}
	
	@Override
	public void visitToCelVia(LaSpVia via) {
		la = via.getLa();
		channel = via.getChannel();
		prioritary = via.isPrioritary();
		servicePrice = via.getServicePrice();
		// Needs a non-null service price; a LaSpVia built without one throws NullPointerException
		// here.
		price = servicePrice.getPrice();
		servicePriceName = getServicePrice().getService();
	}

	@Override
	public void visitInternalVia(InternalVia via) {
		// An internal via has no la and no service name, and price is set to an empty string, as
		// in visitLaVia.
		la = null;
		channel = via.getChannel();
		servicePrice = null;
		prioritary = false;
		servicePriceName = null;
		price = "";
	}
}
