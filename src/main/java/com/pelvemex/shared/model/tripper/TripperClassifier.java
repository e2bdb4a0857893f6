package com.pelvemex.shared.model.tripper;

/**
 * Classifies trippers into content or charge.
 */
public abstract class TripperClassifier implements TripperProVisitor {

    /**
     * Left abstract so every concrete classifier must decide for itself how charges are handled.
     */
    @Override
    abstract public void visitCharge(ChargePro charge);

    /**
     * Each content kind below forwards to visitContent, so a subclass handles SMS, action,
     * recharge, WAP push, ringtone, voice SMS and DRM key trippers in one place.
     */
    @Override
    public void visitSMS(SMSPro sms) {
        visitContent(sms);
    }

    @Override
    public void visitAction(ActionPro action) {
        visitContent(action);
    }

    @Override
    public void visitRecharge(RechargePro recharge) {
        visitContent(recharge);
    }

    @Override
    public void visitWapPush(WapPushPro wapPush) {
        visitContent(wapPush);
    }

    @Override
    public void visitRingtone(RingtonePro rtone) {
        visitContent(rtone);
    }

    @Override
    public void visitVoiceSMS(VoiceSMSPro vsms) {
        visitContent(vsms);
    }

    @Override
    public void visitDRM(DRMKeyPro drmKey) {
        visitContent(drmKey);
    }

    /**
     * Receives the tripper as the general type. MMS and the other remaining visitor methods are
     * not mapped here, so subclasses must implement them.
     */
    abstract public void visitContent(TripperPro content);

}
