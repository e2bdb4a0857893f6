/*
 * Keeps the min, max and running mean of numeric samples for a period that restarts once duration
 * ms have passed since the last reset. Every ping and getter checks the period first, so stale
 * figures are dropped only when the object is next used.
 */
package com.pelvemex.shared.util;

import java.util.concurrent.TimeUnit;

public class Stater <T extends Number>
{
  private T minT;
  private T maxT;

  private long count;
  private double avg;

  private long ti;
  private long duration;

  public Stater()
  {
    // toMillis of Long.MAX_VALUE ms is Long.MAX_VALUE, which the elapsed time never exceeds, so
    // the period never restarts automatically.
    this(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
  }

  public Stater(long amount, TimeUnit unit)
  {
    this.duration = unit.toMillis(amount);
    this.reset();
  }

  public synchronized void ping(T t)
  {
    resetIfDurationHasBeenExceeded();

    minT = (minT == null ? t : (t.doubleValue() < minT.doubleValue() ? t : minT));
    maxT = (maxT == null ? t : (maxT.doubleValue() < t.doubleValue() ? t : maxT));

    // Incremental mean: from count 0 the -1 start is multiplied by zero, so the first sample
    // becomes avg; after samples 2 and 4, (2*1+4)/2 = 3.
    avg = (avg * count + t.doubleValue())/ ++count;
  }

  public synchronized T getMin()
  {
    resetIfDurationHasBeenExceeded();
    return minT;
  }


  public synchronized T getMax()
  {
    resetIfDurationHasBeenExceeded();
    return maxT;
  }

  public synchronized double getAvg()
  {
    resetIfDurationHasBeenExceeded();
    return avg;
  }

  public synchronized void reset()
  {
    this.minT = null;
    this.maxT = null;
    this.count = 0;
    // Until the first ping, getAvg returns -1, and getMin and getMax return null.
    this.avg = -1;

    this.ti = System.currentTimeMillis();
  }

  private void resetIfDurationHasBeenExceeded()
  {
    if (System.currentTimeMillis() - ti > duration)
      reset();
  }

  @Override
  public String toString()
  {
    return "Stater{" +
        "min=" + minT +
        ", max=" + maxT +
        ", count=" + count +
        ", avg=" + avg +
        '}';
  }
}
