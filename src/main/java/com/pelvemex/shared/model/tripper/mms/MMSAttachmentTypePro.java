/*
 * Kinds of MMS attachment; each MMSAttachmentPro factory sets one of these.
 */
package com.pelvemex.shared.model.tripper.mms;

public enum MMSAttachmentTypePro {

    IMAGE, TEXT, AUDIO, VIDEO, SMIL;
}
