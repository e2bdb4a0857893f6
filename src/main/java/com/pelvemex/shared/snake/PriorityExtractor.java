/*
 * Gives the number of priority levels and each element's level index.
 */
package com.pelvemex.shared.snake;

public interface PriorityExtractor<T> {

    int count();

    int getPriority(T elem);

}
