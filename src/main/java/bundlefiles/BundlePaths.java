package bundlefiles;

import java.io.File;

import org.velreren.basecore.io.FileUtils;

/**
 * The bundle folders in internal storage, set by BundleDirInitializer: finished downloads, bundles
 * in use, and unzipped bundles.
 */
public final class BundlePaths {
    public static String downloadDir;
    public static String useDir;
    public static String unzipDir;

    /** Deletes everything inside dir and keeps dir itself. */
    public static void clearDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                FileUtils.deleteFiles(file);
            }
        }
    }
}
