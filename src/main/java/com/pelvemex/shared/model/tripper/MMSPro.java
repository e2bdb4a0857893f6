/*
 * An MMS-type tripper holding a subject, a list of attachments and a background colour, dispatched
 * to visitMMS. TripperClassifier does not map MMS to visitContent, so its concrete subclasses must
 * implement visitMMS themselves.
 */
package com.pelvemex.shared.model.tripper;

import com.pelvemex.shared.model.tripper.mms.MMSAttachmentPro;
import com.pelvemex.shared.sp.ServicePriceManager;

import java.util.List;

public class MMSPro implements TripperPro{
    private static final long serialVersionUID = 1L;

    private String               subject;
    private List<MMSAttachmentPro> attachments;
    /**
     * The full constructor sets this field and concatenatedPaths to "", while the no-arg
     * constructor leaves both null. The class has no setter for either field, so their getters
     * return one of those two values.
     */
    private String concatenatedAttachmentText;
    private String backgroundColor;
    private String concatenatedPaths;
    private static final String delimiter="|";

    public MMSPro() {
    }


    public MMSPro(String subject,List<MMSAttachmentPro> attachments, String backgroundColor) {
        this.subject = subject;
        this.attachments = attachments;
        this.backgroundColor = backgroundColor;
        concatenatedAttachmentText = "";
        concatenatedPaths = "";
    }

    public String getSubject() {
        return subject;
    }

    public List<MMSAttachmentPro> getAttachments() { return attachments; }

    public String getConcatenatedAttachments(){return concatenatedAttachmentText;}

    public String getConcatenatedPaths() {
        return concatenatedPaths;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * toString leaves out the concatenated text and the concatenated paths.
     */
    @Override
    public String toString() {
        return "MMS{" +
                "subject='" + subject + '\'' +
                ", attachments=" + attachments +
                ", backgroundColor='" + backgroundColor + '\'' +
                '}';
    }

    @Override
    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.MMS;
    }

    @Override
    public void accept(TripperProVisitor visitor) {
        visitor.visitMMS(this);
    }
}
