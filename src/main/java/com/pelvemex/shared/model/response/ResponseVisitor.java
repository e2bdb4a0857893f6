/*
 * A double-dispatch interface over the Response hierarchy. Each response's accept calls exactly
 * one of these methods and passes itself. A new response subclass needs a matching method here and
 * an empty one in ResponseAdapter.
 */
package com.pelvemex.shared.model.response;

import com.pelvemex.shared.model.response.common.MobileInfoResponse;
import com.pelvemex.shared.model.response.saca.LogRequestResponse;
import com.pelvemex.shared.model.response.saca.SendResponse;
import com.pelvemex.shared.model.response.saca.SusRequestResponse;

public interface ResponseVisitor
{
    void visitResponse(Response response);

    void visitMobileInfoResponse(MobileInfoResponse response);

    void visitSendResponse(SendResponse response);

    void visitSusRequestResponse(SusRequestResponse response);

    void visitLogRequestResponse(LogRequestResponse response);
}
