/*
 * Declares creation of a Snake for a given string id.
 */
package com.pelvemex.shared.snake;

public interface SnakeFactory<T> {
  public Snake<T> newSnake(String id);
}
