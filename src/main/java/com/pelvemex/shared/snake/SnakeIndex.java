/*
 * Declares indexing and deindexing elements against snake pointers, and dequeuing the elements
 * found under a key.
 */
package com.pelvemex.shared.snake;

import java.util.Set;

public interface SnakeIndex<T, S> {

  void indexThis(T element, SnakePointer<T> pointer);

  void deindexThis(T element, SnakePointer<T> pointer);

  Set<T> dequeue(S key);
}
