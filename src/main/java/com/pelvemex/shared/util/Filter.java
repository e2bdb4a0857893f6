/*
 * Predicate on one element, and Serializable, so every filter built in Filters is too.
 */
package com.pelvemex.shared.util;

import java.io.Serializable;

public interface Filter<T> extends Serializable {
  public boolean accept(T element);
}
