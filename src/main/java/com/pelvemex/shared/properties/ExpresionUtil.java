/*
 * Static factories for condition trees: term builds a leaf that compares a property with a value
 * through an operator, and and/or join two conditions into one node. Nesting the calls, as in
 * and(term(...), or(term(...), term(...))), builds a whole tree.
 */
package com.pelvemex.shared.properties;

import com.pelvemex.shared.properties.conditions.And;
import com.pelvemex.shared.properties.conditions.Condition;
import com.pelvemex.shared.properties.conditions.Operator;
import com.pelvemex.shared.properties.conditions.Or;
import com.pelvemex.shared.properties.conditions.Term;

public class ExpresionUtil {

	public static <K> Term<K> term(Property p, Operator operator, K value) {
		return new Term<K>(p, operator, value);
	}

	public static Condition and(Condition leftCondition, Condition rightCondition) {
		return new And(leftCondition, rightCondition);
	}

	public static Condition or(Condition leftCondition, Condition rightCondition) {
		return new Or(leftCondition, rightCondition);
	}
}
