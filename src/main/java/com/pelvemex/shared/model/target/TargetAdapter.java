/*
 * Implements every TargetVisitor method as a no-op, so a subclass overrides only the target kinds
 * it handles and the other kinds pass through without effect.
 */
package com.pelvemex.shared.model.target;

import com.pelvemex.shared.model.target.saca.DavidTarget;

/**
 * @see TargetVisitor
 */
public class TargetAdapter implements TargetVisitor {

    private static final long serialVersionUID = 1L;

    @Override
    public void visitUserTarget(UserTarget target) {
        //do nothing
    }

    @Override
    public void visitDavidTarget(DavidTarget david) {
        //do nothing
    }

    @Override
    public void visitOperatorTarget(OperatorTarget operatorTarget) {
        //do nothing
    }
}
