/*
 * A VOICESMS-type tripper pairing a file path with a text. It is dispatched to visitVoiceSMS, and
 * TripperClassifier treats it as content.
 */
package com.pelvemex.shared.model.tripper;

import com.pelvemex.shared.sp.ServicePriceManager;

public class VoiceSMSPro implements TripperPro {

    private static final long serialVersionUID = 6726394757169545450L;

    /**
     * Both fields are stored as given, with no check that the path exists or that the text is
     * non-empty. The no-arg constructor leaves both null.
     */
    private String filepath;
    private String text;

    public VoiceSMSPro() {
    }

    public VoiceSMSPro(String filepath, String text) {
        this.filepath = filepath;
        this.text = text;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getText() {
        return text;
    }

    @Override
    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.VOICESMS;
    }

    @Override
    public void accept(TripperProVisitor visitor) {
        visitor.visitVoiceSMS(this);
    }

    @Override
    public String toString() {
        return "VoiceSMSPro {" +
                "filepath='" + filepath + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
