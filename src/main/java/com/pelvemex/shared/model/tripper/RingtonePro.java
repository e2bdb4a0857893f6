/*
 * A RINGTONE-type tripper carrying one ota string. It is dispatched to visitRingtone, and
 * TripperClassifier counts it as content.
 */
package com.pelvemex.shared.model.tripper;

import com.pelvemex.shared.sp.ServicePriceManager;

public class RingtonePro implements TripperPro {
    private static final long serialVersionUID = 6726394757169545450L;

    /**
     * Stored and returned unchanged; toString prints it quoted, for example ota='abc'.
     */
    private String ota;

    public RingtonePro() {
    }

    public RingtonePro(String ota) {
        this.ota = ota;
    }

    public String getOta() {
        return ota;
    }

    @Override
    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.RINGTONE;
    }

    @Override
    public void accept(TripperProVisitor visitor) {
        visitor.visitRingtone(this);
    }

    @Override
    public String toString() {
        return "RingtonePro {" +
                "ota='" + ota + '\'' +
                '}';
    }
}
