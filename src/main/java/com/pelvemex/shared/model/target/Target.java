package com.pelvemex.shared.model.target;

import java.io.Serializable;

/**
 * A generic way of specifying a target for processing.
 * Indicates the destination of a Tripper.
 */
public interface Target extends Serializable {

    int getRanking();

    /**
     * Each implementation calls its own matching TargetVisitor method.
     */
    void accept(TargetVisitor visitor);
}
