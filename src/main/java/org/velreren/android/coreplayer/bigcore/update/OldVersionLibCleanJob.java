/*
 * Deletes library files left by earlier naming schemes. It scans the app files directory for
 * entries whose names start with one of the listed "libs-N_0_" prefixes and removes the "dl_lib"
 * folder by two path forms. It then removes only those update-temp entries in the full-so
 * directory that carry both such a prefix and the temp suffix. Each deletion is guarded by an
 * existence check, so running the job again is harmless.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;

import java.io.File;

import com.velreren.baselib.utils.StringUtils;

import org.teldetix.video.jobmanager.PlayerJob;

/**
 * 清理 libs-5_0_ 至 libs-11_0_ 的旧版本so
 */
class OldVersionLibCleanJob extends PlayerJob {
    final Context context;

    /**
     * Only the context is kept. The priority goes to PlayerJob.
     */
    public OldVersionLibCleanJob(int priority, Context context) {
        super(priority);
        this.context = context;
    }

    @Override
    public Object onRun(Object[] params) {

        File libsFolder = null;

        // 从内存储 files 目录中删除
        libsFolder = context.getApplicationContext().getFilesDir();
        if (libsFolder != null && libsFolder.exists()) {
            File[] files = libsFolder.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file == null || !file.exists()) {
                        continue;
                    }
                    String fileName = file.getName();
                    // Matches the prefix only, so any file or folder directly in files whose name
                    // begins with one of these strings is removed, whatever follows it.
                    if (fileName.startsWith("libs-5_0_")
                            || fileName.startsWith("libs-6_0_")
                            || fileName.startsWith("libs-7_0_")
                            || fileName.startsWith("libs-9_0_")
                            || fileName.startsWith("libs-10_0_")
                            || fileName.startsWith("libs-11_0_")) {
                        LibFileUtils.deleteRecursively(file);
                    }
                }
            }
            // The whole "dl_lib" directory is deleted recursively, not just old entries inside it.
            File dirFolder = new File(libsFolder.getAbsolutePath() + File.separator +
                    "dl_lib");
            if (dirFolder.exists() && dirFolder.isDirectory()) {
                LibFileUtils.deleteRecursively(dirFolder);
            }
        }

        // This path is built from the package name and checked even when getFilesDir returned
        // null. When it names the same folder as above, the earlier deletion leaves nothing here
        // to remove.
        File dirFullFolder = new File("/data/data/" + context.getPackageName() + "/files/" + File.separator + "dl_lib");
        if (dirFullFolder.exists() && dirFullFolder.isDirectory()) {
            LibFileUtils.deleteRecursively(dirFullFolder);
        }

        // 从完整so目录中删除旧版本的临时目录
        String fullSoDir = LibPathUtils.getFullSoDir(context);
        if (!StringUtils.isEmpty(fullSoDir)) {
            File soFolder = new File(fullSoDir);
            if (soFolder.exists()) {
                File[] files = soFolder.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file == null || !file.exists()) {
                            continue;
                        }
                        String fileName = file.getName();
                        // An entry must both end with the update-temp suffix and start with an old
                        // prefix. Current archives and folders in this directory are left
                        // untouched.
                        if (fileName.endsWith("_com_velreren_video_core_update_temp") &&
                                (fileName.startsWith("libs-5_0_")
                                        || fileName.startsWith("libs-6_0_")
                                        || fileName.startsWith("libs-7_0_")
                                        || fileName.startsWith("libs-9_0_")
                                        || fileName.startsWith("libs-10_0_")
                                        || fileName.startsWith("libs-11_0_"))) {
                            LibFileUtils.deleteRecursively(file);
                        }
                    }
                }
            }
        }
        // The job produces no result value.
        return null;
    }
}
