/*
 * Exercises the disk-backed queue DiskSnake, its indexes, and the priority and partition wrappers,
 * all against a temporary folder. A DiskSnake here holds queued elements until the size threshold
 * of three is reached, then writes them to a numbered body file under its folder, and the tests
 * wait for that file before reading. pasivate persists the remaining elements so a new DiskSnake
 * with the same folder and name restores them, and reset empties both memory and folder. Indexes
 * map extracted keys to SnakePointers, and dequeuing through an index also removes the element
 * from the snake.
 */
package com.pelvemex.shared.snake;

import com.pelvemex.shared.util.BufferedSender;
import com.pelvemex.shared.util.Pair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.util.*;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class SnakeTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Key extractor for the indexes: the text before the first colon, so "k1:a" is keyed "k1".
     */
    static final PropertyExtractor<String, String> PREFIX = new PropertyExtractor<String, String>() {
        public String extract(String elem) {
            return elem.split(":")[0];
        }
    };

    /** A snake whose tail goes to disk when three elements are queued, and otherwise waits an hour. */
    DiskSnake<String> snake(String name, SnakeIndex<String, ?> index) {
        DiskSnake<String> snake = new DiskSnake<String>(tmp.getRoot().getPath(), name, index);
        snake.getConfig().setTimeThreshold(1, TimeUnit.HOURS);
        snake.getConfig().setMaxSizeThreshold(3);
        return snake;
    }

    /** Queues three elements and waits until the tail has written them to body file 1. */
    void flushThree(DiskSnake<String> snake, String name, String... three) throws Exception {
        snake.queue(three);
        File part = new File(tmp.getRoot(), name + "/1");
        // Polls up to 100 times at 20 ms, about two seconds, for the background write to create
        // body file 1; the further 200 ms sleep lets the write complete after the file first
        // appears.
        for (int i = 0; i < 100 && !part.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(part.exists());
        Thread.sleep(200);
    }

    @Test
    public void queueOrderAcrossTailBodyAndHead() throws Exception {
        DiskSnake<String> snake = snake("q", new NullIndex<String, String>());
        flushThree(snake, "q", "a", "b", "c");
        // d stays below the size threshold and is not written, so size counts the three flushed
        // elements plus this one.
        snake.queue("d");
        assertEquals(4, snake.size());
        // Taking two of the three flushed elements already deletes body file 1, yet the next
        // dequeue still returns c before d, keeping queue order.
        assertEquals(Arrays.asList("a", "b"), snake.dequeue(null, 2));
        assertFalse("the body file is consumed", new File(tmp.getRoot(), "q/1").exists());
        assertEquals(2, snake.size());
        assertEquals(Arrays.asList("c", "d"), snake.dequeue(null, 5));
        assertEquals(0, snake.size());
        // An empty snake returns an empty list, not null.
        assertTrue(snake.dequeue(null, 5).isEmpty());
    }

    @Test
    public void pasivateRestoreAndReset() throws Exception {
        DiskSnake<String> snake = snake("p", new NullIndex<String, String>());
        flushThree(snake, "p", "a", "b", "c");
        snake.queue("d");
        assertEquals(Arrays.asList("a"), snake.dequeue(null, 1));
        // After one of four elements is taken, pasivate persists the remaining three, which the
        // restored snake reports as its size.
        snake.pasivate();

        DiskSnake<String> restored = snake("p", new NullIndex<String, String>());
        assertEquals(3, restored.size());
        restored.queue("e");
        // reset drops both queued and restored elements and leaves the snake's folder with no
        // files.
        restored.reset();
        assertEquals(0, restored.size());
        assertTrue(restored.dequeue(null, 10).isEmpty());
        assertEquals(0, new File(tmp.getRoot(), "p").list().length);

        DiskSnake<String> again = snake("p2", new NullIndex<String, String>());
        flushThree(again, "p2", "a", "b", "c");
        again.pasivate();
        // A pasivated snake whose elements all sit in a body file is read back in the original
        // order by a fresh instance.
        assertEquals(Arrays.asList("a", "b", "c"), snake("p2", new NullIndex<String, String>()).dequeue(null, 10));
    }

    @Test
    public void keyedDequeueThroughIndexes() throws Exception {
        SimpleIndex<String, String> index = new SimpleIndex<String, String>(PREFIX);
        DiskSnake<String> snake = snake("k", index);
        // k3:c, stored after the multi-byte element, must still be found at the right place when
        // reading by key.
        flushThree(snake, "k", "k1:a", "k2:\u00f1and\u00fa", "k3:c"); // non-ASCII: more bytes than chars
        assertEquals(Collections.singleton("k2:\u00f1and\u00fa"), index.dequeue("k2"));
        // A key dequeued once has nothing left, because the element left both the index and the
        // snake.
        assertTrue(index.dequeue("k2").isEmpty());
        assertEquals(2, snake.size());

        // a pointer to a body file that is gone is skipped
        final SnakePointer<String> gone = pointer(snake, new File(tmp.getRoot(), "k/99"));
        index.indexThis("k1:x", gone);
        assertEquals(Collections.singleton("k1:a"), index.dequeue("k1"));
        assertEquals(Arrays.asList("k3:c"), snake.dequeue(null, 10));

        SimpleIndex<String, String> bySuffix = new SimpleIndex<String, String>(new PropertyExtractor<String, String>() {
            public String extract(String elem) {
                return elem.split(":")[1];
            }
        });
        // Two indexes over the same snake, one by prefix and one by suffix; dequeuing by the
        // suffix key c also removes k3:c from the prefix index.
        CompositeIndex<String, String> both = new CompositeIndex<String, String>(new SimpleIndex<String, String>(PREFIX), bySuffix);
        DiskSnake<String> composite = snake("c", both);
        flushThree(composite, "c", "k1:a", "k2:b", "k3:c");
        assertEquals(Collections.singleton("k3:c"), both.dequeue("c"));
        assertTrue("deindexed from every index", both.dequeue("k3").isEmpty());
        assertEquals(Collections.singleton("k1:a"), both.dequeue("k1"));
        assertEquals(Arrays.asList("k2:b"), composite.dequeue(null, 10));
    }

    @Test
    public void restoreOfATruncatedFile() throws Exception {
        flushThree(snake("t", new NullIndex<String, String>()), "t", "a", "b", "c");
        RandomAccessFile part = new RandomAccessFile(new File(tmp.getRoot(), "t/1"), "rw");
        // Cutting the last three bytes damages the last record; the restore keeps the two whole
        // records before it and drops the partial one.
        part.setLength(part.length() - 3);
        part.close();
        DiskSnake<String> restored = snake("t", new NullIndex<String, String>());
        assertEquals(2, restored.size());
        assertEquals(Arrays.asList("a", "b"), restored.dequeue(null, 10));
    }

    @Test
    public void concurrentIndexingKeepsEveryPointer() throws Exception {
        final SimpleIndex<String, String> index = new SimpleIndex<String, String>(PREFIX);
        // The keyed dequeue answers with the pointer's position as text, so each indexed pointer
        // yields a distinct element and the result size counts how many pointers the index kept;
        // no extractor or factory is passed.
        final Snake<String> echo = new PartitionSnake<String>("echo", null, null) {
            public <S> Set<String> dequeue(S key, PropertyExtractor<String, S> extractor, SnakePointer<String> pointer) {
                return Collections.singleton(String.valueOf(pointer.getPosition()));
            }
        };
        Thread[] threads = new Thread[2];
        for (int t = 0; t < threads.length; t++) {
            // Two threads index k:0 to k:49999 and k:50000 to k:99999 at the same time, all under
            // index key k; the final dequeue expects all 100000, so no concurrent add may be lost.
            final int from = t * 50000;
            threads[t] = new Thread() {
                public void run() {
                    for (int i = from; i < from + 50000; i++) {
                        final Integer at = i;
                        index.indexThis("k:" + i, new SnakePointer<String>() {
                            public Snake<String> getSnake() { return echo; }
                            public Object getPosition() { return at; }
                        });
                    }
                }
            };
            threads[t].start();
        }
        for (Thread thread : threads) {
            thread.join();
        }
        assertEquals(100000, index.dequeue("k").size());
    }

    static SnakePointer<String> pointer(final Snake<String> snake, final File file) {
        return new SnakePointer<String>() {
            public Snake<String> getSnake() { return snake; }
            // The position pairs the given file with a Long offset of 0.
            public Object getPosition() { return new Pair<File, Long>(file, 0L); }
        };
    }

    SnakeFactory<String> factory(final String dir) {
        return new SnakeFactory<String>() {
            public Snake<String> newSnake(String id) {
                // Each sub-snake gets its own folder under dir, named by the id the wrapper passes
                // in.
                return new DiskSnake<String>(tmp.getRoot().getPath() + "/" + dir, id, new NullIndex<String, String>());
            }
        };
    }

    @Test
    public void priorityAndPartition() {
        // Priority is the number before the colon and count 2 allows 0 and 1; dequeue drains
        // priority 0 first and keeps queue order within a priority, so 0:high precedes 1:low and
        // 1:lower.
        PrioritySnake<String> priority = new PrioritySnake<String>("prio", new PriorityExtractor<String>() {
            public int count() { return 2; }
            public int getPriority(String elem) { return Integer.parseInt(PREFIX.extract(elem)); }
        }, factory("x"));
        priority.queue("1:low", "0:high", "1:lower");
        assertEquals(3, priority.size());
        assertEquals(Arrays.asList("0:high", "1:low"), priority.dequeue(null, 2));
        assertEquals(Arrays.asList("1:lower"), priority.dequeue(null, 2));

        PartitionSnake<String> partition = new PartitionSnake<String>("part", new PartitionExtractor<String>() {
            public String extract(String elem) { return PREFIX.extract(elem); }
        }, factory("y"));
        // Elements split into sub-snakes a and b by prefix; a keyed dequeue reads only that
        // partition, a null key takes from any, and an unknown key c gives an empty list.
        partition.queue("a:1", "b:1", "a:2", "b:2", "a:3", "b:3");
        assertTrue(partition.containsSnake("a") && partition.containsSnake("b"));
        assertEquals(Arrays.asList("a:1", "a:2"), partition.dequeue("a", 2));
        assertEquals(2, partition.dequeue(null, 2).size());
        assertEquals(2, partition.size());
        assertTrue(partition.dequeue("c", 2).isEmpty());
    }

    @Test
    public void diskHandlerKeepsAFailedBatch() throws Exception {
        String name = "snaketest-" + System.nanoTime();
        BufferedSender.DiskHandler handler = new BufferedSender.DiskHandler(name);
        // The sender always throws, so the batch m1, m2 ends up with the DiskHandler.
        BufferedSender<String> sender = new BufferedSender<String>(new BufferedSender.Sender<String>() {
            public boolean send(List<String> messages) {
                throw new IllegalStateException("down");
            }
        }, (BufferedSender.Handler) handler);
        sender.buffer("m1", "m2");
        sender.done();

        // The handler writes under a fixed absolute folder rather than the temporary one, so the
        // name carries System.nanoTime to keep runs apart; the finally block deletes the files,
        // then each parent folder while delete succeeds (only empty ones) until /srv.
        File dir = new File("/srv/produccion/data/dirty/" + name);
        try {
            // The handler's diskSnake field is read by reflection and pasivated so that a new
            // DiskSnake on the same folder and name can read the stored batch.
            Field field = BufferedSender.DiskHandler.class.getDeclaredField("diskSnake");
            field.setAccessible(true);
            ((DiskSnake<?>) field.get(handler)).pasivate();
            DiskSnake<String> dirty = new DiskSnake<String>("/srv/produccion/data/dirty", name, new NullIndex<String, String>());
            assertEquals(Arrays.asList("m1", "m2"), dirty.dequeue(null, 10));
        } finally {
            for (File f : dir.listFiles()) {
                f.delete();
            }
            for (File d = dir; !d.getPath().equals("/srv") && d.delete(); d = d.getParentFile()) {
            }
        }
    }
}
