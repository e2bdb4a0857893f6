/*
 * Carries a content string as a TripperPro priced under the STK sending type. accept routes each
 * visitor by its kind: a visitor that also implements CDCTripperProVisitor gets visitSTK, and any
 * other visitor gets the generic callback.
 */
package com.pelvemex.shared.model.tripper.cdc;

import com.pelvemex.shared.model.tripper.TripperPro;
import com.pelvemex.shared.model.tripper.TripperProVisitor;
import com.pelvemex.shared.sp.ServicePriceManager;

public class STKPro implements TripperPro {

    private static final long serialVersionUID = 1;

    private String content;


    public STKPro() {
        super();
    }

    public STKPro(String content) {

        this.content = content;
    }

    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.STK;
    }

    /**
     * The instanceof check lets a plain TripperProVisitor handle this type without knowing the
     * CDC-specific interface.
     */
    public void accept(TripperProVisitor visitor) {
        if (visitor instanceof CDCTripperProVisitor) {
            ((CDCTripperProVisitor) visitor).visitSTK(this);
        } else {
            visitor.visitGenericTripperPro(this);
        }
    }

    public String getContent() {
        return content;
    }


    @Override
    public String toString() {
        return "STKPro [content=" + content + "]";
    }

}
