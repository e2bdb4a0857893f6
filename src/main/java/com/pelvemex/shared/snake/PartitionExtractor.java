/*
 * Maps an element to the key PartitionSnake uses to choose its child.
 */
package com.pelvemex.shared.snake;

public interface PartitionExtractor<T> {
	
	String extract(T elem);
	
}
