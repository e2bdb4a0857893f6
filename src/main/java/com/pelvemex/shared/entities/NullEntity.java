/*
 * Stands in for a missing entity as one shared instance: isNull is true, id and parent id are
 * NULL_ENTITY_ID and level is 0. The setters it overrides do nothing, and lookups answer with
 * empty lists or NullPropertyValue rather than throwing.
 */
package com.pelvemex.shared.entities;

import com.pelvemex.shared.properties.IPropertyValue;
import com.pelvemex.shared.properties.NoSuchPropertyValueException;
import com.pelvemex.shared.properties.Property;
import com.pelvemex.shared.properties.conditions.NullPropertyValue;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class NullEntity extends Entity {

	/**
	 * Created once when the class loads; the private constructor leaves getInstance as the only
	 * way to reach it.
	 */
	private static NullEntity singleton = new NullEntity();

	private NullEntity() {
	}

	@Override
	public boolean isNull() {
		return true;
	}

	@Override
	public int getEntityLevel() {
		return 0;
	}

	@Override
	public boolean hasParent() {
		return false;
	}

	@Override
	public void removeID() {

	}

	@Override
	public void removeParentID() {

	}



	@Override
	public void removeProperties() {

	}

	@Override
	public long getId() {
		return NULL_ENTITY_ID;
	}


	@Override
	public void setId(long id) {

	}

	@Override
	public void setHistoryTracking(boolean b) {
	}

	@Override
	public void set(List<IPropertyValue> entityProperties) {

	}

	@Override
	public <V extends Serializable> void set(Property<V> p, V value, long categoryID) {

	}

	@Override
	public void setChildren(List<Entity> children) {

	}

	@Override
	public void setParentID(long id) {

	}

	@Override
	public List<Entity> getChildren() {
		return Collections.emptyList();
	}

	@Override
	public List<IPropertyValue> getProperties() {
		return Collections.emptyList();
	}

    @Override
    public List<IPropertyValue> getModifiedProperties() {
        return Collections.emptyList();
    }

	@Override
    public <V extends Serializable> IPropertyValue<V> getPropertyValue(Property<V> property, long categoryID)
            throws NoSuchPropertyValueException {
        // Returns the shared null value instead of throwing NoSuchPropertyValueException, so
        // callers get a value for any property and category.
        return NullPropertyValue.getInstance();
    }

    @Override
	public void addChild(Entity subEntity) {

	}

	@Override
	public long getParentID() {
		return NULL_ENTITY_ID;
	}

	@Override
	public void meltFrom(Entity freshEntity) {

	}

	@Override
	public boolean contains(Property p, Long categoryID) {
		// Matches the empty getProperties: no property is ever present.
		return false;
	}

	@Override
	public boolean isOrphan() {
		return false;
	}

    @Override
    public void setLevel(int level) {

    }

    @Override
    public int getLevel() {
        return 0;
    }

	@Override
	public void setParentProperties(List<IPropertyValue> parentProperties) {

	}

	@Override
	public List<IPropertyValue> getParentProperties() {
		// Returns null rather than an empty list, unlike the other list getters here.
		return null;
	}

	/**
	 * Takes a raw Property and returns the shared null value for any key, where Entity.get would
	 * throw.
	 */
	@Override
	public IPropertyValue get(Property property, long categoryID) {
		return NullPropertyValue.getInstance();
	}

	public static NullEntity getInstance() {
		return singleton;
	}
}
