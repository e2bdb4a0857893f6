/*
 * Records the result of an asynchronous attempt: response code, message, outcome ID, whether a
 * charge happened, price and billing code. It also carries the same context as the attempt (link
 * ID, user, via, source, pack, date, unique key). Values come in through the long constructor and
 * are read back through getters, and only the unique key has a setter. It reports a BILL sending
 * type, dispatches visitors to visitAsynchronousAttemptResponse, and derives an ID string from the
 * link ID.
 */
package com.pelvemex.shared.model.tripper;

import com.movix.shared.LinkID;
import com.pelvemex.service.user.common.User;
import com.pelvemex.shared.model.source.Source;
import com.pelvemex.shared.model.via.Via;
import com.pelvemex.shared.sp.ServicePrice;
import com.pelvemex.shared.sp.ServicePriceManager;
import com.pelvemex.shared.util.UTCDate;

public class AsynchronousAttemptResponse implements TripperPro {
    private static final long serialVersionUID = 1L;
    private TripperPro tripperPro;
    private String lastResponseCode;
    private String message;
    private String outcomeID;
    private boolean wasCharged;
    private String billingCode;
    private LinkID linkID;
    /**
     * Has no access modifier, unlike its neighbours, so same-package code can reach it directly as
     * well as through getUser.
     */
    User user;

    private Source source;
    private TripperPack tripperPack;
    private UTCDate attemptDate;
    private ServicePrice servicePrice;
    private Via via;
    private String uniqueKeyValue;

    /**
     * All references stay null and wasCharged stays false; only uniqueKeyValue can be set
     * afterwards.
     */
    public AsynchronousAttemptResponse() {
    }


    public AsynchronousAttemptResponse(TripperPro tripperPro, String lastResponseCode,
                                       String message, String outcomeID, boolean wasCharged, ServicePrice servicePrice, String billingCode, LinkID linkID, User user, Via via, Source source, TripperPack tripperPack, UTCDate attemptDate, String uniqueKeyValue) {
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
        this.attemptDate = attemptDate;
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

    public TripperPro getTripperPro() {
        return tripperPro;
    }

    public ServicePrice getServicePrice() {
        return servicePrice;
    }

    public String getBillingCode() {
        return billingCode;
    }

    /**
     * Prefixes the link ID's string form with "c-"; a null link ID yields "c-null", because string
     * concatenation turns null into that text.
     */
    public String getId() {
        return "c-" + linkID;
    }

    /**
     * Returns the flag passed to the constructor, or false after the no-argument constructor.
     */
    public boolean wasCharged() {
        return wasCharged;
    }

    @Override
    public String toString() {
        // Prints the wrapped TripperPro, price, link ID and result fields but leaves out user,
        // via, source, pack, date and unique key; string values are quoted and the boolean is not.
        final StringBuilder sb = new StringBuilder("Charging{");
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

    /**
     * Fixed value, unlike AsynchronousAttempt, which reports SMS.
     */
    @Override
    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.BILL;
    }

    @Override
    public void accept(TripperProVisitor visitor) {
        visitor.visitAsynchronousAttemptResponse(this);
    }

    public Source getSource() {
        return source;
    }

    public TripperPack getTripperPack() {
        return tripperPack;
    }

    public UTCDate getAttemptDate() {
        return attemptDate;
    }

    public Via getVia() {
        return via;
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
