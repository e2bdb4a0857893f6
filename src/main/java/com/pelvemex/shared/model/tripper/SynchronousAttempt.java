/*
 * Combines in one object the attempt context (wrapped TripperPro, link ID, user, via, source,
 * pack, attempt time, unique key) and its result (response code, message, outcome ID, charged
 * flag, price, billing code). Everything is set by the constructor and read through getters, and
 * uniqueKeyValue is the only field that a setter can change later. It reports a BILL sending type
 * and routes visitors to visitSynchronousAttempt.
 */
package com.pelvemex.shared.model.tripper;

import com.movix.shared.LinkID;
import com.pelvemex.service.user.common.User;
import com.pelvemex.shared.model.source.Source;
import com.pelvemex.shared.model.via.Via;
import com.pelvemex.shared.sp.ServicePrice;
import com.pelvemex.shared.sp.ServicePriceManager;
import com.pelvemex.shared.util.Tripper;
import com.pelvemex.shared.util.UTCDate;

public class SynchronousAttempt implements TripperPro {

    private TripperPro tripperPro;
    private Tripper tripper;
    private String lastResponseCode;
    private String message;
    private String outcomeID;
    private boolean wasCharged;
    private ServicePrice servicePrice;
    private String billingCode;
    private LinkID linkID;
    private User user;
    private Via via;
    private Source source;
    private TripperPack tripperPack;
    private UTCDate attemptTime;
    /**
     * Fixed at 1 and also exposed through the static getSerialVersionUID.
     */
    private final static long serialVersionUID = 1L;
    private String uniqueKeyValue;


    public SynchronousAttempt() {
    }

    /**
     * Stores each argument directly with no validation; the timestamp is named attemptTime here
     * rather than attemptDate as in the asynchronous classes.
     */
    public SynchronousAttempt(TripperPro tripperPro, String lastResponseCode, String message, String outcomeID, boolean wasCharged, ServicePrice servicePrice, String billingCode, LinkID linkID, User user, Via via, Source source, TripperPack tripperPack, UTCDate attemptTime, String uniqueKeyValue) {
        this.tripperPro = tripperPro;
        this.lastResponseCode = lastResponseCode;
        this.message = message;
        this.outcomeID = outcomeID;
        this.wasCharged = wasCharged;
        this.servicePrice = servicePrice;
        this.billingCode = billingCode;
        this.linkID = linkID;
        this.user = user;
        this.via = via;
        this.source = source;
        this.tripperPack = tripperPack;
        this.attemptTime = attemptTime;
        this.uniqueKeyValue = uniqueKeyValue;
    }

    public String getLastResponseCode() {
        return lastResponseCode;
    }

    public String getMessage() {
        return message;
    }

    public String getOutcomeID() {
        return outcomeID;
    }

    public ServicePrice getServicePrice() {
        return servicePrice;
    }

    public String getBillingCode() {
        return billingCode;
    }

    /**
     * Same scheme as the response class: "c-" followed by the link ID's text, or "c-null" when no
     * link ID was given.
     */
    public String getId() {
        return "c-" + linkID;
    }

    public boolean wasCharged() {
        return wasCharged;
    }

    @Override
    public String toString() {
        // Prints the wrapped TripperPro, price, link ID and result fields only; user, via, source,
        // pack, time and unique key are not shown.
        final StringBuilder sb = new StringBuilder("SynchronousAttempt{");
        sb.append("tripper=").append(tripperPro);
        sb.append(", servicePrice=").append(servicePrice);
        sb.append(", linkID=").append(linkID);
        sb.append(", billingCode='").append(billingCode).append('\'');
        sb.append(", wasCharged=").append(wasCharged);
        sb.append(", message='").append(message).append('\'');
        sb.append(", lastResponseCode='").append(lastResponseCode).append('\'');
        sb.append(", outcomeID='").append(outcomeID).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.BILL;
    }


    /**
     * The visitor's overload for this type runs with this object as its argument.
     */
    @Override
    public void accept(TripperProVisitor visitor) {
        visitor.visitSynchronousAttempt(this);
    }

    public TripperPro getTripperPro() {
        return tripperPro;
    }

    /**
     * Returns the same flag as wasCharged(); both names read one field.
     */
    public boolean isWasCharged() {
        return wasCharged;
    }

    /**
     * Unlike the asynchronous classes, this class exposes the raw LinkID as well as the "c-"
     * prefixed string from getId.
     */
    public LinkID getLinkID() {
        return linkID;
    }


    /**
     * Static, so it can be called without an instance; it always returns 1.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }


    public Via getVia() {
        return via;
    }

    public Source getSource() {
        return source;
    }

    public TripperPack getTripperPack() {
        return tripperPack;
    }

    public UTCDate getAttemptTime() {
        return attemptTime;
    }

    public User getUser() {
        return user;
    }

    public String getUniqueKeyValue() {
        return uniqueKeyValue;
    }

    public void setUniqueKeyValue(String uniqueKeyValue) {
        this.uniqueKeyValue = uniqueKeyValue;
    }
}
