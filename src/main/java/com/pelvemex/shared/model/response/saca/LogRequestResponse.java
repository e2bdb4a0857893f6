/*
 * A Response that carries a nullable numeric request id alongside the common result fields, and
 * routes visitors to visitLogRequestResponse.
 */
package com.pelvemex.shared.model.response.saca;

import com.pelvemex.shared.model.response.ResendableStatusPro;
import com.pelvemex.shared.model.response.Response;
import com.pelvemex.shared.model.response.ResponseDetail;
import com.pelvemex.shared.model.response.ResponseVisitor;

public class LogRequestResponse extends Response
{
    private static final long serialVersionUID = 1L;

    /**
     * Boxed so it can be null, as the no-argument constructor leaves it.
     */
    private Integer requestId;

    public LogRequestResponse(){}

    public LogRequestResponse(boolean wasSuccessful, ResponseDetail detail, ResendableStatusPro status, String responseCode,
                          String responseDescription, Integer requestId)
    {
        super(wasSuccessful, detail, status, responseCode, responseDescription);
        this.requestId = requestId;
    }

    public Integer getRequestId()
    {
        return requestId;
    }

    /**
     * requestId is appended directly after the description's closing quote. With description ok
     * and id 7, the text ends responseDescription='ok'requestId=7}.
     */
    public String toString()
    {
        return "LogRequestResponse{" +
                "wasSuccessful=" + wasSuccessful() +
                ", detail='"+getDetail()+
                ", resendableStatus='" + getResendableStatus() + '\'' +
                ", responseCode='" + getResponseCode() + '\'' +
                ", responseDescription='" + getResponseDescription() + '\'' +
                "requestId=" + requestId +
                '}';
    }

    /**
     * Overrides Response.accept so that visitors receive this type rather than a plain Response.
     */
    public void accept(ResponseVisitor visitor)
    {
        visitor.visitLogRequestResponse(this);
    }
}
