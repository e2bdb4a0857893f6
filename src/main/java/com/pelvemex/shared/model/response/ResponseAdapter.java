/*
 * A ResponseVisitor whose methods all do nothing. A caller can subclass it and override only the
 * visits for the response types it cares about; visits for the other types are silently ignored.
 */
package com.pelvemex.shared.model.response;

import com.pelvemex.shared.model.response.common.MobileInfoResponse;
import com.pelvemex.shared.model.response.saca.LogRequestResponse;
import com.pelvemex.shared.model.response.saca.SendResponse;
import com.pelvemex.shared.model.response.saca.SusRequestResponse;

public class ResponseAdapter implements ResponseVisitor
{
    /**
     * Also receives plain Response instances, because Response.accept calls this method.
     */
    public void visitResponse(Response response)
    {
    }

    public void visitMobileInfoResponse(MobileInfoResponse response)
    {
    }

    public void visitSendResponse(SendResponse response)
    {
    }

    public void visitSusRequestResponse(SusRequestResponse response)
    {
    }

    public void visitLogRequestResponse(LogRequestResponse response)
    {
    }
}
