package com.pelvemex.shared.util;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * In memory event pinger that supports keeping track of the number of pings over a sliding time window.
 * A time window is given at construction time.
 * A circular buffer is used to count the number of pings at each window of time elapsed between the first ping and the present
 * event.
 * If the requested time window is > than the size of the circular buffer, avg() and sum() operations will throw an
 * exception.
 * Remember to alway do avg() or sum() only on a window <= of the buffer size.
 */
public class Pinger
{
  private int[] buffer;

  private long firstPing = -1;
  private long lastPing = 0;

  public Pinger(int amount, TimeUnit unit)
  {
    // One slot per second of the window plus one, for example 10 SECONDS gives 11 slots; sum reads
    // the slots before the current second, so the current partial second is kept out of a
    // full-window total.
    buffer = new int[(int) unit.toSeconds(amount) + 1];
  }

  public void ping()
  {
    this.ping(1);
  }

  public void ping(int amount)
  {
    dbg("png1");
    final int pos = currentPos();
    buffer[pos] = buffer[pos] + amount;

    // Set only on the first ping and kept afterwards; it stays -1 until then.
    firstPing = firstPing > 0 ? firstPing : System.currentTimeMillis();
    dbg("png2");
  }

  public double avg(int amount, TimeUnit unit)
  {
    long n = unit.toSeconds(amount);
    //might be that the history is not complete though (e.g. when computing the avg of the last minute when the Pinger has only 30 seconds. The 30 last seconds will have a 0 value written in the Pinger.
    if (n > (System.currentTimeMillis() / 1000) - (firstPing / 1000)) return -1;
    // Double division over the whole window, idle seconds included: 9 pings over a 10 second
    // window gives 0.9. An n of 0 gives 0.0 / 0, which is NaN.
    return sum(amount, unit) / n;
  }

  public double sum(int amount, TimeUnit unit)
  {
    dbg("sum1");
    long n = unit.toSeconds(amount);
    // n may equal buffer.length; the loop then wraps around and also adds the current second's
    // slot.
    if (n > buffer.length)
    {
      throw new IllegalArgumentException("Amount > size");
    }

    int pos = currentPos();
    double sum = 0;
    for (int i = 0; i < n; i++)
    {
      // Steps back before reading, so the current second is left out; from index 0 it wraps to the
      // last slot.
      pos = pos > 0 ? --pos : buffer.length-1; //circular buffer

      sum += buffer[pos];
    }
    dbg("sum2");
    return sum;
  }

  /**
   * Computes the buffer position of the current second and clears the positions
   * that have not been used since the last invocation.
   * Each ping causes an invocation of this method.
   * Each avg or sum also triggers an invocation of this method.
   *
   * @return the buffer position of the current second
   */
  private int currentPos()
  {
    // Slot index is the epoch second modulo the buffer length, so each slot is reused every
    // buffer.length seconds.
    int pos = (int) (System.currentTimeMillis() / 1000) % buffer.length;
    dbg("gp1 ("+pos+")");

    //reset if no ping has been done in the past buffer time
    if (buffer.length <= System.currentTimeMillis() / 1000 - lastPing / 1000)
    {
      Arrays.fill(this.buffer, 0);
    }
    else
    {
      int lastPos = ((int) (lastPing / 1000) % buffer.length);
      //reset the positions that are not used in the last buffer size seconds.
      if (lastPos != pos)
      {
        //a portion of the buffer must be reset
        if (lastPos < pos)
        {
          //the portion goes from lastPos to pos.
          //if the pings happens regularly, then this does nothing
          if (lastPos < buffer.length)
            Arrays.fill(this.buffer, lastPos + 1, pos + 1, 0);
        }
        else
        {
          //the portion goes from 0 to pos and from lastPos to buffer.length
          if (lastPos < buffer.length)
            Arrays.fill(this.buffer, lastPos + 1, buffer.length, 0);
          // Wrapped case: clears from the start up to and including pos. The slot for the new
          // second still holds counts from buffer.length seconds earlier.
          Arrays.fill(this.buffer, 0, pos + 1, 0);
        }
      }
    }

    // Updated by sum and avg too, so clearing follows the last access of any kind, not just the
    // last ping.
    lastPing = System.currentTimeMillis();
    dbg("gp2");
    return pos;
  }


  @Override
  public String toString()
  {
    return "Pinger{" +
        "buffer=" + Arrays.toString(buffer) +
        ", firstPing=" + firstPing +
        ", lastPing=" + lastPing +
        '}';
  }

  private void dbg(String s)
  {
  }

  //testing
  public static void main(String[] args) throws Exception
  {
    testPings();
    test1PingPerSecond();
    test2PingsPerSecond();
    testNoPingInLastSecond();
    testInterPing();
    testWindowTooBig();
    testRound();
    testRound2();
    testPerfPing();
    testPerfBigPinger();
  }

  private static void testPings() throws Exception
  {
    Pinger pinger;

    pinger = new Pinger(10, TimeUnit.SECONDS);
    for(int i=0; i<1000; i++)
      pinger.ping();

    //avg is -1 because pings have been happening only in the last second.
    check(pinger, -1, pinger.avg(10, TimeUnit.SECONDS));
  }

  private static void test1PingPerSecond() throws Exception
  {
    Pinger pinger;


    //1 ping / sec
    pinger = new Pinger(10, TimeUnit.SECONDS);
    for(int i=0; i<10; i++)
    {
      pinger.ping();
      Thread.sleep(1000); //1 sec
    }
    check(pinger, 1, pinger.avg(1, TimeUnit.SECONDS));
    check(pinger, 1, pinger.avg(5, TimeUnit.SECONDS));
    check(pinger, 1, pinger.avg(9, TimeUnit.SECONDS));
    check(pinger, 1, pinger.avg(10, TimeUnit.SECONDS));
    // About 10 seconds have passed since the first ping, so an 11 second window returns -1.
    check(pinger, -1, pinger.avg(11, TimeUnit.SECONDS));
  }

  private static void test2PingsPerSecond() throws Exception
  {
    Pinger pinger;

    //2 pings / sec for 10 seconds
    pinger = new Pinger(10, TimeUnit.SECONDS);
    for(int i=0; i<10; i++)
    {
      pinger.ping();
      pinger.ping();
      if (i<9)
        Thread.sleep(1000); //1 sec
    }
    check(pinger, 2, pinger.avg(1, TimeUnit.SECONDS));
    check(pinger, 2, pinger.avg(5, TimeUnit.SECONDS));
    check(pinger, 2, pinger.avg(9, TimeUnit.SECONDS));
    // The last sleep is skipped, so only 9 whole seconds have passed and a 10 second window
    // returns -1.
    check(pinger, -1, pinger.avg(10, TimeUnit.SECONDS));
  }

  private static void testNoPingInLastSecond() throws Exception
  {
    Pinger pinger;

    //1 ping / sec for 10 seconds, 1 sec idle
    pinger = new Pinger(10, TimeUnit.SECONDS);
    for(int i=0; i<10; i++)
    {
      pinger.ping();
      Thread.sleep(1000); //1 sec
    }
    //sleeps, no pings in last second
    Thread.sleep(1000);

    check(pinger, 0, pinger.avg(1, TimeUnit.SECONDS));
    // The current second is excluded and the previous one was idle, so 4 pings over 5 seconds
    // gives 0.8; over 10 seconds it is 9 / 10.
    check(pinger, 0.8, pinger.avg(5, TimeUnit.SECONDS));
    check(pinger, 0.9, pinger.avg(10, TimeUnit.SECONDS));
  }



  private static void testInterPing() throws Exception
  {
    Pinger pinger;

    //1 ping every 2 sec for 10 seconds
    pinger = new Pinger(10, TimeUnit.SECONDS);
    for(int i=0; i<10; i++)
    {
      if (i%2 == 0)
        pinger.ping();
      Thread.sleep(1000); //1 sec
    }
    check(pinger, 0, pinger.avg(1, TimeUnit.SECONDS));
    // Pings fell on even seconds 0 to 8. The 9 seconds before the current one hold 4 of them (4 /
    // 9), and 10 seconds hold all 5 (0.5).
    check(pinger, 0.4444444444444444, pinger.avg(9, TimeUnit.SECONDS));
    check(pinger, 0.5, pinger.avg(10, TimeUnit.SECONDS));
    check(pinger, -1, pinger.avg(11, TimeUnit.SECONDS));
  }

  private static void testWindowTooBig() throws Exception
  {
    Pinger pinger = new Pinger(10, TimeUnit.SECONDS);
    try
    {
      // A minute is 60 slots against 11, so sum throws. Passes only through the catch branch.
      pinger.avg(1, TimeUnit.MINUTES);
      check(pinger, 1, 0);
    }
    catch(Exception e)
    {
      check(pinger, 0, 0);
    }
  }


  //----- Round
  private static void testRound() throws Exception
  {
    Pinger pinger = new Pinger(5, TimeUnit.SECONDS);
    //1 ping / sec for 10 seconds
    for(int i=0; i<10; i++)
    {
      pinger.ping();
      if (i<9)
        Thread.sleep(1000); //1 sec
    }
    check(pinger, 1, pinger.avg(1, TimeUnit.SECONDS));
    check(pinger, 1, pinger.avg(5, TimeUnit.SECONDS));
  }

  private static void testRound2() throws Exception
  {
    Pinger pinger = new Pinger(5, TimeUnit.SECONDS);

    //1 ping and sleep. Must be 0.2
    pinger.ping();
    Thread.sleep(5000); //sleep
    // A ping at second 0 and now second 5: the window 4..0 holds it, so 1 / 5.
    check(pinger, 0.2, pinger.avg(5, TimeUnit.SECONDS));

    //sleep a little more to go at the next second
    Thread.sleep(1000); //sleep
    check(pinger, 0, pinger.avg(5, TimeUnit.SECONDS));

    //5 pings and sleep. Must be 1
    pinger.ping();
    pinger.ping();
    pinger.ping();
    pinger.ping();
    pinger.ping();
    Thread.sleep(4000); //sleep
    // Five pings at second 6 and now second 10: the window 9..5 holds all of them.
    check(pinger, 1, pinger.avg(5, TimeUnit.SECONDS));

    //sleep a little more to go at the next second
    Thread.sleep(1000); //sleep
    //another ping. Must be 0.2
    pinger.ping();
    Thread.sleep(5000); //sleep
    check(pinger, 0.2, pinger.avg(5, TimeUnit.SECONDS));


    //sleep a little more to go at the next second
    Thread.sleep(1000); //sleep
    check(pinger, 0, pinger.avg(5, TimeUnit.SECONDS));
  }


  private static void testPerfPing() throws Exception
  {
    Pinger pinger = new Pinger(5, TimeUnit.SECONDS);

    //check t
    int N = 100000;
    long ti = System.currentTimeMillis();
    for(int i=0; i< N; i++)
      pinger.ping();
    long tf = System.currentTimeMillis();
    // Passes when the average ping takes under a microsecond.
    check(pinger, 1.0 * (tf-ti) / N < 1.0/1000 ? 1 : 0, 1);
  }

  private static void testPerfBigPinger() throws Exception
  {
    // 24 hours gives 86401 slots and 7 days gives 604801 slots. Reading an empty pinger must
    // return 0 within 10 ms and 50 ms.
    Pinger pinger = new Pinger(24, TimeUnit.HOURS);

    long ti;
    long tf;
    double day;
    double week;

    //check t
    ti = System.currentTimeMillis();
    day = pinger.avg(24, TimeUnit.HOURS);
    tf = System.currentTimeMillis();
    check(pinger, 0, day);
    check(pinger, tf-ti < 10 ? 1 : 0, 1);

    pinger = new Pinger(7, TimeUnit.DAYS);
    ti = System.currentTimeMillis();
    week = pinger.avg(7, TimeUnit.DAYS);
    tf = System.currentTimeMillis();
    check(pinger, 0, week);
    check(pinger, tf-ti < 50 ? 1 : 0, 1);
  }

  private static void concurrency() throws Exception
  {
    final int seconds = 10;

    final Pinger pinger = new Pinger(seconds, TimeUnit.SECONDS);

    new Thread(new Runnable() {
      @Override
      public void run()
      {
        while(true)
        {
          for(int i=0; i<seconds; i++)
          {
            pinger.ping();
            try
            {
              Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
            }
          }
        }
      }
    }).start();

    new Thread(new Runnable() {
      @Override
      public void run()
      {
        while(true)
        {
          try
          {
            Thread.sleep(seconds*1000);
          }
          catch (InterruptedException e)
          {
          }
          System.out.println("\nbefore avg "+pinger);
          check(pinger, 1, pinger.avg(seconds, TimeUnit.SECONDS));
        }
      }
    }).start();



  }

/**
 * Never throws: a mismatch beyond 0.001 prints expected, result, state and the caller's stack
 * trace.
 */
private static void check(Pinger pinger, double expected, double result, String... msg)
{
  String m = msg.length > 0 ? msg[0] : "";
  if (Math.abs(expected - result) < 0.001)
  {
    System.out.println("OK " + m);
  }
  else
  {
    if (!m.equals(""))
      System.out.println(m);
    System.out.println(expected);
    System.out.println(result);
    System.out.println(pinger);

    try
    {
      // Thrown and caught at once only to print where the failed check was called from.
      throw new RuntimeException();
    }
    catch (RuntimeException e)
    {
      e.printStackTrace(System.out);
    }
  }
}
}
