/*
 * Declares a queue that takes batches of elements and returns them by key and limit, or by indexed
 * pointer.
 */
package com.pelvemex.shared.snake;

import java.util.List;
import java.util.Set;

public interface Snake<T> {

  public void queue(T... elements);

  public List<T> dequeue(String key, int max);

  public <S> Set<T> dequeue(S key, PropertyExtractor<T, S> extractor, SnakePointer<T> pointer);

  public long size();

  void pasivate();

  void reset();

}
