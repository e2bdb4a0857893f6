/*
 * Holds the data of one asynchronous attempt: the wrapped TripperPro, link ID, user, via, source,
 * pack, attempt date and a unique key, all fixed at construction except the key. It reports itself
 * as an SMS sending and routes visitors to visitAsynchronousAttempt, so callers can handle it
 * through TripperPro without casting.
 */
package com.pelvemex.shared.model.tripper;

import com.movix.shared.LinkID;
import com.pelvemex.service.user.common.User;
import com.pelvemex.shared.model.source.Source;
import com.pelvemex.shared.model.via.Via;
import com.pelvemex.shared.sp.ServicePriceManager;
import com.pelvemex.shared.util.Tripper;
import com.pelvemex.shared.util.UTCDate;

public class AsynchronousAttempt implements TripperPro {
    private static final long serialVersionUID = 1L;
    private TripperPro tripperPro;
    private Tripper tripper;
    /**
     * Package-private with no getter, so only code in this package can read the link ID.
     */
    LinkID linkID;
    private Via via;
    private Source source;
    private TripperPack tripperPack;
    private UTCDate attemptDate;
    private User user;
    private String uniqueKeyValue;

    /**
     * Leaves every field null; only setUniqueKeyValue can fill anything in afterwards.
     */
    public AsynchronousAttempt() {
    }

    /**
     * Each argument is stored as given, with no null checks; the argument order differs from the
     * field order, so check positions when calling.
     */
    public AsynchronousAttempt(TripperPro tripperPro,LinkID linkID, User user,Via via,  Source source, TripperPack tripperPack, UTCDate attemptDate,String uniqueKeyValue) {

        this.user = user;
        this.via = via;
        this.source = source;
        this.tripperPack = tripperPack;
        this.attemptDate = attemptDate;
        this.linkID = linkID;
        this.tripperPro = tripperPro;
        this.uniqueKeyValue = uniqueKeyValue;
    }

    public TripperPro getTripperPro() {
        return tripperPro;
    }

    public void setRegistrableParameters() {

    }

    @Override
    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.SMS;
    }


    /**
     * Double dispatch: the visitor's method for this exact type receives this object.
     */
    @Override
    public void accept(TripperProVisitor visitor) {
        visitor.visitAsynchronousAttempt(this);
    }

    @Override
    public String toString() {
        return "AsynchronousAttempt:=";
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

    public UTCDate getAttemptDate() {
        return attemptDate;
    }

    public User getUser() {
        return user;
    }

    public String getUniqueKeyValue() {
        return uniqueKeyValue;
    }

    /**
     * The unique key is the only field that can change after construction.
     */
    public void setUniqueKeyValue(String uniqueKeyValue) {

        this.uniqueKeyValue = uniqueKeyValue;
    }
}
