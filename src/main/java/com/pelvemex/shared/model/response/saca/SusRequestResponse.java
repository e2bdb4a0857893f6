/*
 * Has the same shape as LogRequestResponse, a Response plus a nullable Integer requestId. Visitors
 * reach it through visitSusRequestResponse, so the two types are told apart only by concrete class
 * or by visit method.
 */
package com.pelvemex.shared.model.response.saca;

import com.pelvemex.shared.model.response.ResendableStatusPro;
import com.pelvemex.shared.model.response.Response;
import com.pelvemex.shared.model.response.ResponseDetail;
import com.pelvemex.shared.model.response.ResponseVisitor;

public class SusRequestResponse extends Response
{
    private static final long serialVersionUID = 1L;

    /**
     * Null unless set by the full constructor.
     */
    private Integer requestId;

    public SusRequestResponse(){}

    public SusRequestResponse(boolean wasSuccessful, ResponseDetail detail, ResendableStatusPro status, String responseCode,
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
     * As in LogRequestResponse, requestId follows the description's closing quote with no
     * separator.
     */
    public String toString()
    {
        return "SusRequestResponse{" +
                "wasSuccessful=" + wasSuccessful() +
                ", detail='"+getDetail()+
                ", resendableStatus='" + getResendableStatus() + '\'' +
                ", responseCode='" + getResponseCode() + '\'' +
                ", responseDescription='" + getResponseDescription() + '\'' +
                "requestId=" + requestId +
                '}';
    }

    /**
     * Routes to visitSusRequestResponse, not visitLogRequestResponse, even though the fields
     * match.
     */
    public void accept(ResponseVisitor visitor)
    {
        visitor.visitSusRequestResponse(this);
    }
}
