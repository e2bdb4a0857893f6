/*
 * Holds the result of one attempt: its outcome (response code, message, outcome ID, charge flag,
 * service price, billing code) together with the attempt context (wrapped TripperPro, link ID,
 * user, via, source, pack, attempt time, unique key). It reports the BILL sending type. accept
 * calls visitSynchronousAttempt on a RegisteringTripperProVisitor, or visitGenericTripperPro on
 * any other visitor. Only the unique key can change after construction.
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
 * TripperPro utilizando en variadas transacciones
 */
public class SynchronousAttempt implements TripperPro {


    private String lastResponseCode;
    private String message;
    private String billingCode;
    private String uniqueKeyValue;
    private String outcomeID;
    /**
     * Two getters expose this flag, wasCharged() and isWasCharged(), and both return the same
     * value.
     */
    private boolean wasCharged;

    private TripperPro tripperPro;
    private ServicePrice servicePrice;
    private Via via;
    private User user;
    private Source source;

    private LinkID linkID;

    private TripperPack tripperPack;
    /**
     * getAttemptTime returns this value, while the asynchronous classes name their getter
     * getAttemptDate.
     */
    private UTCDate attemptTime;

    /**
     * Leaves every object field null and wasCharged false.
     */
    public SynchronousAttempt() {
    }

    /**
     * The argument order matches the AsynchronousAttemptResponse constructor: seven outcome
     * arguments, then seven context arguments. The String parameters share a type, so the compiler
     * does not catch a swap between them.
     */
    public SynchronousAttempt(TripperPro tripperPro,String lastResponseCode, String message, String outcomeID,
                              boolean wasCharged, ServicePrice servicePrice,String billingCode,
                              LinkID linkID, User user,Via via, Source source,  TripperPack tripperPack, UTCDate attemptTime, String uniqueKeyValue) {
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

    

    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.BILL;
    }

    public void accept(TripperProVisitor visitor) {
        if (visitor instanceof RegisteringTripperProVisitor) {
            ((RegisteringTripperProVisitor) visitor).visitSynchronousAttempt(this);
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


    public ServicePrice getServicePrice() {
        return servicePrice;
    }

    public String getBillingCode() {
        return billingCode;
    }

    /**
     * Prefixes the link ID's string form with "c-"; a null linkID gives "c-null".
     */
    public String getId(){
        return "c-"+linkID;
    }

    public boolean wasCharged() {
        return wasCharged;
    }

    /**
     * Leaves out user, via, source, pack, attempt time and unique key.
     */
    @Override
    public String toString() {
        return "SynchronousAttempt{" +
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


    public TripperPro getTripperPro() {
        return tripperPro;
    }

    public boolean isWasCharged() {
        return wasCharged;
    }

    /**
     * Unlike the asynchronous classes, this one exposes the raw LinkID as well as the derived
     * getId.
     */
    public LinkID getLinkID() {
        return linkID;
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
    public String getUniqueKeyValue() {return uniqueKeyValue;}

    /**
     * A later call replaces the key that getUniqueKeyValue returns.
     */
    public void setUniqueKeyValue(String uniqueKeyValue) {
        this.uniqueKeyValue = uniqueKeyValue;
    }
}
