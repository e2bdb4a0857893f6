/*
 * Leaf condition on a type string. The type factory wraps the constructor, accept passes the term
 * to the visitor's TypeTerm overload, and equality and hash follow the string, which may be null.
 */
package com.pelvemex.shared.properties.conditions;

import com.pelvemex.shared.properties.conditions.visitors.IConditionVisitor;
import com.pelvemex.shared.properties.conditions.visitors.VisitorException;

public class TypeTerm implements Condition {
    private String type;

    /**
     * Leaves type null, so toString prints "type = null" and two such terms are equal.
     */
    public TypeTerm() {
    }

    public TypeTerm(String type) {
        this.type = type;
    }

    public String getType() {return type;}

    @Override
    public void accept(IConditionVisitor conditionVisitor) throws VisitorException {
        conditionVisitor.visit(this);
    }

    public static TypeTerm type(String type){
        return new TypeTerm(type);
    }

    @Override
    public String toString(){
        return "type = " + type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TypeTerm typeTerm = (TypeTerm) o;

        return type != null ? type.equals(typeTerm.type) : typeTerm.type == null;
    }

    @Override
    public int hashCode() {
        // The string's hash times 31, or 0 when the type is null. Equal TypeTerms therefore give
        // equal hashes, as equals requires.
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result;
        return result;
    }
}
