/*
 * A Response that adds line information: a MobileTypePro, a customer id and a free-text detail.
 * All three are set only through the full constructor and read through getters. Because accept is
 * overridden, visitors reach this class through visitMobileInfoResponse rather than visitResponse,
 * so a ResponseAdapter subclass must override that method to see these fields.
 */
package com.pelvemex.shared.model.response.common;

import com.pelvemex.shared.model.MobileTypePro;
import com.pelvemex.shared.model.response.ResendableStatusPro;
import com.pelvemex.shared.model.response.Response;
import com.pelvemex.shared.model.response.ResponseDetail;
import com.pelvemex.shared.model.response.ResponseVisitor;

public class MobileInfoResponse extends Response
{
    private static final long serialVersionUID = 1L;

    private MobileTypePro type;
    private String customerID;
    private String infoDetail;

    /**
     * Leaves the three added fields null, while Response's no-argument constructor runs
     * implicitly.
     */
    public MobileInfoResponse(){}

    public MobileInfoResponse(boolean wasSuccessful, ResponseDetail detail, ResendableStatusPro status, String responseCode,
                          String responseDescription, MobileTypePro type, String customerID,
                          String infoDetail)
    {
        // The five common fields are private in Response, so this class sets them here and reads
        // them back only through getters.
        super(wasSuccessful, detail, status, responseCode, responseDescription);
        this.type = type;
        this.customerID = customerID;
        this.infoDetail = infoDetail;
    }

    public MobileTypePro getType()
    {
        return type;
    }

    public String getCustomerID()
    {
        return customerID;
    }

    public String getInfoDetail()
    {
        return infoDetail;
    }

    /**
     * Overrides Response.accept so that a visitor receives the concrete type with its extra
     * getters.
     */
    public void accept(ResponseVisitor visitor)
    {
        visitor.visitMobileInfoResponse(this);
    }

    /**
     * The output is labelled MobileTypeResponse and prints infoDetail under the key typeDetail, so
     * any search over logged text must use those names.
     */
    public String toString()
    {
        return "MobileTypeResponse{" +
                "wasSuccessful=" + wasSuccessful() +
                ", detail='"+getDetail()+
                ", resendableStatus='" + getResendableStatus() + '\'' +
                ", responseCode='" + getResponseCode() + '\'' +
                ", responseDescription='" + getResponseDescription() + '\'' +
                ", type=" + type +
                ", customerID=" + customerID +
                ", typeDetail=" + infoDetail +
                '}';
    }
}
