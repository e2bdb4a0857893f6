/*
 * One-shot result holder: resolve may be called once, and any number of threads block in get until
 * it is. A second resolve throws.
 */
package com.pelvemex.shared.util;

import java.util.concurrent.TimeUnit;

public class Future<T> {

  public T object = null;
  public volatile boolean resolved = false;

  public synchronized T get() {
    while (!this.resolved) {
      try {
        this.wait(0);
      } catch (InterruptedException e) { }
    }
    return this.object;
  }

  /**
   * Waits at most once and returns object, which is null if still unresolved. An amount under one
   * millisecond becomes wait(0), which waits with no limit.
   */
  public synchronized T get(int amount, TimeUnit unit) {
    try {
      if (!this.resolved) {
        this.wait(unit.toMillis(amount));
      }
    } catch (InterruptedException e) { }
    return this.object;
  }

  public synchronized void resolve(T object) {
    if (this.resolved) {
      throw new RuntimeException("already resolved");
    }
    this.object = object;
    this.resolved = true;
    this.notifyAll();
  }
}
