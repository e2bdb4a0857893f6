package com.pelvemex.shared.model.source;

import com.movix.shared.Operador;

/**
 * Source que posee un operador.
 */
public interface OpBasedSource extends Source
{
    /**
     * Lets callers read the operator without writing a visitor.
     */
    Operador getOperator();
}
