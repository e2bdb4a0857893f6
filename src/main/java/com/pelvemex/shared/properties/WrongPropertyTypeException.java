/*
 * Checked exception that carries only the message the caller gives it.
 */
package com.pelvemex.shared.properties;

public class WrongPropertyTypeException extends Exception {
	private static final long serialVersionUID = 1L;

	public WrongPropertyTypeException(String message) {
		super(message);
	}
}
