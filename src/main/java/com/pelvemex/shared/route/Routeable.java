/*
 * Gives read and replace access to an object's Route.
 */
package com.pelvemex.shared.route;

public interface Routeable {

	public Route getRoute();
	
	public void setRoute(Route route);
	
}
