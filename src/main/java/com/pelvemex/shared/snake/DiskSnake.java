/*
 * Persistent FIFO queue of serializable elements held in three tiers. New elements gather in a
 * BufferedSender tail, which flushes batches as numbered files in a per-name directory, the body.
 * Dequeue refills an in-memory head from the oldest body file, and once no files remain, straight
 * from the tail buffer. Each record is a writeUTF-framed JSON string, and its file and byte offset
 * form a pointer that the SnakeIndex receives, so a keyed dequeue can read one record in place and
 * zero it out. Where locks nest they are taken head, then body, then an individual file.
 */
package com.pelvemex.shared.snake;

import com.pelvemex.shared.util.BufferedSender;
import com.pelvemex.shared.util.LogUtil;
import com.pelvemex.shared.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.introspect.VisibilityChecker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiskSnake<T extends Serializable> implements Snake<T> {
	private static final Logger logger = LoggerFactory
			.getLogger(DiskSnake.class);
	private static final AtomicInteger PERSIST_DELAY = new AtomicInteger(0);
	private static final Object DISK_MUTEX = new Object();
	private static final ObjectMapper MAPPER = new ObjectMapper();

	static {
		// Serializes by fields of any visibility and ignores getters, is-getters, setters and
		// creators, so the stored JSON mirrors field state.
		MAPPER.setVisibilityChecker(new VisibilityChecker.Std(JsonAutoDetect.Visibility.NONE, JsonAutoDetect.Visibility.NONE,
				JsonAutoDetect.Visibility.NONE, JsonAutoDetect.Visibility.NONE, JsonAutoDetect.Visibility.ANY));
		// Writes the class name as a property for every non-final type, which lets safeRead
		// rebuild the concrete element while asking only for Object.class.
		MAPPER.enableDefaultTyping(ObjectMapper.DefaultTyping.NON_FINAL, JsonTypeInfo.As.PROPERTY);
	}

	/**
	 * Count of live records across tail, body and head. queue adds to it, every dequeue path and
	 * reset subtract from it, and RESTORE rebuilds it from disk at construction.
	 */
	private final AtomicLong size = new AtomicLong(0);
	private final BufferedSender<T> tail;

	/**
	 * In-memory front of the queue. Its monitor also guards the refill that fillTheHead performs.
	 */
	private final LinkedList<T> head;
	/**
	 * Persisted batch files, oldest first, named by ascending integers, with 0 used for a
	 * passivated head. Guarded by its own monitor.
	 */
	private final LinkedList<File> body;

	private final String name;
	private final String baseDir;
	private final SnakeIndex<T, ?> index;

	public DiskSnake(String name, SnakeIndex<T, ?> index) {
		this("/srv/produccion/data/snake", name, index);
	}

	public DiskSnake(String baseDir, String name, SnakeIndex<T, ?> index) {

		// Drops one trailing slash so that getBaseDir does not produce a double slash.
		this.baseDir = baseDir.endsWith("/") ? baseDir.substring(0,
				baseDir.length() - 1) : baseDir;

		this.name = cleanDirName(name);
		this.index = index;

		// Each tail flush calls persist with the head flag false, so the flush appends the next
		// numbered body file.
		tail = new BufferedSender<T>(new BufferedSender.Sender<T>() {
			@Override
			public boolean send(List<T> messages) {
				return persist(messages, false);
			}
		});

		// Flush interval is 60000 ms plus an offset that grows by 13 for each new instance, modulo
		// 30000. For example, the first snake gets 60000 ms and the third gets 60026 ms.
		tail.setTimeThreshold(
				60000 + PERSIST_DELAY.getAndAdd(13) % 30000,
				TimeUnit.MILLISECONDS);
		tail.setMaxSizeThreshold(5000);

		head = new LinkedList<T>();
		body = new LinkedList<File>();

		File base = new File(getBaseDir(this.name));

		File[] files = base.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return pathname.isFile();
			}
		});

		if (files != null) {

			// Sorts by numeric file name so that 0 comes before 1 and 10 comes after 9, restoring
			// the persisted order. A name that is not an integer makes Integer.valueOf throw.
			Arrays.sort(files, new Comparator<File>() {
				@Override
				public int compare(File o1, File o2) {
					return Integer.valueOf(o1.getName())
							- Integer.valueOf(o2.getName());
				}
			});

			LogUtil.debug(logger, "body parts found: {}", files.length);

			for (File file : files) {

				LogUtil.debug(logger, "reading: {}", file.getAbsolutePath());

				try {
					// RESTORE re-indexes every live record and re-counts size.
					readFile(file, ReadingPurpose.RESTORE);
				} catch (Exception e) {
					// readFile logged it. The file stays in body all the same, so the records read
					// before the failure are dequeued.
				}
				body.addLast(file);

			}
		}

	}

	/**
	 * Only buffers the elements; they reach disk when the tail flushes, but size counts them at
	 * once.
	 */
	public void queue(T... element) {
		tail.buffer(element);
		size.addAndGet(element.length);
	}

	/**
	 * Takes up to n elements from the head, refilling it on each pass, and stops early once
	 * fillTheHead leaves the head empty. The partition argument is not consulted.
	 */
	@Override
	public List<T> dequeue(String partition, int n) {
		List<T> result = new ArrayList<T>(n);
		for (int missing = n; result.size() < n;) {
			synchronized (head) {
				fillTheHead();
				if (head.isEmpty()) {
					break;
				}
				// i rises as missing falls. With missing 4, this pass takes two elements and
				// leaves missing at 2, and the outer loop takes the rest in later passes.
				for (int i = 0; i < missing && !head.isEmpty(); i++, missing--) {
					result.add(head.removeFirst());
					size.decrementAndGet();
				}
			}
		}
		return result;
	}

	/**
	 * Reads the single record that a pointer names, removes it from the index and overwrites it
	 * with zeros in place. Returns a set of at most one element. Only the pointer locates the
	 * record; the key is only logged.
	 */
	@SuppressWarnings("unchecked")
	public <S> Set<T> dequeue(final S key,
			PropertyExtractor<T, S> propertyExtractor,
			final SnakePointer<T> pointer) {

		final Pair<File, Long> pos = (Pair<File, Long>) pointer.getPosition();

		Set<T> result = new HashSet<T>();
		
		// Locks the same File object that body holds and fillTheHead locks, so a record cannot be
		// zeroed while fillTheHead is draining that file.
		synchronized (pos.getFirst()) {
			
			long t = System.currentTimeMillis();
			try {
				
				// fillTheHead and reset delete files after reading them, so a missing file means
				// the pointer is stale.
				if (!pos.getFirst().exists()) {
					throw new ObsoletePositionException(pointer);
				}

				try (final RandomAccessFile storage = new RandomAccessFile(
							pos.getFirst(), "rw")) {

					storage.seek(pos.getSecond());

					LogUtil.debug(logger, "disk dequeue: {} - {} ", key, pos);

					String serialized = null;
					try {
						serialized = storage.readUTF();
					} catch (IOException e) {
						logger.error("error", e);
						throw e;
					}

					T obj = safeRead(serialized);

					// An all-zero record was already consumed, so the result stays empty.
					if (obj == null) {
						// TODO: loggear!
						return result;
					}

					result.add(obj);

					index.deindexThis(obj, pointer);

					size.decrementAndGet();

					// overwrite the record with zeros to mark it as consumed; as many zeros as
					// the record's encoded bytes, which readUTF read after the 2-byte length
					int length = (int) (storage.getFilePointer() - pos.getSecond() - 2);
					// For example, a record at offset 100 that leaves the file pointer at 142 has
					// 40 encoded bytes. Each '0' is one byte in modified UTF-8, so writing 40 of
					// them rewrites exactly offsets 100 to 141.
					storage.seek(pos.getSecond());
					storage.writeUTF(zeros(length));
				} catch (Exception e) {
					logger.error("error", e);
					throw new RuntimeException(e);
				}

			} finally {
				LogUtil.time(logger, "dequeueKey", t);
			}

			return result;
		}
	}

	@Override
	public long size() {
		return size.longValue();
	}

	@Override
	public void pasivate() {
		tail.done();
		synchronized (head) {
			if (!head.isEmpty()) {
				persist(head, true);
			}
		}
	}

	@Override
	public void reset() {
		for (;;) {
			try {
				size.addAndGet(-tail.unbuffer(Integer.MAX_VALUE).size());
				break;
			} catch (BufferedSender.PersistingException e) {
				logger.error("error", e);
			}
		}
		synchronized (body) {
			for (File file : body) {
				try {
					readFile(file, ReadingPurpose.RESET);
				} catch (Exception e) {
					// TODO: do something!
				}
			}

			body.clear();
		}
		synchronized (head) {
			size.addAndGet(-head.size());
			head.clear();
		}
	}

	/**
	 * Writes a batch as one new body file, indexes each record by its byte offset and appends the
	 * file to body. Returns true, or throws unchecked on failure.
	 */
	private boolean persist(List<T> messages, boolean head) {

		LogUtil.debug(logger, "call persist: {}", head);

		synchronized (body) {

			long t = System.currentTimeMillis();

			try {
				// Head batches always go to file 0. Tail batches take the last body name plus one,
				// or 1 when body is empty, e.g. a body ending in 7 gives 8.
				String newName = "1";
				if (head) {
					newName = "0";
				} else if (!body.isEmpty()) {
					File oldLast = body.getLast();
					newName = String
							.valueOf(Integer.valueOf(oldLast.getName()) + 1);
				}

				File newLast = new File(getBaseDir(name), newName);
				newLast.getParentFile().mkdirs();

				LogUtil.debug(logger, "persisting: {}",
						newLast.getAbsolutePath());

				try (final RandomAccessFile storage = new RandomAccessFile(
							newLast, "rw")) {

					boolean writeInOneBlock = true;
					if (writeInOneBlock) {

						final ByteArrayOutputStream byteArray = new ByteArrayOutputStream(
								messages.size() * 1024);

						final DataOutputStream out = new DataOutputStream(
								byteArray);

						List<Pair<T, SnakePointer<T>>> pointers = new ArrayList<Pair<T, SnakePointer<T>>>();

						// pos holds the offset where the current record starts. Each writeUTF adds
						// 2 length bytes plus the encoded JSON, so records of 30 and 50 encoded
						// bytes start at 0 and 32, and the next one at 84.
						int pos = 0;
						for (T message : messages) {

							final String str = MAPPER.writeValueAsString(message);

							out.writeUTF(str);

							pointers.add(new Pair<T, SnakePointer<T>>(message,
									new DiskSnakePointer<T>(DiskSnake.this,
											newLast, pos)));

							pos = byteArray.size();
							
						}

						// Indexing runs only after the whole batch has encoded, so a serialization
						// failure leaves the index untouched. The bytes then go to disk in a
						// single write.
						for (Pair<T, SnakePointer<T>> pointer : pointers) {
							index.indexThis(pointer.getFirst(),
									pointer.getSecond());
						}

						storage.write(byteArray.toByteArray());

					} else {

						long before;
						for (T message : messages) {

							before = storage.getFilePointer();

							final String str = MAPPER.writeValueAsString(message);

							storage.writeUTF(str);

							index.indexThis(
									message,
									new DiskSnakePointer<T>(DiskSnake.this,
											newLast, before));
						}
					}

				} catch (Exception e) {
					logger.error("error", e);
					throw new RuntimeException(e);
				}

				// The file is registered in body only after a successful write.
				body.addLast(newLast);

				return true;
			} finally {
				LogUtil.time(logger, "persist", t);
			}
		}
	}

	// synched!
	private void fillTheHead() {
		// The caller must hold the head monitor. Loops until the head has something. With no body
		// files, it takes up to 1000 elements straight from the tail buffer and returns even if
		// none came. Otherwise it drains the oldest file, which readFile then deletes, and loops
		// again if that file held only consumed records.
		long ta = System.currentTimeMillis();
		try {
			while (head.isEmpty()) {
				synchronized (body) {
					if (body.isEmpty()) {
						try {
							head.addAll(tail.unbuffer(1000));
						} catch (BufferedSender.PersistingException e) {
							// A failed unbuffer is retried by going round the loop again.
							continue;
						}
						return;
					} else {
						File bodyPart = body.removeFirst();
						synchronized (bodyPart) {
							long tb = System.currentTimeMillis();

							try {
								LogUtil.debug(logger, "synched fdh: {}",
										bodyPart.getAbsolutePath());

								try {
									readFile(bodyPart, ReadingPurpose.FILL_HEAD);
								} catch (Exception e) {
									// TODO: do something!
								}

							} finally {
								LogUtil.time(logger, "fillTheHeadDisk", tb);
							}
						}
					}
				}
			}
		} finally {
			LogUtil.time(logger, "fillTheHead", ta);
		}
	}

	private enum ReadingPurpose {
		RESTORE, FILL_HEAD, RESET;
	}

	/**
	 * Walks every record of a file from start to end and skips zeroed records. RESTORE indexes and
	 * counts each live record. FILL_HEAD moves it to the head and deindexes it, leaving the size
	 * decrement to dequeue. RESET deindexes it and uncounts it. The pointer is rebuilt from the
	 * record's start offset, so it equals the one indexed at persist time.
	 */
	private void readFile(File bodyPart, ReadingPurpose purpose) {

		long t = System.currentTimeMillis();
		try (final RandomAccessFile storage = new RandomAccessFile(bodyPart, "r")) {

			long before;
			while (storage.getFilePointer() < storage.length()) {
				before = storage.getFilePointer();

				T obj = safeRead(storage.readUTF());

				if (obj == null) {
					continue;
				}

				switch (purpose) {
				case RESTORE:
					index.indexThis(obj, new DiskSnakePointer<T>(
							DiskSnake.this, bodyPart, before));
					size.incrementAndGet();
					break;
				case FILL_HEAD:
					head.add(obj);
					index.deindexThis(obj,
							new DiskSnakePointer<T>(DiskSnake.this, bodyPart,
									before));
					break;
				case RESET:
					index.deindexThis(obj,
							new DiskSnakePointer<T>(DiskSnake.this, bodyPart,
									before));
					size.decrementAndGet();
					break;

				default:
					break;
				}

			}

		} catch (Exception e) {
			logger.error("error", e);
			throw new RuntimeException(e);
		} finally {

			// Deletion runs in finally, so for FILL_HEAD and RESET it happens even when reading
			// failed; RESTORE never deletes.
			if (purpose == ReadingPurpose.FILL_HEAD
					|| purpose == ReadingPurpose.RESET) {

				LogUtil.debug(logger, "deleting: {}",
						bodyPart.getAbsolutePath());

				if (!bodyPart.delete()) {
					LogUtil.error(logger, "cannot delete file: {}",
							bodyPart.getAbsolutePath());
				}
			}

			LogUtil.time(logger, "readFile", t);
		}
	}

	/**
	 * Returns null for a record made only of '0' characters, which is the consumed marker written
	 * by keyed dequeue. Otherwise it parses the JSON and relies on the embedded type property for
	 * the concrete class.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T safeRead(String serialized) throws IOException {

		boolean allZeros = true;

		for (int i = 0; i < serialized.length(); i++) {
			if (serialized.charAt(i) != '0') {
				allZeros = false;
				break;
			}
		}

		if (allZeros) {
			// TODO: loggear!
			return null;
		}

		return (T) MAPPER.readValue(serialized, Object.class);
	}

	private static String zeros(int length) {
		final StringBuilder buffer = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			buffer.append('0');
		}
		return buffer.toString();
	}

	/**
	 * Locates a record by its file and start offset. Equality by snake and position lets the index
	 * match a pointer rebuilt in readFile with the one given at persist time.
	 */
	private static class DiskSnakePointer<T extends Serializable> implements
			SnakePointer<T> {

		private DiskSnake<T> snake;
		private Pair<File, Long> position;

		private DiskSnakePointer(DiskSnake<T> snake, File file, long pos) {
			this.snake = snake;
			this.position = new Pair<File, Long>(file, pos);
		}

		@Override
		public Snake<T> getSnake() {
			return snake;
		}

		@Override
		public Object getPosition() {
			return position;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;
			if (o == null || getClass() != o.getClass())
				return false;
			DiskSnakePointer that = (DiskSnakePointer) o;
			return position.equals(that.position) && snake.equals(that.snake);
		}

		@Override
		public int hashCode() {
			int result = snake.hashCode();
			result = 31 * result + position.hashCode();
			return result;
		}

	}

	/**
	 * For example, base dir data and name q give data/q/. persist creates this directory and the
	 * constructor lists it.
	 */
	public String getBaseDir(String name) {
		return baseDir + "/" + name + "/";
	}

	private static String cleanDirName(String name) {
		return name;
	}

	public Config getConfig() {
		return new Config(this);
	}

	/**
	 * Live handle that forwards threshold settings to this snake's tail sender, so changes apply
	 * to the running instance.
	 */
	public class Config {

		private DiskSnake<T> snake;

		public Config(DiskSnake<T> snake) {
			this.snake = snake;
		}

		public void setTimeThreshold(int amount, TimeUnit unit) {
			snake.tail.setTimeThreshold(amount, unit);
		}

		public void setMinSizeThreshold(int minSizeThreshold) {
			snake.tail.setMinSizeThreshold(minSizeThreshold);
		}

		public void setMaxSizeThreshold(int maxSizeThreshold) {
			snake.tail.setMaxSizeThreshold(maxSizeThreshold);
		}
	}
}
