/*
 * Checks Pinger's windowed sums and averages, RateLimiter's tickets per second and
 * ConcurrencyLimiter's ticket count against the real clock. Timing comes from Thread.sleep, so
 * each test first lines itself up with wall-clock seconds before counting.
 */
package com.pelvemex.shared.util;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class LimiterTest {

    @Test
    public void pingerWindow() throws Exception {
        Pinger pinger = new Pinger(3, TimeUnit.SECONDS);
        // Wakes about 100 ms after the next whole second begins: at 400 ms past a second it sleeps
        // 700 ms. The pings then land early in a second, and each later 1000 ms sleep moves
        // exactly one second on.
        Thread.sleep(1100 - System.currentTimeMillis() % 1000);
        pinger.ping(4);
        // The 4 pings sit only in the current second, and the test expects -1 here rather than an
        // average of zero.
        assertEquals("the window has not passed yet", -1, pinger.avg(2, TimeUnit.SECONDS), 0);
        Thread.sleep(1000);
        pinger.ping();
        pinger.ping();
        Thread.sleep(1000);
        // Seconds so far hold 4, then 2, and the clock is now in a third second. So sum(1) covers
        // only the 2, sum(2) gives 4 + 2 = 6, and avg(2) gives 6 / 2 = 3.
        assertEquals("the current second is left out", 2, pinger.sum(1, TimeUnit.SECONDS), 0);
        assertEquals(6, pinger.sum(2, TimeUnit.SECONDS), 0);
        assertEquals(3, pinger.avg(2, TimeUnit.SECONDS), 0);
        try {
            // A span of a minute is longer than the 3-second window given to the constructor, and
            // must throw.
            pinger.sum(1, TimeUnit.MINUTES);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void pingerClearsASlotIdleForTheWholeWindow() throws Exception {
        Pinger pinger;
        long second;
        do { // ping(5) late in a second, and wholly within it
            while (System.currentTimeMillis() % 1000 < 700) Thread.sleep(5);
            // A fresh Pinger is built on each pass, so a retry after the second rolls over starts
            // from nothing, and second names the second that holds all 5 pings.
            pinger = new Pinger(2, TimeUnit.SECONDS);
            second = System.currentTimeMillis() / 1000;
            pinger.ping(5);
        } while (System.currentTimeMillis() / 1000 != second);
        while (System.currentTimeMillis() / 1000 < second + 3) Thread.sleep(5);
        pinger.ping(); // the same slot of 3, less than 3000 ms later
        // Only 1 is expected, so the 5 pings made in this slot three seconds earlier must no
        // longer count.
        assertEquals(1, pinger.sum(3, TimeUnit.SECONDS), 0);
    }

    @Test
    public void rateLimiterTicketsPerWindow() throws Exception {
        RateLimiter limiter = new RateLimiter(2.7);
        Thread.sleep(100);
        assertTrue(limiter.tryToAcquireTicket());
        // This takes the second ticket of the second, as the false on the next line shows.
        limiter.blockIfNoTickets();
        assertFalse("2.7 gives two tickets a second", limiter.tryToAcquireTicket());
        long start = System.currentTimeMillis();
        limiter.blockIfNoTickets();
        // With no ticket left, the call is expected to wait for a later window, more than 500 ms.
        assertTrue(System.currentTimeMillis() - start > 500);
        limiter.done();
    }

    @Test
    public void concurrencyLimiterMakesAThirdHolderWait() throws Exception {
        final ConcurrencyLimiter limiter = new ConcurrencyLimiter(2);
        // Both tickets are held by the test thread, so the third holder can only get one after
        // returnTicket.
        limiter.blockForTicket();
        limiter.blockForTicket();
        Thread third = new Thread(new Runnable() {
            public void run() {
                limiter.blockForTicket();
            }
        });
        third.start();
        // The 300 ms join gives the third thread time to reach blockForTicket and stay blocked
        // there.
        third.join(300);
        assertTrue("waits while two tickets are held", third.isAlive());
        limiter.returnTicket();
        third.join(1000);
        assertFalse(third.isAlive());
    }
}
