/*
 * Holds one value of type T for a property in a category. The value and property have setters, but
 * the category id is fixed at construction. Equality and hashing use all three fields.
 */
package com.pelvemex.shared.properties;

import java.io.Serializable;

public class PropertyValue <T extends Serializable> implements IPropertyValue<T> {

	private T value;
	private Property property;
	private long categoryID;

	public PropertyValue(){
	}

	public PropertyValue(Property property, long categoryID, T value) {
		this.categoryID = categoryID;
		this.value = value;
		this.property = property;
	}

	@Override
	public String getName() {
		// Throws NullPointerException when no property is set, as after the no-argument
		// constructor.
		return property.getName();
	}
	
	@Override
	public Property getProperty() {
		return property;
	}

	@Override
	public T getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "PropertyValue{" +
				"property=" + property +
				", value=" + value +
				", categoryID=" + categoryID +
				'}';
	}

	@Override
	public Long getCategoryID() {
		// The no-argument constructor leaves the id at 0.
		return categoryID;
	}


	public void setValue(T value) {
		this.value = value;
	}

	@Override
	public void setProperty(Property property) {
		this.property = property;
	}

	/**
	 * Compares the property, value and category id. The other object must have a non-null property
	 * and value.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		if (!o.getClass().equals(this.getClass())) {
			return false;
		}

		// Properties are compared with Property.equals, so only category and name count, not the
		// property id.
		PropertyValue thatPropertyValue = PropertyValue.class.cast(o);
		return thatPropertyValue.getProperty().equals(this.getProperty()) && thatPropertyValue.getValue().equals(this.getValue())
				&& thatPropertyValue.categoryID == this.categoryID;
	}

	@Override
	public int hashCode() {
		// Combines the fields with a multiplier of 31, and a null value or property counts as 0.
		// The long category id is folded to an int by XOR of its high and low halves; for example,
		// -1 folds to 0.
		int result = value != null ? value.hashCode() : 0;
		result = 31 * result + (property != null ? property.hashCode() : 0);
		result = 31 * result + (int) (categoryID ^ (categoryID >>> 32));
		return result;
	}
}
