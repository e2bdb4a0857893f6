/*
 * Static factories build MMS attachments of two shapes: media attachments (image, audio, video,
 * SMIL) that reference a file name, and text attachments that carry the text, a font color and a
 * font size. Every factory fixes the display duration at 60 seconds. Only the private constructors
 * set fields, so an instance's type decides which fields are filled, and the others stay null or
 * zero.
 */
package com.pelvemex.shared.model.tripper.mms;

import java.io.Serializable;

/**
 * Describes an attachment of an MMS
 */
public class MMSAttachmentPro implements Serializable {

    private static final long serialVersionUID = 981883428872422022L;


    /**
     * Font size codes passed to the three-argument getText; the one-argument getText uses
     * TEXT_SIZE_MEDIUM (2).
     */
    public static int TEXT_SIZE_SMALL = 1;
    public static int TEXT_SIZE_MEDIUM = 2;
    public static int TEXT_SIZE_LARGE = 3;

    private String fileName;
    private MMSAttachmentTypePro type;
    private int displayDurationInSeconds;
    private String text;
    private String fontColor;
    private int fontSize;


    /**
     * Default font color as six hex digits without a leading hash; getHTMLHEXString adds the hash,
     * so BLACK becomes "#000000".
     */
    private static final String BLACK = "000000";

    /**
     * The no-argument constructor leaves type null and the duration at zero.
     */
    public MMSAttachmentPro() {
        super();
    }

    private MMSAttachmentPro(String fileName, int displayDurationInSeconds, MMSAttachmentTypePro type) {
        super();
        this.fileName = fileName;
        this.displayDurationInSeconds = displayDurationInSeconds;
        this.type = type;
    }

    private MMSAttachmentPro(String text, String fontColor, int displayDurationInSeconds, int fontSize) {
        super();
        this.text = text;
        this.fontColor = fontColor;
        this.displayDurationInSeconds = displayDurationInSeconds;
        this.type = MMSAttachmentTypePro.TEXT;
        this.fontSize = fontSize;
    }


    public static MMSAttachmentPro getText(String content) {
        // Example: getText("hi") gives type TEXT, fontColor "000000", duration 60, fontSize 2 and
        // a null fileName.
        return new MMSAttachmentPro(content, BLACK, 60, MMSAttachmentPro.TEXT_SIZE_MEDIUM);
    }

    public static MMSAttachmentPro getText(String content, String fontColor, int fontSize) {
        return new MMSAttachmentPro(content, fontColor, 60, fontSize);
    }

    public static MMSAttachmentPro getImage(String absoluteFilename) {
        return new MMSAttachmentPro(absoluteFilename, 60, MMSAttachmentTypePro.IMAGE);
    }

    public static MMSAttachmentPro getAudio(String absoluteFilename) {
        return new MMSAttachmentPro(absoluteFilename, 60, MMSAttachmentTypePro.AUDIO);
    }

    public static MMSAttachmentPro getVideo(String absoluteFilename) {
        return new MMSAttachmentPro(absoluteFilename, 60, MMSAttachmentTypePro.VIDEO);
    }

    public static MMSAttachmentPro getSmil(String absoluteFilename) {
        return new MMSAttachmentPro(absoluteFilename, 60, MMSAttachmentTypePro.SMIL);
    }

    public String getFileName() {
        return fileName;
    }

    public int getDisplayDurationInSeconds() {
        return displayDurationInSeconds;
    }

    public MMSAttachmentTypePro getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getFontColor() {
        return fontColor;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    @Override
    public String toString() {
        return "MMSAttachmentPro{" +
                "fileName='" + fileName + '\'' +
                ", type=" + type +
                ", displayDurationInSeconds=" + displayDurationInSeconds +
                ", text='" + text + '\'' +
                ", fontColor='" + fontColor + '\'' +
                ", fontSize=" + fontSize +
                '}';
    }

    public int getFontSize() {
        return fontSize;
    }

    /**
     * Prefixes the given color with a hash for HTML use, so "FF0000" becomes "#FF0000"; a null
     * argument yields "#null".
     */
    public static String getHTMLHEXString(String pFontColor) {
        return "#" + pFontColor;
    }
}
