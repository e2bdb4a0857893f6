/*
 * Unchecked signal that a pointer's file is gone, with the position's text as message.
 */
package com.pelvemex.shared.snake;

@SuppressWarnings("rawtypes")
public class ObsoletePositionException extends RuntimeException {
	
	public ObsoletePositionException(SnakePointer position){
		super(position.getPosition().toString());
	}
	
}
