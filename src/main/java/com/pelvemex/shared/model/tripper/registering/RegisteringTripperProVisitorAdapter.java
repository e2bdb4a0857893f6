/*
 * Gives every registering callback an empty body on top of TripperAdapter, so a subclass overrides
 * only the attempt types it needs and ignores the rest.
 */
package com.pelvemex.shared.model.tripper.registering;

import com.pelvemex.shared.model.tripper.TripperAdapter;

public class RegisteringTripperProVisitorAdapter extends TripperAdapter implements RegisteringTripperProVisitor {

    public void visitSynchronousAttempt(SynchronousAttempt synchronousAttempt) {
        //do nothing
    }

    public void visitAsynchronousAttemptResponse(AsynchronousAttemptResponse asynchronousAttemptResponse) {
        //do nothing
    }



    public void visitAsynchronousAttempt(AsynchronousAttempt asynchronousAttempt) {
        //do nothing
    }
}
