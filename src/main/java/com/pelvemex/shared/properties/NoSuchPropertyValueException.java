/*
 * Checked exception raised when no value is found for a property, optionally within a given
 * category.
 */
package com.pelvemex.shared.properties;

public class NoSuchPropertyValueException extends Exception {

	private static final long serialVersionUID = -681948414265922465L;
	
	private Property property;
	private Long categoryID;

	
	/**
	 * Leaves the category id null.
	 */
	public NoSuchPropertyValueException(Property property) {
		this(property, null);
	}
	
	public NoSuchPropertyValueException(Property property, Long categoryID) {
		this.property = property;
		this.categoryID = categoryID;
	}
	
	public Property getProperty() {
		return property;
	}
}
