/*
 * A BILL-type tripper with no payload of its own. accept dispatches to visitCharge, which
 * TripperClassifier keeps separate from the content kinds.
 */
package com.pelvemex.shared.model.tripper;

import com.pelvemex.shared.sp.ServicePriceManager;

public class ChargePro implements TripperPro {

    private String dummy = "";

    @Override
    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.BILL;
    }

    @Override
    public void accept(TripperProVisitor visitor) {
        visitor.visitCharge(this);
    }

    @Override
    public String toString() {
        return "ChargePro {}";
    }
}
