/*
 * Double-dispatch interface for trippers: each TripperPro's accept calls the one method here that
 * matches its own class, for example SMSPro.accept calls visitSMS, so callers get typed handling
 * without instanceof checks. Implementers must provide every method; TripperAdapter supplies no-op
 * defaults, and TripperClassifier folds the content kinds into one method.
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

public interface TripperProVisitor {

    /**
     * Takes the base TripperPro type rather than one concrete class.
     */
    void visitGenericTripperPro(TripperPro tripperPro);

    void visitSMS(SMSPro sms);
    
    void visitMMS(MMSPro mms);

    void visitAction(ActionPro action);

    void visitRecharge(RechargePro recharge);

    void visitCharge(ChargePro charge);

    void visitWapPush(WapPushPro wapPush);

    void visitRingtone(RingtonePro rtone);

    void visitVoiceSMS(VoiceSMSPro vsms);

    void visitDRM(DRMKeyPro drmKey);

    void visitPinValidation(PinValidation pinValidation);

    void visitSusRequest(SusRequest susRequest);

    void visitMobileInfoRequest(MobileInfoRequest mobileTypeRequest);

    void visitLogRequest(LogRequest tripper);

    void visitSMSSaca(SMSSaca tripper);

    void visitWapPushSaca(WapPushSaca tripper);

    void visitProductSms(ProductSMS tripper);

    void visitProductWapPush(ProductWapPush tripper);

}
