package com.iqiyi.videoview.playerpresenter.gesture;

import java.io.File;
import java.util.ArrayList;

import org.teldetix.video.jobmanager.PlayerJob;

/**
 * Deletes the files of one folder except those whose path starts with an excluded path (the
 * preview tiles of the current video are saved as base path + base name + "_n" + extension).
 */
public class DeleteFileJob extends PlayerJob {

    private final String mFolderPath;
    private final ArrayList<String> mExcludedPaths = new ArrayList<>();

    public DeleteFileJob(int priority, String folderPath) {
        super(priority);
        mFolderPath = folderPath;
    }

    public void addExcludedPath(String path) {
        mExcludedPaths.add(path);
    }

    @Override
    public Object onRun(Object... args) throws Throwable {
        File[] files = new File(mFolderPath).listFiles();
        // A missing or unreadable folder has nothing to delete.
        if (files == null) {
            return null;
        }
        for (File file : files) {
            boolean excluded = false;
            for (String path : mExcludedPaths) {
                if (file.getAbsolutePath().startsWith(path)) {
                    excluded = true;
                    break;
                }
            }
            if (!excluded && file.isFile()) {
                file.delete();
            }
        }
        return null;
    }
}
