/*
 * Singleton IPropertyValue that reports fixed values: the text "NULL", no property, and the
 * NULL_CATEGORY_ID constant inherited from the interface. Its setters discard their input, so the
 * shared instance never changes.
 */
package com.pelvemex.shared.properties.conditions;

import com.pelvemex.shared.properties.IPropertyValue;
import com.pelvemex.shared.properties.Property;

import java.io.Serializable;

public class NullPropertyValue implements IPropertyValue{
    /**
     * Created once when the class loads; the private constructor stops further instances.
     */
    private static NullPropertyValue instance = new NullPropertyValue();

    private NullPropertyValue(){}

    public static NullPropertyValue getInstance(){
        return instance;
    }

    @Override
    public String getName() {
        return "Null Property Value";
    }

    @Override
    public Serializable getValue() {
        return "NULL";
    }

    @Override
    public Property getProperty() {
        return null;
    }

    @Override
    public Long getCategoryID() {
        return NULL_CATEGORY_ID;
    }

    /**
     * Does nothing, so the shared instance stays the same for every holder.
     */
    @Override
    public void setValue(Serializable value) {

    }

    @Override
    public void setProperty(Property property) {

    }
}
