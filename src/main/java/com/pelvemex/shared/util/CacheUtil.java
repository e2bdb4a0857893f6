/*
 * Builds a Map whose entries are also written to disk and read back when the map is created, each
 * carrying an expiry a set number of days after its last put. The wrapper keeps a plain HashMap in
 * memory and mirrors each put and remove through a BackupManager. The BackupManager is given a
 * CacheResolver, which supplies file locations, the expiry test and the restore callback; that
 * callback writes into the same HashMap. Construction restores before returning and starts one
 * daemon thread per map that prunes hourly. Every map method except putAll and the three view
 * methods locks on the wrapper.
 */
package com.pelvemex.shared.util;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class CacheUtil {

  /**
   * Joins directory and name with exactly one slash, whether or not the path ends in one:
   * "/tmp/cache" or "/tmp/cache/" with "test" both give "/tmp/cache/test". Each call creates a new
   * map and a new pruning thread.
   */
  public static <S extends Serializable, T extends Serializable> Map<S, T> newPersistentMap(String path, String name, int daysToLive) {
    path = (path.endsWith("/") ? path : path + "/") + name;
    return new BackupManagerWrapperMap<S, T>(path, daysToLive);
  }

  private static class BackupManagerWrapperMap<S extends Serializable, T extends Serializable> implements Map<S, T> {
    private final Map<S, T> map = new HashMap<S, T>();
    private final long daysToLive;
    private final CacheResolver<S, T> resolver;
    private final BackupManager<CacheElem<S, T>> backupManager;

    public BackupManagerWrapperMap(String path, int daysToLive) {
      // Days become milliseconds in long arithmetic, so 7 gives 604,800,000. The 24L keeps the
      // product out of int, which would overflow from 25 days on (2,160,000,000).
      this.daysToLive = daysToLive * 24L * 60L * 60L * 1000L;

      this.resolver = new CacheResolver<S, T>(path, map);
      this.backupManager = new BackupManager<CacheElem<S, T>>(resolver);

      // Restore runs before the pruning thread starts and before the map reaches the caller.
      // Entries passed to CacheResolver.restore go straight into map, because both hold the same
      // instance.
      this.backupManager.restore();

      Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
          // The loop ends only when the thread's interrupt flag is set. Because the thread is a
          // daemon, it does not keep the JVM alive.
          while (!Thread.currentThread().isInterrupted()) {
            backupManager.prune();
            ThreadUtil.sleepFor(1, TimeUnit.HOURS);
          }
        }
      }, "CachePrune");
      thread.setDaemon(true);
      thread.start();
    }

    @Override
    public synchronized int size() {
      return map.size();
    }

    @Override
    public synchronized boolean isEmpty() {
      return map.isEmpty();
    }

    @Override
    public synchronized boolean containsKey(Object key) {
      return map.containsKey(key);
    }

    @Override
    public synchronized boolean containsValue(Object value) {
      return map.containsValue(value);
    }

    @Override
    public synchronized T get(Object key) {
      return map.get(key);
    }

    @Override
    public synchronized T put(S key, T value) {
      // Memory is updated first and the disk copy second. Each put stamps a fresh expiry of now
      // plus the time to live, so rewriting a key restamps it.
      T t = map.put(key, value);
      backupManager.save(new CacheElem<S, T>(key, value, System.currentTimeMillis() + daysToLive));
      return t;
    }

    @Override
    public synchronized T remove(Object key) {
      T t = map.remove(key);
      if (t != null) {
        // The file location depends only on the key, so value and expiry are not needed
        // here. Disk is touched only when the key was present.
        backupManager.remove(new CacheElem<S, T>((S) key, null, 0));
      }
      return t;
    }

    @Override
    public void putAll(Map<? extends S, ? extends T> m) {
      for (S s : m.keySet()) {
        this.put(s, m.get(s));
      }
    }

    @Override
    public synchronized void clear() {
      // Empties memory first, then deletes the whole base directory by running rm -rf and waiting
      // for it. If that fails, the error is printed and rethrown, and the memory map stays empty.
      map.clear();
      try {
        Process process = Runtime.getRuntime().exec(new String[] { "/bin/rm", "-rf", resolver.getBasePath().getAbsolutePath() });
        process.waitFor();
      } catch (Exception e) {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
    }

    @Override
    public Set<S> keySet() {
      // Read-only views: removing through them would leave the entry's file on disk.
      return Collections.unmodifiableSet(map.keySet());
    }

    @Override
    public Collection<T> values() {
      return Collections.unmodifiableCollection(map.values());
    }

    @Override
    public Set<java.util.Map.Entry<S, T>> entrySet() {
      return Collections.unmodifiableSet(map.entrySet());
    }
  }

  /**
   * Tells BackupManager where each entry lives under the base path and when it has expired. It
   * also hands restored entries to the map given at construction, which is the wrapper's own map.
   */
  public static class CacheResolver<S, T> implements BackupManager.BackupResolver<CacheElem<S, T>> {
    private File basePath;
    private Map<S, T> map;

    public CacheResolver(String basePath, Map<S, T> map) {
      this.basePath = new File(basePath);
      this.map = map;
    }

    @Override
    public File getBasePath() {
      return basePath;
    }

    @Override
    public String getFilePath(CacheElem<S, T> o) {
      // Buckets files by hash mod 1000, zero-padded to three digits: hash 12345 gives
      // "345/12345-<uuid>", hash 7 gives "007/7-<uuid>". The name-based UUID of the key's class and
      // text keeps keys with equal hashes apart.
      int hashCode = Math.abs(o.key.hashCode());
      String dir = String.valueOf(hashCode % 1000);
      if (hashCode % 1000 < 100) {
        dir = "0" + dir;
      }
      if (hashCode % 1000 < 10) {
        dir = "0" + dir;
      }
      return dir + "/" + hashCode + "-" + UUID.nameUUIDFromBytes(
          (o.key.getClass().getName() + ":" + o.key).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public File[] priorize(File[] files) {
      return files;
    }

    @Override
    public boolean isObsolete(CacheElem<S, T> o) {
      // An entry counts as expired only once its expiry time has passed, so one stamped with 0 is
      // expired at once.
      return o.expiryTime < System.currentTimeMillis();
    }

    @Override
    public void restore(List<CacheElem<S, T>> data) {
      // Later entries in the list overwrite earlier ones that have an equal key.
      for (CacheElem<S, T> pair : data) {
        this.map.put(pair.key, pair.value);
      }
    }
  }

  /**
   * Serializable record saved for each entry. The no-argument constructor leaves key and value
   * null and expiryTime zero.
   */
  public static class CacheElem<S, T> implements Serializable {
    private S key;
    private T value;
    private long expiryTime;

    public CacheElem() { }

    public CacheElem(S key, T value, long expiryTime) {
      this.key = key;
      this.value = value;
      this.expiryTime = expiryTime;
    }
  }

  /**
   * Demo run. It prints the value for key "99" before any write, times 100 puts and prints the
   * average milliseconds per put, and reports any key that reads back null. It then times removal
   * of keys "0" to "98". Key "99" is never removed and is the key the first get looks up.
   */
  public static void main(String[] args) {
    int N = 100;

    ArrayList<Object> value = new ArrayList<Object>();
    value.add(Arrays.asList("hola", "chao", "tarak"));
    value.add(1);
    value.add(new KeyValue("key", "value"));

    Map<String, Serializable> cache = CacheUtil.newPersistentMap("/tmp/cache", "test", 7);
    System.out.println("cache.get(String.valueOf(" + (N - 1) + ") = " + cache.get(String.valueOf(N - 1)));

    long ti = System.currentTimeMillis();

    for (int i = 0; i < N; i++) {
      cache.put(String.valueOf(i), value);
    }

    long tf = System.currentTimeMillis();
    System.out.println(1D * (tf - ti) / N);

    for (int i = 0; i < N; i++) {
      Serializable v = cache.get(String.valueOf(i));
      if (v == null) {
        System.out.println("null: " + i);
      }
    }

    ti = System.currentTimeMillis();

    for (int i = 0; i < N - 1; i++) {
      cache.remove(String.valueOf(i));
    }

    tf = System.currentTimeMillis();
    System.out.println(1D * (tf - ti) / N);
  }
}
