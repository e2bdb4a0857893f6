/*
 * Adds one callback per registering attempt type; each of those classes calls its callback only on
 * visitors that implement this interface.
 */
package com.pelvemex.shared.model.tripper.registering;

import com.pelvemex.shared.model.tripper.TripperProVisitor;

public interface RegisteringTripperProVisitor extends TripperProVisitor {

    void visitSynchronousAttempt(SynchronousAttempt synchronousAttempt);

    void visitAsynchronousAttemptResponse(AsynchronousAttemptResponse asynchronousAttempt);


    void visitAsynchronousAttempt(AsynchronousAttempt asynchronousAttempt);
}
