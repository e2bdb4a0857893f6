/*
 * Checked exception that keeps the Property whose value could not be found.
 */
package com.pelvemex.shared.entities;

import com.pelvemex.shared.properties.Property;

public class ValueNotFoundException extends Exception {

    private Property property;

    public ValueNotFoundException(Property property){
        this.property = property;

    }
}
