/*
 * Carries a request tied to an msisdn, a product id and the channel it came through (web, SMS or
 * WAP). The constructor sets every field, the sending type is EXT_ACTION, and accept sends it to
 * visitSusRequest.
 */
package com.pelvemex.shared.model.tripper.saca;

import com.pelvemex.shared.model.tripper.TripperPro;
import com.pelvemex.shared.model.tripper.TripperProVisitor;
import com.pelvemex.shared.sp.ServicePriceManager;

public class SusRequest implements TripperPro {

	private static final long serialVersionUID = 1L;
	
	public enum Channel {WEB,SMS,WAP}
	
	private String msisdn;
	private int productId;
	private Channel channel;
	
	/**
	 * Leaves msisdn and channel null and productId at 0.
	 */
	public SusRequest() {
		
	}
	
	public SusRequest(String msisdn, int productId, Channel channel) {
		this.msisdn = msisdn;
		this.productId = productId;
		this.channel = channel;
	}

	public String getMsisdn() {
		return msisdn;
	}
	
	public int getProductId() {
		return productId;
	}
	
	public Channel getChannel() {
		return channel;
	}

	@Override
	public ServicePriceManager.SendingType getSendingType() {
		return ServicePriceManager.SendingType.EXT_ACTION;
	}

	@Override
	public void accept(TripperProVisitor visitor) {
		visitor.visitSusRequest(this);
	}
	
	/**
	 * Prints the channel by its enum name, so a WAP request shows channel='WAP'.
	 */
	@Override
	public String toString() {
		return "SusRequest{" + 
			   " msisdn='" + msisdn + "',"+
			   " productId="+ productId + ","+
			   " channel='" + channel + "'" +
			   "}";
	}
}
