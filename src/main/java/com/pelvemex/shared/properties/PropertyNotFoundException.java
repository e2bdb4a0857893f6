package com.pelvemex.shared.properties;

import java.util.ArrayList;
import java.util.List;

public class PropertyNotFoundException extends Exception {
	private static final long serialVersionUID = -5321985266032163972L;
	
	
	private List<Property> properties = new ArrayList<>();

	/**
	 * Requires a non-null property, because its toString is called here.
	 */
	public PropertyNotFoundException(Property property) {
		super("The property "+property.toString()+" was not found on the repository.");
		properties.add(property);
	}

	/**
	 * The list stays empty, so getMessage returns this message.
	 */
	public PropertyNotFoundException(long id) {
		super("The properties with ID="+id+" was not found on the repository.");
	}

	public PropertyNotFoundException(List<Property> properties) {
		this.properties.addAll(properties);
	}

	/**
	 * Built from the list on every call; with an empty list, the message passed to super is returned.
	 * Properties "a" and "b" give "The following properties were not persisted:\t a\t b".
	 */
	public String getMessage() {
		if (properties.isEmpty() && super.getMessage() != null) {
			return super.getMessage();
		}
		String text = "The following properties were not persisted:";
		for (Property propertyNotPersisted : properties) {
			text = text+("\t "+propertyNotPersisted.toString());
		}
		return text;
	}

	public List<Property> getProperties() {
		return properties;
	}
}
