/*
 * A Checkpoint whose name is fixed at construction and returned unchanged.
 */
package com.pelvemex.shared.route;

public class SimpleCheckpoint implements Checkpoint {

	private String name;
	
	public SimpleCheckpoint(String name) {
		this.name = name;
	}
	
	@Override
	public String getName() {
		return name;
	}

}
