package com.pelvemex.shared.model.source;

import java.io.Serializable;

/**
 * Implementations are expected to be immutable: the operator and the user contained in it won't change.
 */
public interface Source extends Serializable
{
    /**
     * Each implementation calls the one SourceVisitor method for its concrete type, so callers can
     * branch on type without instanceof.
     */
    void accept(SourceVisitor visitor);
}
