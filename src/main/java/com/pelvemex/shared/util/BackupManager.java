/*
 * Stores objects as one JSON file each under a base directory chosen by the resolver, and later
 * replays them to the resolver in batches. save writes the files. remove, plus any obsolete or
 * unreadable file found later, hands paths to a background remover that deletes them in groups.
 * restore walks the tree depth-first, reads the files back and passes up to 1024 objects at a time
 * to the resolver. inRecoveringMode is set only while restore runs, and it makes save skip files
 * that already exist. A positive recoveringTime puts restore into batch mode, where file and
 * directory modification times record what has already been handed over.
 */
package com.pelvemex.shared.util;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonTypeInfo;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;
import org.codehaus.jackson.map.introspect.VisibilityChecker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BackupManager<T> {

    private static final Logger logger = LoggerFactory.getLogger(BackupManager.class);

    private final BackupResolver<T> resolver;
    private final ObjectMapper mapper = new ObjectMapper();
    /**
     * Creating the remover starts its deletion thread, so each BackupManager owns one such thread
     * for its whole life.
     */
    private final BatchRemover remover = new BatchRemover();

    /**
     * Any value not above zero keeps restore in plain mode; a positive epoch-millis value switches
     * it to batch mode.
     */
    private long recoveringTime = -1;
    private boolean inRecoveringMode = false;

    public BackupManager(BackupResolver<T> resolver) {
        this.resolver = resolver;
        // Only fields are auto-detected (the last argument is field visibility), so getters and
        // setters are ignored and private state is written as is.
        this.mapper.setVisibilityChecker(new VisibilityChecker.Std(
                JsonAutoDetect.Visibility.NONE,
                JsonAutoDetect.Visibility.NONE,
                JsonAutoDetect.Visibility.NONE,
                JsonAutoDetect.Visibility.NONE,
                JsonAutoDetect.Visibility.ANY));
        // Writes the class name as a property for non-final types; this is what lets readValue
        // with Object.class rebuild the concrete class.
        this.mapper.enableDefaultTyping(ObjectMapper.DefaultTyping.NON_FINAL, JsonTypeInfo.As.PROPERTY);
        this.mapper.enable(SerializationConfig.Feature.CLOSE_CLOSEABLE);
    }

    public void save(T object) {
        this.save(Collections.singletonList(object));
    }

    public void save(List<T> objects) {
        for (T object : objects) {
            File basePath = this.resolver.getBasePath();
            // A failed mkdirs is only logged, and the loop still goes on to attempt the write.
            if (!basePath.exists() && !basePath.mkdirs()) {
                LogUtil.error(logger, "cannot create dir: '{}'", basePath.getAbsolutePath());
            }
            try {
                File file = new File(basePath, this.resolver.getFilePath(object));
                // During a restore an existing file is left untouched; the objects after this one
                // in the list are still written.
                if (file.exists() && this.inRecoveringMode) {
                    //no podemos sobreescribir el archivo mientras estamos restaurando
                    continue;
                }
                // Creates any subdirectories contained in the resolver's relative path.
                file.getParentFile().mkdirs();
                this.mapper.writer().writeValue(file, object);
            } catch (IOException e) {
                // A failed write is logged, and the remaining objects in the list are still saved.
                logger.error("error", e);
            }
        }
    }

    public void remove(T object) {
        this.remove(Collections.singletonList(object));
    }

    public void remove(List<T> objects) {
        File basePath = this.resolver.getBasePath();
        for (T object : objects) {
            // Deletion is asynchronous: paths are queued, and the remover thread deletes them on
            // its next 250 ms tick, so the file can still exist right after this returns.
            this.remover.add(new File(basePath, this.resolver.getFilePath(object)));
        }
    }


    public void setRecoveringTime(long recoveringTime) {
        this.recoveringTime = recoveringTime;
    }


    public boolean restore() {
        if (!this.resolver.getBasePath().exists()) {
            LogUtil.info(logger, "nothing to restore");
            return false;
        }
        LogUtil.debug(logger, "entering restore mode");
        long ti = System.currentTimeMillis();
        // Set before the walk so that any save during the walk skips existing files; the finally
        // resets it even if the walk throws.
        this.inRecoveringMode = true;
        try {
            return this._restore(this.resolver.getBasePath());
        } finally {
            this.inRecoveringMode = false;
            LogUtil.time(logger, "restore", ti);
        }
    }

    private boolean _restore(File dir) {
        //con recoveringTime se restaura por tandas, omitiendo lo modificado despues de ese instante
        boolean async = this.recoveringTime > 0;
        boolean subdirsProcessed = false;
        // recorrer todos los directorios primero
        for (File sub : this.resolver.priorize(dir.listFiles(new OnlyDirectoriesFilter()))) {
            // In batch mode the first subdirectory that handed anything over ends this call. With
            // subdirs a and b, a pass that restores files in a returns before b or this
            // directory's own files are read.
            if (this._restore(sub)) {
                // en modo async se detiene en cuanto un nivel inferior proceso archivos
                if (async) {
                    return true;
                }
                subdirsProcessed = true;
            }
        }
        // In batch mode the end of this method stamps a directory with the current time once all
        // its files are handled, so a later pass skips it here.
        if (async && dir.lastModified() > this.recoveringTime) {
            return false;
        }
        int BUFFER_SIZE = 1024;
        List<T> list = new ArrayList<T>(BUFFER_SIZE);
        List<File> listFiles = new ArrayList<File>(BUFFER_SIZE);
        boolean wholeDirOK = true;
        boolean filesProcessed = false;
        // priorize decides the order in which files are read, and so which files fall into each
        // batch of 1024.
        for (File file : this.resolver.priorize(dir.listFiles(new OnlyFilesFilter()))) {
            try {
                if (async) {
                    // With recoveringTime = T, a file last modified at T-5000 is stamped with the
                    // current time (> T) before it is read, so the next pass skips it; a file
                    // modified after T is never read in this mode.
                    if (file.lastModified() > this.recoveringTime) {
                        continue;
                    } else if (!file.setLastModified(System.currentTimeMillis())) {
                        // If the stamp cannot be set, the file is skipped and the directory is not
                        // marked complete, so a later pass retries it.
                        wholeDirOK = false;
                        continue;
                    }
                }
                // The embedded type property decides the real class; the Object.class cast only
                // satisfies the generic signature.
                T obj = this.mapper.readValue(file, (Class<T>) Object.class);
                if (this.resolver.isObsolete(obj)) {
                    // Obsolete files are queued for deletion and never reach the resolver.
                    this.remover.add(file);
                } else {
                    list.add(obj);
                    listFiles.add(file);
                }
            } catch (Exception e) {
                // A failure in reading or in isObsolete queues the file for deletion, so an
                // unreadable backup is dropped rather than retried.
                logger.error("restoring file", e);
                this.remover.add(file);
                continue;
            }

            // Flushes every 1024 objects; _restoreList clears both lists, so they fill again from
            // empty.
            if (list.size() == BUFFER_SIZE) {
                wholeDirOK &= this._restoreList(dir, list, listFiles);
                filesProcessed = true;
            }
        }

        //last to be done
        if (!list.isEmpty()) {
            wholeDirOK &= this._restoreList(dir, list, listFiles);
            filesProcessed = true;
        }
        // Marks the directory as done by giving it a time after recoveringTime, which the check
        // above tests on the next pass.
        if (async && wholeDirOK) {
            dir.setLastModified(System.currentTimeMillis());
        }
        // True when this directory or any subdirectory passed at least one batch to the resolver,
        // even if the resolver threw.
        return filesProcessed || subdirsProcessed;
    }

    /**
     * If the resolver throws, the batch is logged and dropped: the finally still clears the lists,
     * and the files stay on disk. In batch mode their stamps are undone, so a later pass restores
     * them, and false keeps the directory from being marked complete.
     */
    private boolean _restoreList(File dir, List<T> list, List<File> files) {
        boolean async = this.recoveringTime > 0;
        try {
            this.resolver.restore(list);
            LogUtil.debug(logger, "restoring {} msgs from {}", list.size(), dir.getAbsolutePath());
        } catch (Exception e) {
            // TODO aqui se puede ver por ejemplo fijarse que tipo de error tuvo.
            // si fuese un timeout convendria que el BackYesser se alentara un poco
            // podria emitirse un evento en estos casos

            logger.error("error", e);
            if (async) {
                for (File file : files) {
                    // Setting the time back to recoveringTime makes the lastModified >
                    // recoveringTime test false again.
                    file.setLastModified(this.recoveringTime);
                }
            }
            return false;
        } finally {
            if (async) {
                try {
                    // Pauses 2 ms per object, e.g. about 2 s for a full batch of 1024, after both
                    // success and failure.
                    Thread.sleep(list.size() * 2);
                } catch (InterruptedException ignored) {
                }
            }

            list.clear();
            files.clear();
        }
        return true;
    }

    /**
     * Deletes obsolete backups without restoring anything; each call scans the files of at most
     * one directory.
     */
    public void prune() {
        if (!this.resolver.getBasePath().exists()) {
            LogUtil.info(logger, "nothing to prune");
            return;
        }
        this._prune(this.resolver.getBasePath());
    }

    private boolean _prune(File dir) {
        for (File sub : dir.listFiles(new OnlyDirectoriesFilter())) {
            if (this._prune(sub)) {
                return true;
            }
        }
        // About one directory in ten is skipped at random and returns false, so the caller moves
        // on to the next sibling. A scanned directory returns true and that stops the whole walk.
        if (Math.random() > 0.9) {
            return false;
        }
        for (File file : dir.listFiles(new OnlyFilesFilter())) {
            try {
                T obj = this.mapper.readValue(file, (Class<T>) Object.class);
                if (this.resolver.isObsolete(obj)) {
                    this.remover.add(file);
                }
            } catch (Exception e) {
                // Unlike restore, a file that cannot be read is only logged and kept on disk.
                logger.error("exception when prunning {} ", dir, e);
            }
        }
        return true;
    }



    /* --- --- --- */

    public interface BackupResolver<T> {

        /**
         * Path relative to getBasePath; two objects that map to the same path make the later save
         * overwrite the earlier file.
         */
        String getFilePath(T object);

        /**
         * Receives the listFiles result and returns the visiting order; restore uses it for both
         * directories and files, prune does not.
         */
        File[] priorize(File[] listFiles);

        /**
         * Called with at most 1024 objects; an exception here leaves the files on disk for a later
         * attempt.
         */
        void restore(List<T> list);

        /**
         * Consulted by restore and prune; true queues the file for deletion.
         */
        boolean isObsolete(T obj);

        File getBasePath();

    }

    /* --- --- --- */

    private class BatchRemover {

        /**
         * Absolute paths waiting for deletion, shared by add() callers and the remover thread;
         * access is synchronized on the list itself.
         */
        private final List<String> toDelete;

        private BatchRemover() {
            this.toDelete = new ArrayList<String>(128);
            // Loops forever, committing every 250 ms and swallowing every error.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException ignored) {
                        }
                        try {
                            commit();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }, "BatchRemover");
            // Being non-daemon, this thread keeps the JVM running after main returns.
            t.setDaemon(false);
            t.start();
        }

        public void add(File file) {
            synchronized (this.toDelete) {
                this.toDelete.add(file.getAbsolutePath());
            }
        }

        private void commit() {
            List<String> copy;
            synchronized (this.toDelete) {
                // Swaps the pending list out under the lock so add() is not blocked while files
                // are deleted.
                copy = new ArrayList<String>(this.toDelete);
                this.toDelete.clear();
            }
            if (copy.isEmpty()) {
                return;
            }
            LogUtil.debug(logger, "removing: {}", copy.size());
            // Iterates over a second copy because entries are removed from copy inside the loop.
            for (String file : new ArrayList<String>(copy)) {
                if (new File(file).delete()) {
                    copy.remove(file);
                }
            }
            if (!copy.isEmpty()) {
                // Paths that File.delete could not remove are retried by a single /bin/rm process
                // that takes all of them as arguments; paths that still fail are not queued again.
                copy.add(0, "/bin/rm");
                try {
                    LogUtil.debug(logger, "/bin/rm: {}", copy);
                    Process process = new ProcessBuilder().command(copy).start();
                    // Waits for rm to finish; the exit code is only logged.
                    int exit = process.waitFor();
                    LogUtil.debug(logger, "exit={}", exit);
                } catch (Exception e) {
                    logger.error("error", e);
                }
            }
        }
    }

    private static class OnlyDirectoriesFilter implements FileFilter {
        public boolean accept(File file) {
            return file.isDirectory();
        }
    }

    private static class OnlyFilesFilter implements FileFilter {
        public boolean accept(File file) {
            return file.isFile();
        }
    }

    /**
     * Demo that saves two strings under /tmp/bm-test, each named by its hashCode, then queues one
     * of them for deletion.
     */
    public static void main(String[] args) throws Exception {

        BackupManager<String> man = new BackupManager<String>(
                new BackupResolver<String>() {
                    public String getFilePath(String object) {
                        return String.valueOf(object.hashCode());
                    }

                    public File[] priorize(File[] listFiles) {
                        return listFiles;
                    }

                    public void restore(List<String> list) {
                    }

                    public boolean isObsolete(String obj) {
                        return false;
                    }

                    public File getBasePath() {
                        return new File("/tmp/bm-test");
                    }
                }

        );

        man.save("hola");
        man.save("chao");
        Thread.sleep(1000);

        man.remove("chao");
    }

}
