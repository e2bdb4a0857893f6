package com.pelvemex.shared.properties.conditions;

import com.pelvemex.shared.properties.Property;
import com.pelvemex.shared.properties.conditions.visitors.IConditionVisitor;
import com.pelvemex.shared.properties.conditions.visitors.VisitorException;

/**
 * A term specifies the literal condition of the form Datum operator value
 * @param <T> the type of the value used in the term.
 */
public class Term<T> implements Condition {
    private Property property;
    private final Operator operator;
    private final T value;
    private final Long categoryID;
    /**
     * Shared all-null instance. As a raw Term, it equals any Term built with four null arguments.
     */
    public static final Term NULL = new Term();

    public Term() {
        this(null, null, null, null);
    }

    /**
     * Create a new term with the given parameters.
     * @param property the property for which to test the value.
     * @param operator the operation to be performed to test the datum against the value.
     * @param value the value to test the datum against.
     */
    public Term(Property property, Operator operator, T value) {
        // Defaults categoryID to 0L rather than null, so eq(p, v) and eq(p, v, null) are not
        // equal.
        this(property, operator, value, 0L);
    }

    public Term(Property property, Operator operator, T value, Long categoryID) {
        this.property = property;
        this.operator = operator;
        this.value = value;
        this.categoryID = categoryID;
    }

    /**
     * The property for which the value is compared.
     * @return the property for which the value is compared.
     */
    public Property getProperty() {
        return property;
    }

    /**
     * The operation to be performed to test the datum against the value.
     * @return the operation to be performed to test the datum against the value.
     */
    public Operator getOperation() {
        return operator;
    }

    /**
     * The value to test the datum against.
     * @return the value to test the datum against.
     */
    public T getValue() {
        return value;
    }

    @Override
    public void accept(IConditionVisitor conditionVisitor) throws VisitorException {
        conditionVisitor.visit(this);
    }

    @Override
    public String toString(){
        // Needs non-null property and operator; a null value prints as "null".
        return getProperty().getName() + " " + operator.toString() + " " + (value == null ? "null" : value.toString()) + " AND category_id = " + categoryID;
    }
    public Long getCategoryID() {
        return categoryID;
    }

    /**
     * Create a new term with the datum being compared for equality (=) against the value.
     * @param property the property for which to test the value.
     * @param value the value for which to test the datum.
     * @param <T> the type of the constant.
     * @return the new term.
     */
    public static <T> Term<T> eq(Property property, T value, Long categoryID){
        return new Term<T>(property, Operator.EQUALS, value, categoryID);
    }

    public static <T> Term<T> eq(Property property, T value){
        return new Term<T>(property, Operator.EQUALS, value);
    }

    /**
     * categoryID is a primitive long boxed to Long, so lt never produces a null category, unlike
     * eq.
     */
    public static <T> Term<T> lt(Property property, T value, long categoryID){
        return new Term<T>(property, Operator.LESS_THAN, value, categoryID);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Term term = (Term) o;

        // All four fields take part in both equals and hashCode, which keeps the two consistent.
        if (categoryID != null ? !categoryID.equals(term.categoryID) : term.categoryID != null) return false;
        if (operator != term.operator) return false;
        if (property != null ? !property.equals(term.property) : term.property != null) return false;
        // Equality defers to value's own equals, so two distinct arrays with the same contents
        // make unequal terms.
        if (value != null ? !value.equals(term.value) : term.value != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = property != null ? property.hashCode() : 0;
        result = 31 * result + (operator != null ? operator.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (categoryID != null ? categoryID.hashCode() : 0);
        return result;
    }
}
