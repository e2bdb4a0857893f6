/*
 * Tests BufferedSender, which collects items and hands them in batches to a Sender from background
 * work, and BufferedRequester, which fills a buffer from a Requester. Recorder keeps a copy of
 * every batch so the tests can compare batch boundaries. Its failures counter makes the first
 * sends throw, which exercises the failure handlers. Most checks wait with Thread.sleep for the
 * background sends.
 */
package com.pelvemex.shared.util;

import org.junit.Test;

import java.util.*;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class BufferingTest {

    /** Records every batch; throws for the first `failures` sends. */
    static class Recorder implements BufferedSender.Sender<String> {
        final List<List<String>> batches = Collections.synchronizedList(new ArrayList<List<String>>());
        int failures;

        public boolean send(List<String> messages) {
            batches.add(new ArrayList<String>(messages));
            // Post-decrement: failures = 1 throws on the first send only, after which the counter
            // is negative and later sends succeed.
            if (failures-- > 0) {
                throw new IllegalStateException("down");
            }
            return true;
        }
    }

    static List<List<String>> batches(String... batches) {
        List<List<String>> result = new ArrayList<List<String>>();
        for (String batch : batches) {
            // Each argument is one batch with items split at commas, so batches("a,b", "c") is
            // [[a, b], [c]].
            result.add(Arrays.asList(batch.split(",")));
        }
        return result;
    }

    @Test
    public void sendsBySizeAndByTime() throws Exception {
        Recorder recorder = new Recorder();
        BufferedSender<String> sender = new BufferedSender<String>(recorder);
        sender.setMaxSizeThreshold(3);
        // With an hour-long time threshold only reaching three items triggers a send; done() then
        // sends the leftover d as its own batch before returning, since the check follows without
        // a sleep.
        sender.setTimeThreshold(1, TimeUnit.HOURS);
        Thread.sleep(200);
        sender.buffer("a", "b");
        Thread.sleep(200);
        assertTrue("below the size threshold nothing is sent", recorder.batches.isEmpty());
        sender.buffer("c");
        Thread.sleep(200);
        assertEquals(batches("a,b,c"), recorder.batches);
        sender.buffer("d");
        sender.done();
        assertEquals(batches("a,b,c", "d"), recorder.batches);

        Recorder timed = new Recorder();
        // A sender with default settings sends a single item within 300 ms, so its default time
        // threshold is shorter than that.
        new BufferedSender<String>(timed).buffer("x");
        Thread.sleep(300);
        assertEquals(batches("x"), timed.batches);
    }

    @Test
    public void strictSizeCapsTheBatch() throws Exception {
        Recorder recorder = new Recorder();
        // The true flag makes 2 a hard cap: five items go out as batches of two, two and one, and
        // the second a is not pulled into the first batch.
        BufferedSender<String> sender = new BufferedSender<String>(recorder, true);
        sender.setMaxSizeThreshold(2);
        sender.buffer("a", "b", "a", "d", "e");
        Thread.sleep(500);
        assertEquals("an equal item behind the batch stays", batches("a,b", "a,d", "e"), recorder.batches);
    }

    @Test
    public void doneEndsTheCommandChain() throws Exception {
        Recorder recorder = new Recorder() {
            public boolean send(List<String> messages) {
                // outlasts the timed command, which then waits for the buffer lock until done() kills it
                ThreadUtil.sleepFor(300, TimeUnit.MILLISECONDS);
                return super.send(messages);
            }
        };
        BufferedSender<String> sender = new BufferedSender<String>(recorder);
        sender.buffer("a");
        sender.done();
        // After done(), buffering is ignored: late never reaches the recorder, even once the slow
        // send has finished.
        sender.buffer("late");
        Thread.sleep(500);
        assertEquals(batches("a"), recorder.batches);
    }

    @Test
    public void failedBatchesByHandler() throws Exception {
        Recorder retried = new Recorder();
        retried.failures = 1;
        // RETRY_HANDLER resends the failed batch, so a appears twice; with the default handler the
        // batch is neither resent nor kept in the buffer.
        BufferedSender<String> retrying = new BufferedSender<String>(retried, (BufferedSender.Handler) BufferedSender.RETRY_HANDLER);
        retrying.buffer("a");
        Thread.sleep(400);
        assertEquals(batches("a", "a"), retried.batches);

        Recorder dropped = new Recorder();
        dropped.failures = 1;
        BufferedSender<String> logging = new BufferedSender<String>(dropped);
        logging.buffer("a");
        Thread.sleep(400);
        assertEquals(batches("a"), dropped.batches);
        assertTrue(logging.unbuffer(10).isEmpty());
    }

    @Test
    public void unbufferTakesTheOldest() throws Exception {
        BufferedSender<String> sender = new BufferedSender<String>(new BufferedSender.Sender<String>() {
            public boolean send(List<String> messages) {
                return false;
            }
        });
        sender.buffer("a", "b", "c");
        // unbuffer removes and returns up to n of the oldest items in arrival order, fewer when
        // fewer remain.
        assertEquals(Arrays.asList("a", "b"), sender.unbuffer(2));
        assertEquals(Arrays.asList("c"), sender.unbuffer(5));
    }

    @Test
    public void requesterFillsTheBuffer() throws Exception {
        final List<Integer> asked = Collections.synchronizedList(new ArrayList<Integer>());
        BufferedRequester<String> requester = new BufferedRequester<String>(new BufferedRequester.Requester<String>() {
            public List<String> request(int quantity) {
                asked.add(quantity);
                return asked.size() == 1 ? Arrays.asList("a", "b", "c") : Collections.<String>emptyList();
            }
        });
        // The first syncGet finds the buffer empty and asks for 200 items; it returns a and keeps
        // b and c, which the next get and done() hand back.
        assertEquals("a", requester.syncGet(2, TimeUnit.SECONDS));
        assertEquals("the shortfall plus one threshold", Integer.valueOf(200), asked.get(0));
        assertEquals("b", requester.syncGet(2, TimeUnit.SECONDS));
        assertEquals(Arrays.asList("c"), requester.done());

        BufferedRequester<String> empty = new BufferedRequester<String>(new BufferedRequester.Requester<String>() {
            public List<String> request(int quantity) {
                return null;
            }
        });
        long start = System.currentTimeMillis();
        // A requester returning null leaves the buffer empty, so syncGet waits out the 300 ms
        // timeout (checked with 50 ms slack) and returns null.
        assertNull(empty.syncGet(300, TimeUnit.MILLISECONDS));
        assertTrue(System.currentTimeMillis() - start >= 250);
        empty.done();
    }
}
