package io.textreader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Size-bounded file cache: one file per key in a directory. When the files together pass maxSize,
 * the least recently used entries are deleted. An edit is written to a temporary file and only
 * replaces the entry on commit, so a reader never sees half a value.
 */
public final class DiskCache {
    private static final String TMP_SUFFIX = ".tmp";

    private final File directory;
    private final long maxSize;
    /** Key to file length, in access order (eldest first). */
    private final LinkedHashMap<String, Long> entries = new LinkedHashMap<>(16, 0.75f, true);
    private long size;

    private DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Opens the cache in directory, creating it when missing. Files already there are taken over,
     * oldest first; leftovers of unfinished edits are deleted.
     */
    public static DiskCache open(File directory, long maxSize) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("cannot create " + directory);
        }
        DiskCache cache = new DiskCache(directory, maxSize);
        File[] files = directory.listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (File file : files) {
                if (file.getName().endsWith(TMP_SUFFIX)) {
                    file.delete();
                } else if (file.isFile()) {
                    cache.entries.put(file.getName(), file.length());
                    cache.size += file.length();
                }
            }
        }
        synchronized (cache) {
            cache.trimToSize();
        }
        return cache;
    }

    /** The entry for key, or null when there is none. */
    public synchronized DiskCacheSnapshot get(String key) throws IOException {
        if (entries.get(key) == null) {
            return null;
        }
        File file = new File(directory, key);
        if (!file.isFile()) {
            Long length = entries.remove(key);
            size -= length;
            return null;
        }
        return new DiskCacheSnapshot(file);
    }

    public DiskCacheEditor edit(String key) {
        return new DiskCacheEditor(key);
    }

    private synchronized void completeEdit(String key, File tmp) throws IOException {
        File target = new File(directory, key);
        Long old = entries.remove(key);
        if (old != null) {
            size -= old;
        }
        if (target.exists() && !target.delete()) {
            tmp.delete();
            throw new IOException("cannot replace " + target);
        }
        if (!tmp.renameTo(target)) {
            tmp.delete();
            throw new IOException("cannot rename " + tmp);
        }
        entries.put(key, target.length());
        size += target.length();
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Long>> iterator = entries.entrySet().iterator();
        while (size > maxSize && iterator.hasNext()) {
            Map.Entry<String, Long> eldest = iterator.next();
            new File(directory, eldest.getKey()).delete();
            size -= eldest.getValue();
            iterator.remove();
        }
    }

    /** One pending write of an entry; commit publishes it. */
    public final class DiskCacheEditor {
        private final String key;
        private final File tmp;
        private OutputStream out;

        DiskCacheEditor(String key) {
            this.key = key;
            this.tmp = new File(directory, key + TMP_SUFFIX);
        }

        public OutputStream newOutputStream() throws IOException {
            if (out != null) {
                out.close();
            }
            out = new FileOutputStream(tmp);
            return out;
        }

        public void commit() throws IOException {
            if (out == null) {
                throw new IllegalStateException("nothing written for " + key);
            }
            out.close();
            out = null;
            completeEdit(key, tmp);
        }
    }

    /** The value of an entry as it was when read. */
    public static final class DiskCacheSnapshot {
        private final File file;

        DiskCacheSnapshot(File file) {
            this.file = file;
        }

        public String getString() throws IOException {
            InputStream in = new FileInputStream(file);
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                return bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        }
    }
}
