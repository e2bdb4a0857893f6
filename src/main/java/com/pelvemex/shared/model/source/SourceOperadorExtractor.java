/*
 * A visitor that pulls the operator and msisdn out of any Source. Call source.accept(extractor),
 * then read getOperador and getMsisdn. Each visit overwrites both fields, so an instance reused
 * across sources reports only the last one visited. Before any visit, both are null.
 */
package com.pelvemex.shared.model.source;

import com.movix.shared.Operador;
import com.pelvemex.shared.model.source.saca.DavidSource;

public class SourceOperadorExtractor implements SourceVisitor
{
    private Operador operador;
    private String msisdn;

    public Operador getOperador()
    {
        return operador;
    }

    public String getMsisdn()
    {
        return msisdn;
    }

    public void visitUserSource(UserSource source)
    {
        // Both values are read through the User. A UserSource built with its no-argument
        // constructor has a null user, so this line throws NullPointerException.
        operador = source.getOperator();
        this.msisdn = source.getUser().getMsisdn();
    }

    public void visitRawUserSource(RawUserSource source)
    {
        operador = source.getOperator();
        this.msisdn = source.getMsisdn();
    }

    public void visitDavidSource(DavidSource source)
    {
        operador = source.getOperator();
        this.msisdn = source.getMsisdn();
    }

    public void visitInternalSource(InternalSource source)
    {
        // Cleared rather than kept, so that an internal source never reports the values of an
        // earlier visit.
        operador = null;
        msisdn = null;
    }
}
