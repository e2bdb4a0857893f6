/*
 * Checked exception for visitor failures, built only from a message and a cause.
 */
package com.pelvemex.shared.properties.conditions.visitors;

@SuppressWarnings("serial")
public class VisitorException extends Exception {

	public VisitorException(String msg, Throwable cause){
		super(msg, cause);
	}
	
}
