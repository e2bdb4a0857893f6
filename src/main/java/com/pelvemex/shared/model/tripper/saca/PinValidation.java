/*
 * Holds a PIN to check, with or without the msisdn it belongs to. Visiting calls
 * visitPinValidation, and the sending type is always EXT_ACTION.
 */
package com.pelvemex.shared.model.tripper.saca;

import com.pelvemex.shared.model.tripper.TripperPro;
import com.pelvemex.shared.model.tripper.TripperProVisitor;
import com.pelvemex.shared.sp.ServicePriceManager;

public class PinValidation implements TripperPro {
	private static final long serialVersionUID = 1L;
	
	private String msisdn;
	private String pin;
	
	public PinValidation() {
		
	}

	/**
	 * Leaves msisdn null, so handlers must cope with a PIN that has no msisdn.
	 */
	public PinValidation(String pin) {
		this.pin = pin;
	}

	public PinValidation(String msisdn, String pin) {
		this.msisdn = msisdn;
		this.pin = pin;
	}

	public String getMsisdn() {
		return msisdn;
	}

	public String getPin() {
		return pin;
	}

	@Override
	public ServicePriceManager.SendingType getSendingType() {
		return ServicePriceManager.SendingType.EXT_ACTION;
	}

	@Override
	public void accept(TripperProVisitor visitor) {
		visitor.visitPinValidation(this);
	}
	/**
	 * The output shows the PIN itself in plain text.
	 */
	@Override
	public String toString() {
		return "PinValidation{" +
				"msisdn=" + msisdn +
				", pin=" + pin +
				'}';
	}
}
