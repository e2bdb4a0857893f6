/*
 * Adds a string deliveryId to the common Response fields and overrides accept so that visitors
 * receive it through visitSendResponse.
 */
package com.pelvemex.shared.model.response.saca;

import com.pelvemex.shared.model.response.ResendableStatusPro;
import com.pelvemex.shared.model.response.Response;
import com.pelvemex.shared.model.response.ResponseDetail;
import com.pelvemex.shared.model.response.ResponseVisitor;

/**
 * A response to a send, carrying the delivery id.
 * <p/>
 * @see Response
 */
public class SendResponse extends Response
{
    private static final long serialVersionUID = 1L;

    /**
     * Null after the no-argument constructor. Otherwise it holds whatever string the caller
     * passed, without checks.
     */
    private String deliveryId;

    public SendResponse(){}

    public SendResponse(boolean wasSuccessful, ResponseDetail detail, ResendableStatusPro status, String responseCode,
                        String responseDescription, String deliveryId)
    {
        super(wasSuccessful, detail, status, responseCode, responseDescription);
        this.deliveryId = deliveryId;
    }

    public String getDeliveryId()
    {
        return deliveryId;
    }

    /**
     * Without this override, a visitor would get only visitResponse and could not reach
     * getDeliveryId.
     */
    public void accept(ResponseVisitor visitor)
    {
        visitor.visitSendResponse(this);
    }

    /**
     * Detail gets an opening quote only, and deliveryId follows the description with no comma. A
     * sample reads detail='OK, resendableStatus='RESENDABLE', ...
     * responseDescription='x'deliveryId='d1'}.
     */
    public String toString()
    {
        return "SendResponse {" +
                "wasSuccessful=" + wasSuccessful() +
                ", detail='"+getDetail()+
                ", resendableStatus='" + getResendableStatus() + '\'' +
                ", responseCode='" + getResponseCode() + '\'' +
                ", responseDescription='" + getResponseDescription() + '\'' +
                "deliveryId='" + deliveryId + '\'' +
                '}';
    }
}
