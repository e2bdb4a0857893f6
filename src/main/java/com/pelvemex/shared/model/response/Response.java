/*
 * Base result object for platform operations. It holds a success flag, a ResponseDetail reason, a
 * resend flag, and an optional code and description, all set only through constructors and read
 * through getters. It is Serializable, so each subclass declares its own serialVersionUID. accept
 * dispatches to ResponseVisitor.visitResponse, and each subclass overrides accept to reach its own
 * visit method, so callers can branch on the concrete type without instanceof.
 */
package com.pelvemex.shared.model.response;

import java.io.Serializable;

public class Response implements Serializable
{
    private static final long serialVersionUID = 1L;
    
    private boolean wasSuccessful;
    private ResponseDetail detail;
    private ResendableStatusPro status;
    private String responseCode;
    private String responseDescription;

    /**
     * Leaves every field null or false. The no-argument constructors of the subclasses call it
     * implicitly.
     */
    public Response()
    {
        
    }

    public Response(boolean wasSuccessful, ResponseDetail detail, ResendableStatusPro status,
                    String responseCode, String responseDescription)
    {
        this.wasSuccessful = wasSuccessful;
        this.detail = detail;
        this.status = status;
        this.responseCode = responseCode;
        this.responseDescription = responseDescription;
    }

    /**
     * Leaves responseDescription null, which toString prints as the text null inside quotes.
     */
    public Response(boolean wasSuccessful, ResponseDetail detail, ResendableStatusPro status, String responseCode)
    {
        this(wasSuccessful, detail, status, responseCode, null);
    }

    public boolean wasSuccessful()
    {
        return wasSuccessful;
    }
    
    public ResponseDetail getDetail()
    {
        return detail;
    }

    public ResendableStatusPro getResendableStatus()
    {
        return status;
    }

    public String getResponseCode()
    {
        return responseCode;
    }

    public String getResponseDescription()
    {
        return responseDescription;
    }

    public void accept(ResponseVisitor visitor)
    {
        visitor.visitResponse(this);
    }

    /**
     * Prints neither detail nor resendable status. Subclasses build their own strings from the
     * getters instead.
     */
    public String toString()
    {
        return "Response{" +
                "wasSuccessful=" + wasSuccessful +
                ", responseCode='" + responseCode + '\'' +
                ", responseDescription='" + responseDescription + '\'' +
                '}';
    }
}
