/*
 * Derives a value of type S from an element; keyed dequeue takes one as a parameter.
 */
package com.pelvemex.shared.snake;

public interface PropertyExtractor<T, S> {
	
	S extract(T elem);
	
}
