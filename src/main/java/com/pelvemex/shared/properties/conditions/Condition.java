/*
 * Node of a condition tree; accept passes the node to a visitor, which may throw VisitorException.
 */
package com.pelvemex.shared.properties.conditions;

import com.pelvemex.shared.properties.conditions.visitors.IConditionVisitor;
import com.pelvemex.shared.properties.conditions.visitors.VisitorException;

public interface Condition {
    void accept(IConditionVisitor conditionVisitor) throws VisitorException;
}
