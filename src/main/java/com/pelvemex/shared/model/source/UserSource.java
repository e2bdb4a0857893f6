/*
 * An OpBasedSource backed by a User that is built from a RawUserSource, whose operator and msisdn
 * become a new User. getOperator reads through that User rather than storing its own copy.
 */
package com.pelvemex.shared.model.source;

import com.movix.shared.Operador;
import com.pelvemex.service.user.common.User;

public class UserSource implements OpBasedSource
{
    private static final long serialVersionUID = 1L;

    private User user;

    public UserSource() {}

    /**
     * The raw source's values are passed to User unchecked, and no reference to rawSource is kept.
     */
    public UserSource(RawUserSource rawSource)
    {
        this.user = new User(rawSource.getOperator(), rawSource.getMsisdn());
    }

    /**
     * Throws NullPointerException after the no-argument constructor, because user is then null.
     */
    public Operador getOperator()
    {
        return user.getOperator();
    }

    public User getUser()
    {
        return user;
    }

    public String toString()
    {
        return "UserSource{" +
                "user=" + user +
                '}';
    }

    public void accept(SourceVisitor visitor)
    {
        visitor.visitUserSource(this);
    }
}
