/*
 * A target identified only by its operator, with a fixed ranking of 0; accept calls
 * visitOperatorTarget, and subclasses override accept and getRanking to dispatch and rank in their
 * own way.
 */
package com.pelvemex.shared.model.target;

import com.movix.shared.Operador;

public class OperatorTarget implements Target {

    private static final long serialVersionUID = 1L;
    protected Operador operator;

    public OperatorTarget() {
    }

    public OperatorTarget(Operador operator) {
        this.operator = operator;
    }

    /**
     * UserTarget replaces this fixed 0 with the ranking held by its User.
     */
    @Override
    public int getRanking() {
        return 0;
    }

    public Operador getOperator() {
        return operator;
    }

    @Override
    public void accept(TargetVisitor visitor) {
        visitor.visitOperatorTarget(this);
    }

    @Override
    public String toString() {
        return "OperatorTarget{" +
                "operator=" + operator +
                '}';
    }
}
