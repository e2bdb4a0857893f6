/*
 * Leaf condition that restricts to children of one parent ID. The ancestor factory builds it from
 * an Entity's ID, accept passes it to the visitor's RelationTerm overload, and equality and hash
 * depend only on that ID.
 */
package com.pelvemex.shared.properties.conditions;

import com.pelvemex.shared.entities.Entity;
import com.pelvemex.shared.properties.conditions.visitors.IConditionVisitor;
import com.pelvemex.shared.properties.conditions.visitors.VisitorException;

public class RelationTerm implements Condition {
    private long parentID;

    /**
     * Leaves parentID at its default of 0.
     */
    public RelationTerm() {
    }

    public RelationTerm(long parentID) {
        this.parentID = parentID;
    }

    public long getParentID() {
        return parentID;
    }

    @Override
    public void accept(IConditionVisitor conditionVisitor) throws VisitorException {
        conditionVisitor.visit(this);
    }

    public static RelationTerm ancestor(Entity entity){
        // Keeps only the entity's ID and no reference to the entity itself.
        return new RelationTerm(entity.getId());
    }

    @Override
    public String toString(){
        return "parentID = " + parentID;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RelationTerm that = (RelationTerm) o;

        return parentID == that.parentID;
    }

    @Override
    public int hashCode() {
        // The int cast keeps only the low 32 bits, so IDs that differ only above them share a
        // hash: 1 and 4294967297 both give 31. Equal IDs still give equal hashes.
        int result = (int) parentID;
        result = 31 * result;
        return result;
    }
}
