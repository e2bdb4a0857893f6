/*
 * Implements every TripperProVisitor method as a no-op, so a subclass overrides only the tripper
 * kinds it needs and every other kind passes through without effect. Because the visitor interface
 * lists each kind separately, a method added there needs a matching empty method here. Nothing
 * here forwards one case to another, unlike TripperClassifier, which routes the content kinds to
 * visitContent.
 */
package com.pelvemex.shared.model.tripper;

import com.pelvemex.shared.model.tripper.common.MobileInfoRequest;
import com.pelvemex.shared.model.tripper.product.ProductSMS;
import com.pelvemex.shared.model.tripper.product.ProductWapPush;
import com.pelvemex.shared.model.tripper.saca.LogRequest;
import com.pelvemex.shared.model.tripper.saca.PinValidation;
import com.pelvemex.shared.model.tripper.saca.SMSSaca;
import com.pelvemex.shared.model.tripper.saca.SusRequest;
import com.pelvemex.shared.model.tripper.saca.WapPushSaca;

public class TripperAdapter implements TripperProVisitor {


    /**
     * Takes the general TripperPro type, so an override that needs the concrete kind must check it
     * itself.
     */
    @Override
    public void visitGenericTripperPro(TripperPro tripperPro) {
        // does nothing
    }

    @Override
    public void visitSMS(SMSPro sms) {
        // does nothing
    }

    @Override
    public void visitMMS(MMSPro mms) {
        // does nothing
    }

    @Override
    public void visitAction(ActionPro action) {
        // dummy implementation
    }

    @Override
    public void visitRecharge(RechargePro recharge) {
        // dummy implementation
    }

    @Override
    public void visitCharge(ChargePro charge) {
        // dummy implementation
    }

    @Override
    public void visitWapPush(WapPushPro wapPush) {
        // dummy implementation
    }

    @Override
    public void visitRingtone(RingtonePro rtone) {
        // dummy implementation
    }

    @Override
    public void visitVoiceSMS(VoiceSMSPro vsms) {
        // dummy implementation
    }

    @Override
    public void visitDRM(DRMKeyPro drmKey) {
        // dummy implementation
    }

    /**
     * The methods from here on take trippers from the saca, product and common packages; they do
     * nothing here either.
     */
    @Override
    public void visitPinValidation(PinValidation pinValidation) {
        // dummy implementation
    }

    @Override
    public void visitSusRequest(SusRequest susRequest) {
        // dummy implementation
    }

    @Override
    public void visitMobileInfoRequest(MobileInfoRequest mobileTypeRequest) {
        // dummy implementation
    }

    @Override
    public void visitLogRequest(LogRequest tripper) {
        // dummy implementation
    }

    @Override
    public void visitSMSSaca(SMSSaca tripper) {
        // dummy implementation
    }

    @Override
    public void visitWapPushSaca(WapPushSaca tripper) {
        // dummy implementation
    }

    @Override
    public void visitProductSms(ProductSMS tripper) {
        // dummy implementation
    }

    @Override
   	 public void visitProductWapPush(ProductWapPush tripper) {
        // dummy implementation
    }
}
