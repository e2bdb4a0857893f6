/*
 * Holds an entity's property values keyed by property and category, a separate map of its parent's
 * values, an id, a parent id, a level and child entities. Setters record each change in a history
 * list while tracking is on, and removals collect the dropped values in a second list. meltFrom
 * merges values from a fresher copy and switches tracking off. Equality and hashing both rest on
 * the MSISDN value in category 0; the ids can only rule out a match.
 */
package com.pelvemex.shared.entities;

import com.pelvemex.shared.properties.IPropertyValue;
import com.pelvemex.shared.properties.NoSuchPropertyValueException;
import com.pelvemex.shared.properties.Property;
import com.pelvemex.shared.properties.PropertyValue;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Entity implements Serializable {

	/**
	 * Marks an absent id or parent id; equals treats any id of zero or more as a real one.
	 */
	public static final long NULL_ENTITY_ID = -1l;
	/**
	 * Key under which equals and hashCode read the MSISDN, always in category 0.
	 */
	private static final Property<String> MSISDN_PROPERTY = new Property<String>("MSISDN", "CUSTOMER", String.class);

	private long id;
	protected int level;
	private String type = "Entity";
	private HashMap<String, IPropertyValue> propertyValues = new HashMap<String, IPropertyValue>();
	private HashMap<String, IPropertyValue> parentPropertyValues = new HashMap<String, IPropertyValue>();
	/**
	 * Values set while history tracking is on, in call order; setting the same key twice adds two
	 * entries here, though the map keeps only the last.
	 */
	private List<IPropertyValue> changedProperties = new ArrayList<IPropertyValue>();
	/**
	 * Filled by meltFrom with values that were already present in this entity.
	 */
	private List<IPropertyValue> updatedProperties = new ArrayList<IPropertyValue>();
	protected List<Entity> children = new ArrayList<Entity>();
	protected long parentID = Entity.NULL_ENTITY_ID;
	private boolean historyTracking = true;

	/**
	 * Values dropped by remove and removeProperties, handed out live by removedProperties.
	 */
	private ArrayList<IPropertyValue> propertiesToBeRemovedPersistently = new ArrayList<IPropertyValue>();

	/**
	 * Sets the level after the no-argument constructor, so id and parent id both start as
	 * NULL_ENTITY_ID.
	 */
	public Entity(int level) {
		this();
		this.level = level;
		this.type = Entity.class.getSimpleName();
	}

	public Entity(long id) {
		this.id = id;
		this.parentID = NULL_ENTITY_ID;
	}

	public Entity() {
		this(NULL_ENTITY_ID); 
		this.type = Entity.class.getSimpleName();
	}

	public Entity(List<IPropertyValue> propertyValues) {
		this(NULL_ENTITY_ID, propertyValues);
	}

	/**
	 * Builds an entity with no id under the given parent; the values go through set, so each is
	 * also recorded as a change, since tracking starts on.
	 */
	public Entity(long theParentID, List<IPropertyValue> propertyValues) {
		this.id = NULL_ENTITY_ID;
		this.parentID = theParentID;
		set(propertyValues);
	}

	/**
	 * turns tracking history of entity on or off
	 */
	public void setHistoryTracking(boolean historyTracking) {
		this.historyTracking = historyTracking;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Looks the value up by the key built from property and category and casts it to the
	 * property's type; a missing key throws instead of returning null.
	 */
	public <T extends Serializable> T get(Property<T> p, long categoryID)
         throws NoSuchPropertyValueException {
		if (propertyValues.containsKey(propertyValueKey(p, categoryID))){
			return (T) propertyValues.get(propertyValueKey(p, categoryID)).getValue();
		}
		throw new NoSuchPropertyValueException(p, categoryID);
	}

	public <T extends Serializable> T getParent(Property<T> p, long categoryID)
	         throws NoSuchPropertyValueException {
			if (parentPropertyValues.containsKey(propertyValueKey(p, categoryID))){
				return (T) parentPropertyValues.get(propertyValueKey(p, categoryID)).getValue();
			}
			throw new NoSuchPropertyValueException(p, categoryID);
		}
	
	/**
	 * Joins category name, category id and property name with dashes, so category name C, id 3 and
	 * name N give C-3-N; the same property in another category is a separate entry.
	 */
	private String propertyValueKey(Property p, long categoryID){
		return p.getCategoryName() + "-" + categoryID+"-"+p.getName();
	}

	/**
	 * Replaces any earlier value under the same key with a new PropertyValue; the history list
	 * only grows here and earlier entries stay in it.
	 */
	public <V extends Serializable> void set(Property<V> p, V value, long categoryID) {
		PropertyValue<V> pv = new PropertyValue<V>(p, categoryID, value);
		if (historyTracking) {
			changedProperties.add(pv);
		}
		propertyValues.put(propertyValueKey(p, categoryID), pv);
	}
	
	/**
	 * Parent values go into their own map and are never recorded as changes.
	 */
	public <V extends Serializable> void setParentProperty(Property<V> p, V value, long categoryID) {
		PropertyValue<V> pv = new PropertyValue<V>(p, categoryID, value);
		parentPropertyValues.put(propertyValueKey(p, categoryID), pv);
	}

    /**
     * Returns a new list, so changing it leaves the map alone; the order follows the HashMap and
     * is not fixed.
     */
    public List<IPropertyValue> getProperties() {
        return new ArrayList<IPropertyValue>(propertyValues.values());
    }

    public <V extends Serializable> IPropertyValue<V> getPropertyValue(Property<V> property, long categoryID) throws NoSuchPropertyValueException{
            if (propertyValues.containsKey(propertyValueKey(property, categoryID))){
                return propertyValues.get(propertyValueKey(property, categoryID));
            }
            throw new NoSuchPropertyValueException(property, categoryID);
    }


    /**
     * Returns the live history list, not a copy.
     */
    public List<IPropertyValue> getModifiedProperties() {
		return changedProperties;
	}

	public void set(List<IPropertyValue> entityProperties) {
		if (entityProperties == null) {
			return;
		}
		for (IPropertyValue pair : entityProperties) {
			set(pair.getProperty(), pair.getValue(), pair.getCategoryID());
		}
	}
	
	public void setParentProperties(List<IPropertyValue> parentProperties) {
		if (parentProperties == null) {
			return;
		}
		for (IPropertyValue pair : parentProperties) {
			setParentProperty(pair.getProperty(), pair.getValue(), pair.getCategoryID());
		}
	}
	
	public List<IPropertyValue> getParentProperties() {
        return new ArrayList<IPropertyValue>(parentPropertyValues.values());
    }

    /**
     * Whatever the map held under the key is queued for removal; if nothing was stored there, null
     * is queued.
     */
    public void remove(Property p, long categoryID) {
        IPropertyValue propertyValueToBeRemoved = propertyValues.remove(propertyValueKey(p, categoryID));
	    propertiesToBeRemovedPersistently.add(propertyValueToBeRemoved);
    }

    public void remove(IPropertyValue pv) {
        remove(pv.getProperty(), pv.getCategoryID());
    }

    /**
     * Queues every current value for removal before clearing the map, so removedProperties then
     * lists all of them.
     */
    public void removeProperties() {
	    propertiesToBeRemovedPersistently.addAll(propertyValues.values());
		propertyValues.clear();
	}

    public List<IPropertyValue> removedProperties(){
        return propertiesToBeRemovedPersistently;
    }

	@Override
	public String toString() {
		return "Entity{" + "id=" + id + ", level=" + level + ", type=" + type
				+ ", propertyValues=" + propertyValues
                + ", parentPropertyValues=" + parentPropertyValues
                + ", children=" + children
				+ '}';
	}

	@Override
	public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Entity entity = (Entity) o;

			// Two non-negative ids that differ rule out equality, e.g. 5 and 7; if either id is
			// negative, such as NULL_ENTITY_ID, only the MSISDN decides, and matching ids alone
			// never make two entities equal.
			if (this.id >=0 && entity.id>=0)
			{
				if (this.id != entity.id)
				{
					return false;
				}
			}


			// Equality depends on the MSISDN in category 0. If either entity lacks it, the two
			// are not equal.
			try {
				String myMSISDN = get(MSISDN_PROPERTY, 0L);
				String itsMSISDN = entity.get(MSISDN_PROPERTY, 0L);
				if (myMSISDN.equals(itsMSISDN))
				{
					return true;
				}
				else
				{
					return false;
				}


			} catch (NoSuchPropertyValueException e) {
				return false;
			}


    }

	@Override
	public int hashCode() {
	    // From the MSISDN in category 0, as equals compares it; 0 without one.
	    IPropertyValue msisdn = propertyValues.get(propertyValueKey(MSISDN_PROPERTY, 0L));
	    return msisdn == null || msisdn.getValue() == null ? 0 : msisdn.getValue().hashCode();
	}

	public List<Entity> getChildren() {
		return children;
	}

	public int getEntityLevel() {
		return this.level;
	}

	public boolean hasParent() {
		return this.parentID != NULL_ENTITY_ID;
	}

	public void removeID() {
		this.id = NULL_ENTITY_ID;
	}

	public void removeParentID() {
		this.parentID = NULL_ENTITY_ID;

	}

	/**
	 * Returns the parent id, or 0 when it is negative: -1 gives 0 and 42 gives 42.
	 */
	public long getParentLevel() {
		return parentID<0 ? 0l : parentID;
	}

	public boolean isNull() {
		return false;
	}

	public long getParentID() {
		return parentID;
	}

	/**
	 * Takes the fresh id only when this entity has none, then switches history tracking off and
	 * leaves it off after returning.
	 */
	public void meltFrom(Entity freshEntity) {
		if (this.id == NULL_ENTITY_ID) {
			this.id = freshEntity.getId();
		}
		setHistoryTracking(false);
		for (IPropertyValue pv : freshEntity.getProperties()) {
			Property p = pv.getProperty();
			Long categoryID = pv.getCategoryID();
			// Values missing here are copied in without becoming changes; for values already
			// present the local value is kept, taken off the change list and added to
			// updatedProperties.
			if (!contains(p, categoryID)) {
				set(p, pv.getValue(), categoryID);
			} else {
				IPropertyValue thePropertyValue = propertyValues.get(propertyValueKey(p, categoryID));
				changedProperties.remove(thePropertyValue);
				updatedProperties.add(thePropertyValue);
			}
		}
	}

	public boolean contains(Property p, Long categoryID) {
		String key = propertyValueKey(p, categoryID);
		return propertyValues.containsKey(key);
	}

	/**
	 * checks whether the entity has no parent id although its level (2 or above) requires one
	 */
	public boolean isOrphan() {
		// For example, level 2 with parent id -1 is an orphan, while level 1 never is.
		boolean doesNotHaveParent = parentID == NULL_ENTITY_ID;
		boolean shouldHaveParent = this.level >= 2;
		return doesNotHaveParent && shouldHaveParent;
	}

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
	  	return this.level;
    }

	public void setParentID(long parentID) {
		this.parentID = parentID;
	}

	public void setChildren(List<Entity> children) {
		this.children = children;
	}

	/**
	 * Appends to whatever list setChildren last stored, so that caller's list changes too.
	 */
	public void addChild(Entity aChild) {
		this.children.add(aChild);

	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}



}
