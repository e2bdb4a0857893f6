/*
 * Pairs a property value with the entity that owns it. getSelfContainedChangedProperties wraps
 * each value returned by the entity's getModifiedProperties, and every pair shares that one owner.
 */
package com.pelvemex.shared.properties;

import com.pelvemex.shared.entities.Entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class SelfContainedProperty<V extends Serializable> {

	private Entity owner;
	private IPropertyValue<V> propertyValue;

	public SelfContainedProperty(Entity owner, IPropertyValue propertyValue) {
		this.owner = owner;
		this.propertyValue = propertyValue;
	}

	public static List<SelfContainedProperty> getSelfContainedChangedProperties(Entity entityValue) {
		List<SelfContainedProperty> result = new ArrayList();
		for (IPropertyValue propertyValue : entityValue.getModifiedProperties()) {
			result.add(new SelfContainedProperty(entityValue, propertyValue));
		}
		return result;
	}

	public IPropertyValue<V> getPropertyValue() {
		return propertyValue;
	}

	public Entity getOwner() {
		return owner;
	}
	
	public boolean isStringProperty() {
		// Compares the exact runtime class, so a null value throws NullPointerException.
		return propertyValue.getValue().getClass().equals(String.class);
	}
	
	public boolean isTimestampProperty() {
		// Uses the same exact-class test, so a subclass of Timestamp does not count.
		return propertyValue.getValue().getClass().equals(Timestamp.class);
	}
}
