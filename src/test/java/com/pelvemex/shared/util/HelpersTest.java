/*
 * Tests small utilities: the Filters combinators, a one-shot Future, CmpUtil comparisons,
 * cause-chain search in ExceptionUtil, NetUtil, the Stater min, max and average tracker, and the
 * JSON rendering of log arguments in LogUtil. Each test drives a utility directly and checks its
 * outcome. The Future and Stater checks rely on short sleeps in real time.
 */
package com.pelvemex.shared.util;

import org.junit.Test;
import org.slf4j.Logger;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class HelpersTest {

    static Filter<Integer> greaterThan(final int limit) {
        return new Filter<Integer>() {
            public boolean accept(Integer element) {
                return element > limit;
            }
        };
    }

    @Test
    public void filters() {
        Filter<Integer> between = Filters.and(greaterThan(1), Filters.not(greaterThan(5)));
        assertTrue(between.accept(3));
        assertFalse(between.accept(6));
        Filter<Integer> outside = Filters.or(Filters.not(greaterThan(1)), greaterThan(5));
        assertTrue(outside.accept(0));
        assertFalse(outside.accept(3));
        // An empty and-list accepts everything and an empty or-list accepts nothing, the usual
        // identities for conjunction and disjunction.
        assertTrue(Filters.and(new ArrayList<Filter<Integer>>()).accept(1));
        assertFalse(Filters.or(new ArrayList<Filter<Integer>>()).accept(1));
    }

    @Test
    public void future() throws Exception {
        final Future<String> future = new Future<String>();
        // A timed get on an unresolved future returns null after the timeout rather than throwing;
        // once resolved, get returns at once and a second resolve throws.
        assertNull("a timed get gives up", future.get(50, TimeUnit.MILLISECONDS));
        new Thread(new Runnable() {
            public void run() {
                ThreadUtil.sleepFor(100, TimeUnit.MILLISECONDS);
                future.resolve("done");
            }
        }).start();
        assertEquals("done", future.get());
        assertEquals("done", future.get(1, TimeUnit.MILLISECONDS));
        try {
            future.resolve("again");
            fail();
        } catch (RuntimeException expected) {
            assertEquals("already resolved", expected.getMessage());
        }
    }

    @Test
    public void comparisons() throws Exception {
        // cmpEQ and cmpIN return true on a match and false when the compared value is null, and
        // throw NoMatchException on a mismatch; cmpIN takes a single number or a lo-hi range with
        // the lower end included.
        assertTrue(CmpUtil.cmpEQ(3, 3));
        assertTrue(CmpUtil.cmpEQ("a", "a"));
        assertFalse(CmpUtil.cmpEQ(3, (Integer) null));
        assertTrue(CmpUtil.cmpIN(15, "10-20"));
        assertTrue(CmpUtil.cmpIN(7, "7"));
        assertFalse(CmpUtil.cmpIN(7, null));
        for (Object[] mismatch : new Object[][]{{3, 4}, {"a", "b"}, {21, "10-20"}}) {
            try {
                // The instanceof checks pick the overload from the pair's types: {3, 4} goes to
                // the Integer cmpEQ, {a, b} to the String one, and {21, 10-20} to cmpIN.
                if (mismatch[1] instanceof Integer) CmpUtil.cmpEQ((Integer) mismatch[0], (Integer) mismatch[1]);
                else if (mismatch[0] instanceof String) CmpUtil.cmpEQ((String) mismatch[0], (String) mismatch[1]);
                else CmpUtil.cmpIN((Integer) mismatch[0], (String) mismatch[1]);
                fail(Arrays.toString(mismatch));
            } catch (CmpUtil.NoMatchException expected) {
            }
        }
        // The _NX variants return null instead of throwing on a mismatch and still give false for
        // a null operand, so callers get three outcomes.
        assertTrue(CmpUtil.cmpEQ_NX(3, 3));
        assertNull(CmpUtil.cmpEQ_NX(3, 4));
        assertFalse(CmpUtil.cmpEQ_NX("a", null));
        assertNull(CmpUtil.cmpEQ_NX("a", "b"));
        assertTrue(CmpUtil.cmpIN_NX(10, "10-20"));
        assertNull(CmpUtil.cmpIN_NX(9, "10-20"));
    }

    @Test
    public void causesHostAndStats() {
        Exception timeout = new RuntimeException("call failed", new IllegalStateException(new SocketTimeoutException("Read timed out")));
        // wasCausedBy walks the cause chain to the given type and checks that its message contains
        // the text ignoring case, so READ TIMED matches Read timed out; the bare exception with no
        // message does not match even the empty text.
        assertTrue(ExceptionUtil.wasCausedBy(timeout, SocketTimeoutException.class, "READ TIMED"));
        assertFalse(ExceptionUtil.wasCausedBy(timeout, SocketTimeoutException.class, "connect"));
        assertFalse(ExceptionUtil.wasCausedBy(new SocketTimeoutException(), SocketTimeoutException.class, ""));
        assertTrue(NetUtil.isReadTimeout(timeout));
        assertFalse(NetUtil.getHostName().isEmpty());

        Stater<Integer> stater = new Stater<Integer>();
        // Before any ping the average is -1; after 4, 1 and 7 the min is 1, the max 7 and the
        // average (4 + 1 + 7) / 3 = 4.
        assertEquals(-1, stater.getAvg(), 0);
        for (int value : new int[]{4, 1, 7}) {
            stater.ping(value);
        }
        assertEquals(Integer.valueOf(1), stater.getMin());
        assertEquals(Integer.valueOf(7), stater.getMax());
        assertEquals(4, stater.getAvg(), 1e-9);
        Stater<Long> shortLived = new Stater<Long>(1, TimeUnit.MILLISECONDS);
        shortLived.ping(5L);
        ThreadUtil.sleepFor(20, TimeUnit.MILLISECONDS);
        assertNull("stats reset once the duration is over", shortLived.getMax());
    }

    @Test
    public void logUtilWritesJson() {
        final List<Object> logged = new ArrayList<Object>();
        // A dynamic Proxy implements Logger and records each called method name followed by its
        // arguments, so the test sees exactly what LogUtil passed on.
        Logger logger = (Logger) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{Logger.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        logged.add(method.getName());
                        logged.addAll(Arrays.asList(args));
                        return null;
                    }
                });
        // LogUtil.info calls the logger's info with the format unchanged and an array of JSON
        // strings: the KeyValue becomes an object with key and value fields and the list becomes a
        // JSON array.
        LogUtil.info(logger, "{} and {}", new KeyValue("k", "v"), Arrays.asList(1, 2));
        assertEquals("info", logged.get(0));
        assertEquals("{} and {}", logged.get(1));
        assertEquals(Arrays.asList("{\"key\":\"k\",\"value\":\"v\"}", "[1,2]"), Arrays.asList((Object[]) logged.get(2)));
    }
}
