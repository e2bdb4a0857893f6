/*
 * Binary conjunction node of a condition tree: it holds two child conditions, prints itself as a
 * parenthesised AND, and passes itself to a visitor so the visitor's And overload handles it.
 * Equality and hash compare both sides by value, so two trees built the same way are equal. The
 * and factory folds any list of two or more conditions into a chain that leans left.
 */
package com.pelvemex.shared.properties.conditions;

import com.pelvemex.shared.properties.conditions.visitors.IConditionVisitor;
import com.pelvemex.shared.properties.conditions.visitors.VisitorException;

public class And implements Condition{
    private final Condition leftHandSide;
    private final Condition rightHandSide;

    /**
     * Both sides stay null. toString calls leftHandSide.toString() directly, so it throws
     * NullPointerException on such an instance, while a null right side would print as "null".
     */
    public And(){
        this(null, null);
    }

    public And(Condition leftHandSide, Condition rightHandSide) {
        this.leftHandSide = leftHandSide;
        this.rightHandSide = rightHandSide;
    }

    public Condition getLeftHandSide() {
        return leftHandSide;
    }

    public Condition getRightHandSide() {
        return rightHandSide;
    }

    @Override
    public String toString(){
        return "(" + leftHandSide.toString() + " AND " + rightHandSide + ")";
    }

    @Override
    public void accept(IConditionVisitor conditionVisitor) throws VisitorException {
        // The static type of this is And, so overload resolution picks the visitor's And method.
        conditionVisitor.visit(this);
    }

    /**
     * Folds from the left: and(a, b, c) builds And(And(a, b), c), which prints as "((a AND b) AND
     * c)". Fewer than two arguments throws IllegalArgumentException.
     */
    public static And and(Condition... conditions){
        if(conditions.length < 2) throw new IllegalArgumentException("An And condition must be composed by at least two conditions.");

        And result = new And(conditions[0], conditions[1]);
        for(int i = 2; i < conditions.length; ++i){
            result = new And(result, conditions[i]);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        And and = (And) o;

        // Null-safe comparison in which two null sides count as equal.
        if (leftHandSide != null ? !leftHandSide.equals(and.leftHandSide) : and.leftHandSide != null) return false;
        if (rightHandSide != null ? !rightHandSide.equals(and.rightHandSide) : and.rightHandSide != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines both side hashes with the multiplier 31, with 0 for a null side, so equal Ands
        // give equal hashes.
        int result = leftHandSide != null ? leftHandSide.hashCode() : 0;
        result = 31 * result + (rightHandSide != null ? rightHandSide.hashCode() : 0);
        return result;
    }
}
