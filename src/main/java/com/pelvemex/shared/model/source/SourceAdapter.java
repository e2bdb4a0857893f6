package com.pelvemex.shared.model.source;

import com.pelvemex.shared.model.source.saca.DavidSource;

/**
 * Adapter para que implementar un visitor sea mas sencillo.
 */
public class SourceAdapter implements SourceVisitor
{
    /**
     * Empty bodies, so overriding one visit leaves the other source types ignored.
     */
    public void visitUserSource(UserSource source) {}

    public void visitRawUserSource(RawUserSource source) {}

    public void visitDavidSource(DavidSource source) {}

    public void visitInternalSource(InternalSource source) {}
}
