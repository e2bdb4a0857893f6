/*
 * An SMS-type tripper holding one text body. accept calls visitSMS, and TripperClassifier routes
 * it on to visitContent.
 */
package com.pelvemex.shared.model.tripper;

import com.pelvemex.shared.sp.ServicePriceManager;

public class SMSPro implements TripperPro {

    private static final long serialVersionUID = 1L;
    /**
     * Null after the no-arg constructor, in which case toString shows text='null'.
     */
    private String text;

    public SMSPro() {
    }

    public SMSPro(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.SMS;
    }

    @Override
    public void accept(TripperProVisitor visitor) {
        visitor.visitSMS(this);
    }

    @Override
    public String toString() {
        return "SMSPro{" +
                "text='" + text + '\'' +
                '}';
    }
}
