/*
 * An abstract base for sources that hold an Operador in a protected field that subclasses may set
 * directly. It implements Source but not accept, so each concrete subclass must supply its own
 * visitor dispatch. It has a getOperator method but does not declare OpBasedSource.
 */
package com.pelvemex.shared.model.source;

import com.movix.shared.Operador;

/**
 * Fuente para los arribos que tienen asociado un operador
 */
public abstract class OperatorSource implements Source
{
    private static final long serialVersionUID = 1L;

    protected Operador operator;

    public OperatorSource() {}

    public OperatorSource(Operador operator)
    {
        this.operator = operator;
    }

    public Operador getOperator()
    {
        return operator;
    }

    public String toString()
    {
        return "OperatorSource{" +
                "operator=" + operator +
                '}';
    }
}
