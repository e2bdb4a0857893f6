/*
 * Binary disjunction node of a condition tree: it keeps two child conditions, prints itself as a
 * parenthesised OR, and passes itself to the visitor's Or overload. Equality and hash compare both
 * sides by value. The or factory chains one or more conditions to the left.
 */
package com.pelvemex.shared.properties.conditions;

import com.pelvemex.shared.properties.conditions.visitors.IConditionVisitor;
import com.pelvemex.shared.properties.conditions.visitors.VisitorException;

public class Or implements Condition {
    private Condition leftHandSide;
    private Condition rightHandSide;

    public Or(){
        leftHandSide = null;
        rightHandSide = null;
    }

    public Or(Condition leftHandSide, Condition rightHandSide) {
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
        // A null left side throws NullPointerException here; a null right side prints as "null".
        return "(" + leftHandSide.toString() + " OR " + rightHandSide + ")";
    }

    @Override
    public void accept(IConditionVisitor conditionVisitor) throws VisitorException {
        conditionVisitor.visit(this);
    }

    /**
     * Unlike And.and, one argument is allowed and comes back unwrapped: or(a) returns a, and or(a,
     * b, c) builds Or(Or(a, b), c). The result is typed Condition because it may not be an Or.
     */
    public static Condition or(Condition term, Condition... conditions){
        Condition result = term;
        for(Condition condition : conditions){
            result = new Or(result, condition);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Or or = (Or) o;

        // Null-safe comparison in which two null sides count as equal.
        if (leftHandSide != null ? !leftHandSide.equals(or.leftHandSide) : or.leftHandSide != null) return false;
        if (rightHandSide != null ? !rightHandSide.equals(or.rightHandSide) : or.rightHandSide != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same 31-multiplier mix as And, so equal Ors give equal hashes.
        int result = leftHandSide != null ? leftHandSide.hashCode() : 0;
        result = 31 * result + (rightHandSide != null ? rightHandSide.hashCode() : 0);
        return result;
    }
}
