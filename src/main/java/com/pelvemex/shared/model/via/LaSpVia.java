/*
 * Describes a route made of an la string, a service price and a priority flag, plus a channel that
 * is set after construction. Visiting calls visitToCelVia, where ViaVisitorInfoExtractor reads the
 * price and service name from this object.
 */
package com.pelvemex.shared.model.via;

import com.pelvemex.shared.sp.ServicePrice;

public class LaSpVia implements Via {
	
	private static final long serialVersionUID = 1L;

	protected boolean prioritary;
	protected String channel;
	protected String la;
	protected ServicePrice servicePrice;
	
	public LaSpVia() {
	}
	
	/**
	 * Does not set the channel, so it stays null until setChannel is called.
	 */
	public LaSpVia(boolean prioritary, String la, ServicePrice servicePrice) {
		super();
		this.prioritary = prioritary;
		this.la = la;
		this.servicePrice = servicePrice;
	}
	
	@Override
	public boolean isPrioritary() {
		return prioritary;
	}
	
	@Override
	public void setChannel(String channel) {
		this.channel = channel;
	}
	
	@Override
	public String getChannel() {
		return channel;
	}
	
	public String getLa() {
		return la;
	}
	
	public ServicePrice getServicePrice() {
		return servicePrice;
	}
	
	@Override
	public void accept(ViaVisitor visitor) {
		visitor.visitToCelVia(this);
	}
	
	@Override
	public String toString() {
		return "LaSpVia {"+
		"prioritary="+prioritary+
		", channel='"+channel+'\''+
		", la='"+la+'\''+
		", servicePrice="+servicePrice+
			'}';
	}	

}
