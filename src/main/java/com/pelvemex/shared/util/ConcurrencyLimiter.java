/*
 * Caps how many callers may hold a ticket at once, with a limit that can change at run time. Each
 * blockForTicket must be paired with one returnTicket. All counting happens under one lock, and
 * waiters sleep on its condition.
 */
package com.pelvemex.shared.util;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ConcurrencyLimiter {

  private Lock lock = new ReentrantLock();
  private Condition ticketsAvailable = lock.newCondition();
  private int usedTickets = 0;
  /**
   * volatile so that getConcurrencyLevel can read it without taking the lock.
   */
  private volatile int concurrencyLevel;

  public ConcurrencyLimiter(int concurrencyLevel) {
    this.setConcurrencyLevel(concurrencyLevel);
  }

  /**
   * Lowering the limit takes no tickets back. With level 2 and both tickets held, setting 1 lets
   * the next caller in only after both are returned.
   */
  public void setConcurrencyLevel(int concurrencyLevel) {
    this.lock.lock();
    try {
      int old = this.concurrencyLevel;
      this.concurrencyLevel = concurrencyLevel;
      if (old < this.concurrencyLevel) {
        this.ticketsAvailable.signalAll();
      }
    } finally {
      this.lock.unlock();
    }
  }

  public void blockForTicket() {
    this.lock.lock();
    try {
      // The while rechecks the count after each wakeup. An interrupt is swallowed and the wait
      // goes on.
      while (this.usedTickets >= this.concurrencyLevel) {
        try {
          this.ticketsAvailable.await();
        } catch (InterruptedException e) { }
      }
      this.usedTickets++;
    } finally {
      this.lock.unlock();
    }
  }

  public void returnTicket() {
    this.lock.lock();
    try {
      this.usedTickets--;
      if (this.usedTickets < this.concurrencyLevel) {
        this.ticketsAvailable.signalAll();
      }
    } finally {
      this.lock.unlock();
    }
  }

  public int getConcurrencyLevel() {
    return concurrencyLevel;
  }
}
