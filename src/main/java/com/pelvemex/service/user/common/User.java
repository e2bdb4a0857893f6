/*
 * Holds one subscriber as an operator, an MSISDN and a ranking, all set only through the
 * constructors; the no-argument constructor leaves them null and 0.
 */
package com.pelvemex.service.user.common;

import com.movix.shared.Operador;

import java.io.Serializable;

/**
 * A subscriber: the operator, the msisdn and a ranking (0 unless given).
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;
    private Operador operator;
    private String msisdn;
    private int ranking;

    public User() {
    }

    public User(Operador operator, String msisdn) {
        // Delegates with ranking 0, so User(op, msisdn) carries the same values as User(op,
        // msisdn, 0).
        this(operator, msisdn, 0);
    }

    public User(Operador operator, String msisdn, int ranking) {
        this.operator = operator;
        this.msisdn = msisdn;
        this.ranking = ranking;
    }

    public Operador getOperator() {
        return operator;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public int getRanking() {
        return ranking;
    }

    @Override
    public String toString() {
        // Only the msisdn is quoted, e.g. User{operator=CLARO_SALVADOR, msisdn='503', ranking=0}.
        return "User{" +
                "operator=" + operator +
                ", msisdn='" + msisdn + '\'' +
                ", ranking=" + ranking +
                '}';
    }
}
