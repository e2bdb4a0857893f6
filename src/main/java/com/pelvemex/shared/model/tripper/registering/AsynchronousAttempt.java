/*
 * Records one attempt: the wrapped TripperPro together with its user, via, source, pack, link ID,
 * attempt date and a unique key value, all given to the constructor. It reports the SMS sending
 * type. When a RegisteringTripperProVisitor accepts it, it calls visitAsynchronousAttempt, and
 * other visitors get visitGenericTripperPro. Only the unique key value can change after
 * construction.
 */
package com.pelvemex.shared.model.tripper.registering;

import com.movix.shared.LinkID;
import com.pelvemex.service.user.common.User;
import com.pelvemex.shared.model.source.Source;
import com.pelvemex.shared.model.tripper.TripperPack;
import com.pelvemex.shared.model.tripper.TripperPro;
import com.pelvemex.shared.model.tripper.TripperProVisitor;
import com.pelvemex.shared.model.via.Via;
import com.pelvemex.shared.sp.ServicePriceManager;
import com.pelvemex.shared.util.UTCDate;

public class AsynchronousAttempt implements TripperPro {


    private TripperPro tripperPro;
    private Via via;
    private Source source;
    private TripperPack tripperPack;
    private UTCDate attemptDate;
    private User user;
    /**
     * Package-private with no getter, so within this class only toString reads linkID.
     */
    LinkID linkID;
    private String uniqueKeyValue;

    /**
     * Leaves every field null.
     */
    public AsynchronousAttempt() {

    }



    /**
     * The argument order differs from the field order: tripperPro and linkID come first, then
     * user, via, source, pack, date and key.
     */
    public AsynchronousAttempt(TripperPro tripperPro, LinkID linkID, User user,Via via, Source source,  TripperPack tripperPack, UTCDate attemptDate, String uniqueKeyValue) {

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


    public ServicePriceManager.SendingType getSendingType() {
        return ServicePriceManager.SendingType.SMS;
    }

    public void accept(TripperProVisitor visitor) {
        if (visitor instanceof RegisteringTripperProVisitor) {
            ((RegisteringTripperProVisitor) visitor).visitAsynchronousAttempt(this);
        } else {
            visitor.visitGenericTripperPro(this);
        }
    }

    @Override
    public String toString() {
        return "AsynchronousAttempt{" +
                "tripper=" + tripperPro +
                " linkID=" + linkID+
                " Via=" + via+
                " source=" + source +
                " tripperPack=" + tripperPack +
                " utcDate=" + attemptDate +
                " user=" + user +
                " key" + uniqueKeyValue;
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

    public User getUser() { return user; }

    public String getUniqueKeyValue() {return uniqueKeyValue;}

    /**
     * The only mutator; a later call replaces the key that getUniqueKeyValue and toString report.
     */
    public void setUniqueKeyValue(String uniqueKeyValue) {
        this.uniqueKeyValue = uniqueKeyValue;
    }
}
