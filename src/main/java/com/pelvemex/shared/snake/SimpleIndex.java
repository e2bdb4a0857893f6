package com.pelvemex.shared.snake;

import com.pelvemex.shared.util.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Simple index.
 * Index data structure is a key-to-set<SnakePointer> map where the map
 * key is the property extracted from an element and the map value is a set of
 * pointers to the snake(s) that contain the piece of data.
 */

public class SimpleIndex<T, S> implements SnakeIndex<T, S> {

  private static final Logger logger = LoggerFactory.getLogger(SimpleIndex.class);
  private final Map<S, Set<SnakePointer<T>>> invertedIndex = new HashMap<S, Set<SnakePointer<T>>>(1024);
  private final PropertyExtractor<T, S> extractor;

  public SimpleIndex(final PropertyExtractor<T, S> extractor) {
    this.extractor = extractor;
  }

  @Override
  public void indexThis(final T element, final SnakePointer<T> pointer) {
    final S key = extractor.extract(element);
    // Elements whose extracted key is null are never indexed; deindexThis and dequeue ignore them
    // the same way.
    if (key == null) {
      return;
    }
    Set<SnakePointer<T>> positions;
    // The lock covers the get-or-create step and the add, so every pointer indexed under one key is
    // added to the same shared set, and sets change only under the lock.
    synchronized (invertedIndex) {
      positions = invertedIndex.get(key);
      if (positions == null) {
        invertedIndex.put(key, (positions = new HashSet<SnakePointer<T>>(1)));
      }
      positions.add(pointer);
    }
    LogUtil.debug(logger, "indexThis: {} - {}", key, pointer.getPosition());
  }

  @Override
  public void deindexThis(final T element, final SnakePointer<T> pointer) {
    S key = extractor.extract(element);
    if (key == null) {
      return;
    }
    Set<SnakePointer<T>> positions;
    synchronized (invertedIndex) {
      positions = invertedIndex.get(key);
      if (positions != null && !positions.isEmpty()) {
        // A set left empty stays in the map and is never removed.
        positions.remove(pointer);
      }
    }
    LogUtil.debug(logger, "deindexThis: {} - {}", key, pointer.getPosition());
  }

  @Override
  public Set<T> dequeue(final S key) {
    Set<SnakePointer<T>> positions;
    synchronized (invertedIndex) {
      positions = invertedIndex.get(key);
      // Iterates a copy, taken under the lock, so the loop below is not disturbed if the live set
      // changes while each snake is dequeued.
      if (positions != null) {
        positions = new HashSet<SnakePointer<T>>(positions);
      }
    }
    if (positions != null && !positions.isEmpty()) {
      Set<T> result = new HashSet<T>();
      for (SnakePointer<T> pointer : positions) {
        LogUtil.debug(logger, "dequeue: {} - {}", key, pointer);
        try {
          final Set<T> set = pointer.getSnake().dequeue(key, extractor, pointer);
          result.addAll(set);
        } catch (ObsoletePositionException e) {
          LogUtil.debug(logger, "obsolete pointer: {} - {}", key, pointer.getPosition());
        }
      }
      return result;
    }
    // Returns an empty immutable set when the key is unknown or all its pointers are gone.
    return Collections.emptySet();
  }

}
