/*
 * A Source that holds an Operador and a raw msisdn string exactly as given, with no User object.
 * UserSource's constructor turns one of these into a User-backed source, and visitors get it
 * through visitRawUserSource.
 */
package com.pelvemex.shared.model.source;

import com.movix.shared.Operador;

public class RawUserSource implements Source
{
    private static final long serialVersionUID = 1L;

    private Operador operator;
    private String msisdn;

    public RawUserSource() {}

    /**
     * Neither argument is checked, so either may be null and is passed on as is.
     */
    public RawUserSource(Operador operator, String msisdn)
    {
        this.operator = operator;
        this.msisdn = msisdn;
    }

    public Operador getOperator()
    {
        return operator;
    }

    public String getMsisdn()
    {
        return msisdn;
    }

    public String toString()
    {
        return "RawUserSource{" +
                "operator=" + operator +
                ", msisdn='" + msisdn + '\'' +
                '}';
    }

    public void accept(SourceVisitor visitor)
    {
        visitor.visitRawUserSource(this);
    }
}
