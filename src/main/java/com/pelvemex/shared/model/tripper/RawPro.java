/*
 * An SMS-type tripper carrying a single code string, which stays null with the no-arg constructor.
 * getSendingType reports SMS, the same as SMSPro.
 */
package com.pelvemex.shared.model.tripper;

import com.pelvemex.shared.sp.ServicePriceManager;

public class RawPro implements TripperPro{

	private String code;
	
    public RawPro() {}

    public RawPro(String code) {
        this.code = code;
    }
    
	@Override
	public ServicePriceManager.SendingType getSendingType() {
		
		return ServicePriceManager.SendingType.SMS;
	}

	@Override
	public void accept(TripperProVisitor visitor) {
		throw new RuntimeException("not implemented");
	}

	public String getCode(){
		return code;
	}

}
