/*
 * Declares the callback that STKPro.accept calls for visitors of this kind.
 */
package com.pelvemex.shared.model.tripper.cdc;

public interface CDCTripperProVisitor {

    void visitSTK(STKPro stkPro);

}
