/*
 * Wraps a single msisdn as a TripperPro request whose sending type is EXT_ACTION. Unlike the
 * interface-checked classes, accept always dispatches straight to visitMobileInfoRequest on the
 * base visitor.
 */
package com.pelvemex.shared.model.tripper.common;

import com.pelvemex.shared.model.tripper.TripperPro;
import com.pelvemex.shared.model.tripper.TripperProVisitor;
import com.pelvemex.shared.sp.ServicePriceManager;

public class MobileInfoRequest implements TripperPro {

    private static final long serialVersionUID = 1L;
    private String msisdn;

    /**
     * The no-argument constructor leaves msisdn null, so getMsisdn then returns null.
     */
    public MobileInfoRequest() {
        super();
    }

    public MobileInfoRequest(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.EXT_ACTION;
    }

    public void accept(TripperProVisitor visitor) {
        visitor.visitMobileInfoRequest(this);
    }

    @Override
    public String toString() {
        return "MobileInfoRequest{" +
                "msisdn='" + msisdn + '\'' +
                '}';
    }
}
