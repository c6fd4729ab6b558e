/*
 * Filesystem helpers: one makes a directory path usable by first deleting a regular file that
 * blocks it, and the other deletes a file or a whole tree depth-first.
 */
package app.crash.sampler;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils2 {
    //system file separator
    private static final String FILE_SEP = File.separator;
    private static final char FILE_SEP_CHAR = File.separatorChar;

    public static final int ZERO = 0;

    /**
     * Returns null for null input, and otherwise returns the same File whether or not mkdirs
     * succeeded.
     */
    synchronized static public File ensureDirectory(File file) {
        if (file == null) {
            return null;
        }

        if (file.isDirectory()) {
            return file;
        }
        // a regular file somewhere on the path would block mkdirs, so remove the nearest one
        File start = file;
        while (start != null) {
            if (start.isFile()) {
                start.delete();
                break;
            }
            start = start.getParentFile();
        }
        file.mkdirs();
        return file;
    }

    /**
     * Missing or empty paths count as success. Children are deleted first because a directory can
     * only be removed once empty, and the result reflects only the root's own delete.
     */
    static public boolean deleteRecursive(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File root = new File(path);
        if (!root.exists()) {
            return true;
        }
        if (root.isFile()) {
            return root.delete();
        }
        if (root.listFiles() != null) {
            for (File f : root.listFiles()) {
                if (f.isFile()) {
                    f.delete();
                } else {
                    deleteRecursive(f.getAbsolutePath());
                }
            }
        }
        return root.delete();
    }
}
