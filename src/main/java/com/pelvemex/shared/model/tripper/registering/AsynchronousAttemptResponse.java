/*
 * Holds the outcome of an asynchronous attempt: the response code, message, outcome ID, charge
 * flag, service price and billing code. It also carries the same context fields as
 * AsynchronousAttempt: the wrapped TripperPro, link ID, user, via, source, pack, attempt date and
 * unique key. It reports the BILL sending type. accept calls visitAsynchronousAttemptResponse on a
 * RegisteringTripperProVisitor, or the generic callback on any other visitor. Apart from the
 * unique key, the constructor fixes all state.
 */
package com.pelvemex.shared.model.tripper.registering;

import com.movix.shared.LinkID;
import com.pelvemex.service.user.common.User;
import com.pelvemex.shared.model.source.Source;
import com.pelvemex.shared.model.tripper.TripperPack;
import com.pelvemex.shared.model.tripper.TripperPro;
import com.pelvemex.shared.model.tripper.TripperProVisitor;
import com.pelvemex.shared.model.via.Via;
import com.pelvemex.shared.sp.ServicePrice;
import com.pelvemex.shared.sp.ServicePriceManager;
import com.pelvemex.shared.util.UTCDate;

/**
 * TripperPro utilizando para notificaciones asincronicas
 */

public class AsynchronousAttemptResponse implements TripperPro {

    private String lastResponseCode;
    private String message;
    private String outcomeID;

    private String billingCode;

    private String uniqueKeyValue;

    private LinkID linkID;
    private TripperPro tripperPro;
    private User user;

    private TripperPack tripperPack;
    private Source source;
    private Via via;
    private UTCDate attemptDate;

    private ServicePrice servicePrice;
    /**
     * The constructor sets this flag and wasCharged() reads it; it stays false for an instance
     * built with the no-argument constructor.
     */
    private boolean wasCharged;

    /**
     * Leaves every object field null and wasCharged false.
     */
    public AsynchronousAttemptResponse() {

    }

    /**
     * The first seven arguments describe the outcome and the remaining seven the attempt context,
     * in that order. Several String parameters sit side by side, so swapping two of them, such as
     * message and outcomeID, still compiles.
     */
    public AsynchronousAttemptResponse(TripperPro tripperPro, String lastResponseCode, String message, String outcomeID,
                                       boolean wasCharged, ServicePrice servicePrice,String billingCode,
                                       LinkID linkID, User user,Via via, Source source,  TripperPack tripperPack, UTCDate attemptDate, String uniqueKeyValue) {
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

    

    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.BILL;
    }

    public void accept(TripperProVisitor visitor) {
        if (visitor instanceof RegisteringTripperProVisitor) {
            ((RegisteringTripperProVisitor) visitor).visitAsynchronousAttemptResponse(this);
        } else {
            visitor.visitGenericTripperPro(this);
        }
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
     * Builds an ID by prefixing the link ID's string form with "c-"; a null linkID gives "c-null".
     * SynchronousAttempt builds its ID the same way.
     */
    public String getId(){
        return "c-"+linkID;
    }

    public boolean wasCharged() {
        return wasCharged;
    }

    /**
     * The text omits user, via, source, pack, attempt date and unique key.
     */
    @Override
    public String toString() {
        return "AsynchronousAttemptResponse{" +
                "tripper=" + tripperPro +
                ", servicePrice=" + servicePrice +
                ", linkID=" + linkID +
                ", billingCode='" + billingCode + '\'' +
                ", wasCharged=" + wasCharged +
                ", message='" + message + '\'' +
                ", lastResponseCode='" + lastResponseCode + '\'' +
                ", outcomeID='" + outcomeID + '\'' +
                '}';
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
    public String getUniqueKeyValue() {return uniqueKeyValue;}

    /**
     * A later call replaces the key returned by getUniqueKeyValue.
     */
    public void setUniqueKeyValue(String uniqueKeyValue) {
        this.uniqueKeyValue = uniqueKeyValue;
    }
}
