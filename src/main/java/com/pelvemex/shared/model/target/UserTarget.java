/*
 * A target wrapping a User built from an operator and an msisdn. Its operator and ranking are read
 * from that User, not from the inherited operator field, which none of these constructors sets.
 */
package com.pelvemex.shared.model.target;

import com.movix.shared.Operador;
import com.pelvemex.service.user.common.User;
import com.pelvemex.shared.model.source.RawUserSource;

public class UserTarget extends OperatorTarget {

    private static final long serialVersionUID = 1L;
    private User user;

    /**
     * Leaves user null, so getOperator and getRanking throw NullPointerException on an object
     * built this way.
     */
    public UserTarget() {
    }

    public UserTarget(RawUserSource rawSource) {
        this(rawSource.getOperator(), rawSource.getMsisdn());
    }

    public UserTarget(Operador operador, String msisdn) {
        user = new User(operador, msisdn);
    }

    /**
     * Only this constructor passes a ranking into the User; the others leave it to User's own
     * default.
     */
    public UserTarget(Operador operador, String msisdn, int ranking) {
        user = new User(operador, msisdn, ranking);
    }

    @Override
    public Operador getOperator() {
        return user.getOperator();
    }

    public User getUser() {
        return user;
    }

    @Override
    public int getRanking() {
        return user.getRanking();
    }

    @Override
    public String toString() {
        return "UserTarget {" +
                "user=" + user +
                '}';
    }

    @Override
    public void accept(TargetVisitor visitor) {
        visitor.visitUserTarget(this);
    }
}
