/*
 * Carries a link and its accompanying text as a TripperPro whose sending type is WAPPUSH. accept
 * dispatches to visitWapPush, so visitors handle it apart from plain SMS. Subclasses such as
 * ProductWapPush override accept to reach their own visit method.
 */
package com.pelvemex.shared.model.tripper;

import com.pelvemex.shared.sp.ServicePriceManager;

/**
 * A link sent with a text, priced as WAPPUSH. TripperClassifier treats it as content.
 */
public class WapPushPro implements TripperPro {

    private static final long serialVersionUID = 1L;
    private String link;
    private String text;

    public WapPushPro() {
    }

    public WapPushPro(String link, String text) {
        this.link = link;
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }

    @Override
    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.WAPPUSH;
    }

    @Override
    public void accept(TripperProVisitor visitor) {
        // Subclasses that keep this accept also land on visitWapPush.
        visitor.visitWapPush(this);
    }

    @Override
    public String toString() {
        return "WapPushPro{" +
                "link='" + link + '\'' +
                ", text='" + text + '\'' +
                '}';
    }
}
