/*
 * Runs BackupManager through a small resolver that files each string object under a folder named
 * by its first letter, checking save, remove, restore, batched restore and pruning of obsolete
 * objects. It also checks that CacheUtil's persistent map keeps its entries when reopened from the
 * same folder. Some BackupManager work shows on disk only after the call returns, so the tests
 * poll or sleep before checking files.
 */
package com.pelvemex.shared.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.Serializable;
import java.util.*;

import static org.junit.Assert.*;

public class PersistenceTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Files go to base/<first letter>/<object>; objects starting with "old" are obsolete. */
    static class Resolver implements BackupManager.BackupResolver<String> {
        final File base;
        /**
         * Collects every object handed to restore, across calls, so the tests can compare what
         * came back.
         */
        final List<String> restored = new ArrayList<String>();

        Resolver(File base) {
            this.base = base;
        }

        public String getFilePath(String object) {
            // Gives a path relative to the base, for example "alpha" to "a/alpha". An empty object
            // would make substring throw.
            return object.substring(0, 1) + "/" + object;
        }

        public File[] priorize(File[] files) {
            // Sorts in place and returns the same array, so folders and files are taken in
            // path-name order.
            Arrays.sort(files);
            return files;
        }

        public void restore(List<String> list) {
            restored.addAll(list);
        }

        public boolean isObsolete(String obj) {
            return obj.startsWith("old");
        }

        public File getBasePath() {
            return base;
        }
    }

    static void waitForDeletion(File file) throws InterruptedException {
        // Gives a deletion up to about 2 s (100 polls of 20 ms) to appear before the assertion
        // fails.
        for (int i = 0; i < 100 && file.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(file + " is still there", file.exists());
    }

    @Test
    public void saveRemoveRestoreAndPrune() throws Exception {
        File base = tmp.getRoot();
        BackupManager<String> manager = new BackupManager<String>(new Resolver(base));
        manager.save(Arrays.asList("alpha", "beta", "old1"));
        // The file of "alpha" holds the object written as a quoted string on its first line.
        assertEquals("\"alpha\"", new Scanner(new File(base, "a/alpha")).nextLine());
        manager.remove("beta");
        waitForDeletion(new File(base, "b/beta"));

        // The manager is reached through a list because it is built after the anonymous resolver,
        // and that class can only capture final locals.
        final List<BackupManager<String>> restoring = new ArrayList<BackupManager<String>>();
        Resolver resolver = new Resolver(base) {
            public void restore(List<String> list) {
                super.restore(list);
                restoring.get(0).save(Arrays.asList("alpha", "another")); // alpha's file exists
            }
        };
        restoring.add(new BackupManager<String>(resolver));
        assertTrue("objects in subfolders were restored", restoring.get(0).restore());
        // Only alpha comes back: beta's file was removed, and old1 is obsolete, so its file is
        // expected to be deleted instead.
        assertEquals(Arrays.asList("alpha"), resolver.restored);
        // Saving from inside restore works: "another" is written while the restore is under way.
        assertTrue(new File(base, "a/another").exists());
        waitForDeletion(new File(base, "o/old1"));

        File pruned = new File(base, "pruned"); // its only folder, o/, holds what prune checks
        BackupManager<String> pruner = new BackupManager<String>(new Resolver(pruned));
        pruner.save(Arrays.asList("old2", "ok"));
        for (int i = 0; i < 30 && new File(pruned, "o/old2").exists(); i++) {
            pruner.prune(); // a prune pass skips a folder now and then
            Thread.sleep(20);
        }
        waitForDeletion(new File(pruned, "o/old2"));
        assertTrue(new File(pruned, "o/ok").exists());
        // Restoring from a base folder that does not exist is expected to return false.
        assertFalse(new BackupManager<String>(new Resolver(new File(base, "none"))).restore());
    }

    @Test
    public void restoreInBatches() throws Exception {
        File base = tmp.getRoot();
        // The four objects spread over folders a, b and c, which the batches below follow one
        // folder per call.
        new BackupManager<String>(new Resolver(base)).save(Arrays.asList("a1", "a2", "b1", "c1"));
        Thread.sleep(20);
        Resolver resolver = new Resolver(base) {
            boolean failed;

            public void restore(List<String> list) {
                if (!failed) {
                    failed = true;
                    throw new IllegalStateException("down");
                }
                super.restore(list);
            }
        };
        BackupManager<String> manager = new BackupManager<String>(resolver);
        manager.setRecoveringTime(System.currentTimeMillis());
        Thread.sleep(20);
        List<List<String>> batches = new ArrayList<List<String>>();
        for (int i = 0; i < 5; i++) {
            manager.restore();
            batches.add(new ArrayList<String>(resolver.restored));
            resolver.restored.clear();
        }
        // The first call throws in the resolver and yields nothing, so the test expects restore()
        // to absorb the exception. Folder a then comes back whole on the second call, followed by
        // b and c, and a fifth call finds nothing left.
        assertEquals("a failed batch comes again", Arrays.asList(Collections.<String>emptyList(), Arrays.asList("a1", "a2"),
                Arrays.asList("b1"), Arrays.asList("c1"), Collections.<String>emptyList()), batches);
    }

    @Test
    public void persistentMap() throws Exception {
        String path = tmp.getRoot().getPath();
        Map<String, Serializable> map = CacheUtil.newPersistentMap(path, "cache", 7);
        map.put("greeting", "hola");
        map.put("args", new ArrayList<Object>(Arrays.asList(1, new KeyValue("key", "value"))));
        map.put("gone", "chao");
        // "Aa" and "BB" have the same String.hashCode, 2112, so the map must keep colliding keys
        // apart. Removing "Aa" must leave "BB".
        map.put("Aa", "same hash as BB");
        map.put("BB", "kept");
        assertEquals("hola", map.get("greeting"));
        assertEquals("chao", map.remove("gone"));
        assertNull(map.get("gone"));
        map.remove("Aa");
        // The test waits 600 ms before reopening, expecting the writes to be on disk by then.
        Thread.sleep(600);

        // The trailing slash must still lead to the same store.
        Map<String, Serializable> restored = CacheUtil.newPersistentMap(path + "/", "cache", 7);
        // Only greeting, args and BB remain after the two removals.
        assertEquals(3, restored.size());
        assertEquals("kept", restored.get("BB"));
        assertEquals("hola", restored.get("greeting"));
        List<?> args = (List<?>) restored.get("args");
        // The KeyValue nested inside a list must come back as a KeyValue, with its value intact.
        assertEquals("value", ((KeyValue) args.get(1)).getValue());

        CacheUtil.<String, String>newPersistentMap(path, "expiring", 0).put("x", "1");
        Thread.sleep(20);
        // Opened with 0 in place of 7, the map no longer returns an entry written 20 ms earlier.
        assertNull(CacheUtil.<String, String>newPersistentMap(path, "expiring", 0).get("x"));
    }
}
