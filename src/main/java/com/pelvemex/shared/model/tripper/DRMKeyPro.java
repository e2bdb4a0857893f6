/*
 * A DRMKEY-type tripper holding one key string. It is dispatched to visitDRM, and
 * TripperClassifier counts it as content.
 */
package com.pelvemex.shared.model.tripper;

import com.pelvemex.shared.sp.ServicePriceManager;

public class DRMKeyPro implements TripperPro {

    private static final long serialVersionUID = 1L;
    /**
     * Null after the no-arg constructor, in which case toString prints key='null'.
     */
    private String key;

    public DRMKeyPro() {
    }

    public DRMKeyPro(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.DRMKEY;
    }

    @Override
    public void accept(TripperProVisitor visitor) {
        visitor.visitDRM(this);
    }

    @Override
    public String toString() {
        return "DRMKeyPro {" +
                "key='" + key + '\'' +
                '}';
    }
}
