package com.pelvemex.shared.model.tripper;

import com.pelvemex.shared.sp.ServicePriceManager;

import java.io.Serializable;

public interface TripperPro extends Serializable {

    /**
     * Represents the type of component/service that will transmit
     * the TripperPro to the client.
     */
    ServicePriceManager.SendingType getSendingType();

    /**
     * Implementations call their matching TripperProVisitor method. That call, not getSendingType,
     * decides dispatch.
     */
    void accept(TripperProVisitor visitor);
}
