/*
 * Names a position in one snake; equals matters because pointers are kept in hash sets.
 */
package com.pelvemex.shared.snake;

public interface SnakePointer<T> {

  Snake<T> getSnake();

  Object getPosition();

  @Override
  boolean equals(Object obj);

}
