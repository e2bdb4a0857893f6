package com.pelvemex.shared.model.target;

import com.pelvemex.shared.model.target.saca.DavidTarget;

/**
 * This interface provides a visitor for Target.
 *
 * The Source visitor is in the SourceVisitor class. The TripperPro is in the
 * TripperProVisitor class.
 *
 */
public interface TargetVisitor {

    /**
     * Adding a Target type means adding a method here and to TargetAdapter.
     */
    void visitUserTarget(UserTarget target);

    void visitDavidTarget(DavidTarget david);

    void visitOperatorTarget(OperatorTarget operatorTarget);
}
