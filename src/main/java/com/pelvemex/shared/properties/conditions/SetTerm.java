package com.pelvemex.shared.properties.conditions;

import com.pelvemex.shared.properties.Property;
import com.pelvemex.shared.properties.conditions.visitors.IConditionVisitor;
import com.pelvemex.shared.properties.conditions.visitors.VisitorException;

/**
 * The set term allows to determine if a specific property has not been set.
 * This can be used to determine if an optional property is not set for a certain entity.
 */
public class SetTerm<T> implements Condition {
    /**
     * Only property is mutable, through setProperty; categoryID and isSet are fixed at
     * construction.
     */
    private Property property;
    private final Long categoryID;
    private final boolean isSet;

    public SetTerm() {
        // No property, isSet false, no category.
        this(null, false, null);
    }

    /**
     * Create a new {@code SetTerm} with the given parameters.
     * @param property the property of the datum to check whether it is set or not.
     * @param isSet whether or not the property should be set.
     */
    public SetTerm(Property property, boolean isSet) {
        // Leaves categoryID null, whereas Term's three-argument constructor uses 0L.
        this(property, isSet, null);
    }

    public SetTerm(Property property, boolean isSet, Long categoryID) {
        this.property = property;
        this.isSet = isSet;
        this.categoryID = categoryID;
    }

    /**
     * Get the property of the datum to check whether it is set or not.
     * @return the property of the datum to check whether it is set or not.
     */
    public Property getProperty() {
        return property;
    }

    /**
     * Flag indicating whether or not the property should be set.
     * @return {@code true} if the value of the property should be set for the datum, {@code false} otherwise.
     */
    public boolean getIsSet(){
        return isSet;
    }

    @Override
    public void accept(IConditionVisitor conditionVisitor) throws VisitorException {
        conditionVisitor.visit(this);
    }

    @Override
    public String toString(){
        // Requires a non-null property, because getName is called directly.
        return getProperty().getName() + " " + (isSet ? "is set" : "is not set") + " AND category_id = " + categoryID;
    }

    /**
     * Changing the property changes equals and hashCode, so a term held in a hash-based collection
     * must not be altered here.
     */
    public void setProperty(Property property) {
        this.property = property;
    }

    public Long getCategoryID() {
        return categoryID;
    }

    /**
     * T is not used by any field; it is only inferred from the call site.
     */
    public static <T> SetTerm<T> isSet(Property property, Long categoryID){
        return new SetTerm<>(property, true, categoryID);
    }

    public static <T> SetTerm<T> isNotSet(Property property, Long categoryID){
        return new SetTerm<>(property, false, categoryID);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SetTerm setTerm = (SetTerm) o;

        if (property != null ? !property.equals(setTerm.property) : setTerm.property != null) return false;
        if (categoryID != null ? !categoryID.equals(setTerm.categoryID) : setTerm.categoryID != null) return false;
        if (isSet != setTerm.isSet) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = property != null ? property.hashCode() : 0;
        result = 31 * result + (isSet ? 1 : 0);
        result = 31 * result + (categoryID != null ? categoryID.hashCode() : 0);
        return result;
    }
}
