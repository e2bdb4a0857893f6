package com.pelvemex.shared.util;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Thread that refills a pool of tickets every window.
 * Callers either block until a ticket is available or try to acquire one
 * without blocking, which limits the rate at which work is performed.
 */
public class RateLimiter extends Thread
{
  private Lock lock = new ReentrantLock();
  private Condition ticketsAvailable = lock.newCondition();

  private volatile double rate;
  private volatile int ticketsPerWindow; //the number of tickets that are put every window
  private volatile int window;  //smallest: 1000ms, then multiples of this, never less than this
  private int currentTickets;
  private volatile boolean done = false;

  public RateLimiter(double rate)
  {
    setRate(rate);
    // setRate runs before start, so the first refill already uses the rate.
    start();
  }

  public void setRate(double rate)
  {
    this.rate = rate;
    if (rate == 0)
    {
      ticketsPerWindow = 0;
      window = 1000;
    }
    else if (rate >= 1)
    {
      // The fractional part is dropped: 2.7 gives 2 tickets per second.
      ticketsPerWindow = (int)rate;
      window = 1000;
    }
    else
    {
      ticketsPerWindow = 1;
      // Truncated before multiplying: 0.4 gives 1 / 0.4 = 2.5, then 2, so 2000 ms and 0.5 per
      // second.
      window = (int)(1/rate)*1000;
    }
  }

  public void blockIfNoTickets()
  {
    lock.lock();
    try
    {
      // An interrupt returns at once with the interrupt status set, without a ticket. With rate 0
      // no tickets are issued, so callers wait until the rate is raised or they are interrupted.
      while(currentTickets == 0)
      {
        try
        {
          ticketsAvailable.await();
        }
        catch (InterruptedException e)
        {
          Thread.currentThread().interrupt();
          return;
        }
      }
      currentTickets--;
    }
    finally
    {
      lock.unlock();
    }
  }

  public boolean tryToAcquireTicket()
  {
    lock.lock();
    try
    {
      if (currentTickets <= 0)
      {
        return false;
      }
      else
      {
        currentTickets--;
        return true;
      }
    }
    finally
    {
      lock.unlock();
    }
  }

  @Override
  public void run()
  {
    while (!done)
    {
      lock.lock();
      try
      {
        // Replaces the count rather than adding to it, so unused tickets never carry over to the
        // next window.
        currentTickets = ticketsPerWindow;
        ticketsAvailable.signalAll();
      }
      finally
      {
        lock.unlock();
      }
      try
      {
        Thread.sleep(window);
      }
      catch (InterruptedException e)
      {
        //ignore
      }
    }
  }

  public double getRate()
  {
    return rate;
  }

  public void done()
  {
    // Takes effect only after the current sleep, up to one window later.
    done = true;
  }
}
