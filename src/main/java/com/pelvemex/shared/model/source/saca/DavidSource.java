/*
 * Describes an operator-based source that can also carry one msisdn. accept hands the object to
 * the visitor's visitDavidSource, so a visitor reads the msisdn from there.
 */
package com.pelvemex.shared.model.source.saca;

import com.movix.shared.Operador;
import com.pelvemex.shared.model.source.OperatorSource;
import com.pelvemex.shared.model.source.SourceVisitor;

public class DavidSource extends OperatorSource {

    private static final long serialVersionUID = 1L;
    private String msisdn; // puede ser null

    public DavidSource() {
    }

    /**
     * Delegates with a null msisdn, so getMsisdn returns null for objects built this way and
     * callers must allow for that.
     */
    public DavidSource(Operador operator) {
        this(operator, null);
    }

    public DavidSource(Operador operator, String msisdn) {
        super(operator);
        this.msisdn = msisdn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    @Override
    public String toString() {
        return "DavidSource{" +
                " msisdn=" + msisdn +
                ", operator=" + operator +
                '}';
    }

    @Override
    public void accept(SourceVisitor visitor) {
        visitor.visitDavidSource(this);
    }
}
