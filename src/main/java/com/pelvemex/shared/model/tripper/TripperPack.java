/*
 * Pairs a LinkID with an optional DWInfo2 so that both travel together as one serializable value.
 * Only the LinkID can be replaced after construction.
 */
package com.pelvemex.shared.model.tripper;

import com.movix.shared.DWInfo2;
import com.movix.shared.LinkID;

import java.io.Serializable;

/**
 * Holds a LinkID together with its DWInfo2.
 */
public class TripperPack implements Serializable {

    private static final long serialVersionUID = 1L;
    private LinkID linkID;
    /**
     * Null unless the two-argument constructor is used, because this class has no setter for it.
     */
    private DWInfo2 dwInfo;

    public TripperPack(){}
    
    public TripperPack(LinkID linkID) {
        this.linkID = linkID;
    }

    public TripperPack(LinkID linkID, DWInfo2 dwInfo) {
        this.linkID = linkID;
        this.dwInfo = dwInfo;
    }


    public LinkID getLinkID() {
        return linkID;
    }

    public void setLinkID(LinkID linkID) {
        this.linkID = linkID;
    }


    public DWInfo2 getDWInfo() {
        return dwInfo;
    }


    @Override
    public String toString() {
        return "TripperPack{" +
                "linkID=" + linkID +
                ", dwInfo=" + dwInfo +
                '}';
    }
}
