/*
 * Serializable record of the checkpoints passed, kept in order of addition. Only the names
 * returned by getName are stored, not the Checkpoint objects themselves.
 */
package com.pelvemex.shared.route;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Route implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private List<String> checkpoints = new ArrayList<String>();
	
	public Route(){
	
	}
	
	public Route(Checkpoint start){
		checkpoints.add(start.getName());
	}

	/**
	 * Copies base's names. A null base gives an empty route.
	 */
	public Route(Route base) {
		if(base != null)
			checkpoints.addAll(base.checkpoints);
	}

	public void addCheckpoint(Checkpoint checkpoint){
		this.checkpoints.add(checkpoint.getName());
	}
	
	/**
	 * Joins the names with colons and adds no trailing separator, e.g. names A, B and C give
	 * A:B:C.
	 */
	public String toString(){

		StringBuilder stringBuilder = new StringBuilder(8 * checkpoints.size());
		
		for (int i = 0; i < checkpoints.size(); i++) {
			
			String checkpoint = checkpoints.get(i);
			
			stringBuilder.append(checkpoint);
			
			if(i < checkpoints.size() - 1){
				stringBuilder.append(":");
			}
			
		}
		
		return stringBuilder.toString();
		
	}
	
}
