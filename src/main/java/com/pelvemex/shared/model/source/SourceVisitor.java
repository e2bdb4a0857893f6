/*
 * One method per concrete Source. Each Source.accept calls the matching method, and every
 * implementer must handle all four.
 */
package com.pelvemex.shared.model.source;

import com.pelvemex.shared.model.source.saca.DavidSource;

public interface SourceVisitor
{
    void visitUserSource(UserSource source);
    void visitRawUserSource(RawUserSource source);
    void visitDavidSource(DavidSource source);
    void visitInternalSource(InternalSource source);
}
