/*
 * A named stop; Route keeps only the name this returns.
 */
package com.pelvemex.shared.route;

public interface Checkpoint {

	public String getName();
	
}
