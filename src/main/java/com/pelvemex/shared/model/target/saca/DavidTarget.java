/*
 * An operator target carrying a list of msisdns, ranked 0 and dispatched to visitDavidTarget.
 * Every convenience constructor funnels into the list constructor, which stores the given list by
 * reference.
 */
package com.pelvemex.shared.model.target.saca;

import com.movix.shared.Operador;
import com.pelvemex.shared.model.target.OperatorTarget;
import com.pelvemex.shared.model.target.TargetVisitor;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DavidTarget extends OperatorTarget {

    private static final long serialVersionUID = 1L;
    private List<String> msisdns;

    public DavidTarget() {
    }

    public DavidTarget(Operador operator) {
        // Collections.emptyList is immutable, so msisdns cannot be added to this list later.
        this(operator, Collections.<String>emptyList());
    }

    public DavidTarget(Operador operator, String... msisdn) {
        // Arrays.asList gives a fixed-size list backed by the array; for example, new
        // DavidTarget(op, "a", "b") holds ["a", "b"], which cannot grow.
        this(operator, Arrays.asList(msisdn));
    }

    public DavidTarget(Operador operator, List<String> msisdns) {
        super(operator);
        this.msisdns = msisdns;
    }

    @Override
    public void accept(TargetVisitor visitor) {
        visitor.visitDavidTarget(this);
    }

    @Override
    public int getRanking() {
        return 0;
    }

    public List<String> getMsisdns() {
        return msisdns;
    }

    @Override
    public String toString() {
        return "DavidTarget{" +
                "msisdns=" + msisdns +
                ", operator=" + operator +
                '}';
    }
}
