/*
 * A typed value tied to a property and a category id.
 */
package com.pelvemex.shared.properties;

import java.io.Serializable;

public interface IPropertyValue<T extends Serializable> extends Serializable {

	public static final long NULL_CATEGORY_ID = -1L;
	
	public String getName();
	
	public T getValue();

	public Property getProperty();

	/**
	 * PropertyValue boxes its primitive long here, so it never returns null.
	 */
	public Long getCategoryID();

	public void setValue(T value);

	public void setProperty(Property property);
}
