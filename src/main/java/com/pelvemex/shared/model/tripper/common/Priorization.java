/*
 * Holds an operator and an msisdn as an ActionPro. The two-argument constructor sets them once,
 * and getters read them.
 */
package com.pelvemex.shared.model.tripper.common;

import com.movix.shared.Operador;
import com.pelvemex.shared.model.tripper.ActionPro;

public class Priorization extends ActionPro {

    private static final long serialVersionUID = 1L;

    private String msisdn;
    private Operador operator;

    /**
     * Leaves both fields null.
     */
    public Priorization() {

    }

    public Priorization(Operador operator, String msisdn) {
        this.msisdn = msisdn;
        this.operator = operator;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public Operador getOperator() {
        return operator;
    }
}
