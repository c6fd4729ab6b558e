/*
 * Tracks a group of file downloads as one task. Per-file status and completed bytes are kept in
 * maps keyed by file id, summed into the shared GroupProgressInfo and reported to one
 * CompletionCallback. totalSize and totalSizeStatus are written by GroupSizeCalculator on its own
 * thread and read by GroupTaskListener, which uses lock to wait for the size.
 */
package app.download7;

import debug.DebugLog;

import download.group.GroupProgressInfo;

import download.handler.CompletionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class GroupTaskDownloadManager {
    /**
     * Monitor shared with GroupSizeCalculator, which calls notifyAll on it after summing the
     * sizes.
     */
    public volatile Object lock;
    public ArrayList fileObjects;
    public CompletionCallback listener;
    public GroupProgressInfo groupInfo;
    public HashMap<String, Integer> statusMap;
    public HashMap<String, Long> sizeMap;
    public boolean needTotalSize;
    public volatile long totalSize;
    /**
     * Readers treat -1 as total size not yet known; GroupSizeCalculator sets 1 when finished.
     */
    public volatile int totalSizeStatus;

    // 0 or -1 as soon as a pending or failed file is met, otherwise 1
    public final int getGroupStatus() {
        // HashMap order is unspecified, so when both a 0 and a -1 entry exist either may be
        // returned; other values are skipped like 1, and an empty map gives 1.
        Iterator<Map.Entry<String, Integer>> iterator = this.statusMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = iterator.next();
            int status = entry.getValue().intValue();
            if (status == 1) {
                continue;
            }

            if (status == 0) {
                return 0;
            }

            if (status == -1) {
                return -1;
            }
        }

        return 1;
    }

    public final void updateProgress(FileDownloadObject fileDownloadObject) {
        // A negative complete size is ignored, so the file keeps its last known value.
        if (fileDownloadObject.getCompleteSize() >= 0L) {
            this.sizeMap.put(fileDownloadObject.getId(), Long.valueOf(fileDownloadObject.getCompleteSize()));
        }

        DebugLog.infoArgs("GroupTaskDownloadManager", this.groupInfo.groupName + " " + fileDownloadObject.getFileName() + " " + fileDownloadObject.getDownloadPercent() + "%");
        if (this.listener != null) {
            long groupProgress = 0L;
            Iterator<Map.Entry<String, Long>> iterator = this.sizeMap.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, Long> entry = iterator.next();
                // Each file contributes only its latest size, so two files at 300 and 500 bytes
                // sum to 800.
                groupProgress += entry.getValue().longValue();
            }

            StringBuilder sb = new StringBuilder();
            sb.append(this.groupInfo.groupName);
            sb.append(" groupProgress:");
            float temp = this.groupInfo.totalSize <= 0L ? 0.0F : this.groupInfo.completeSize * 100.0F / (this.groupInfo.totalSize * 1.0F);
            // The logged percent is 0 while the total is unknown and is capped at 100.
            float percent = temp > 100.0F ? 100.0F : temp;
            sb.append(percent);
            sb.append("% completeSize = ");
            sb.append(groupProgress);
            DebugLog.infoArgs("GroupTaskDownloadManager", sb.toString());
            this.groupInfo.completeSize = groupProgress;
            if (this.needTotalSize) {
                if (this.totalSizeStatus == -1) {
                    DebugLog.infoObject(this.groupInfo.groupName + " wait for totalsize onDownloading", "GroupTaskDownloadManager");
                } else {
                    this.groupInfo.totalSize = totalSize;
                    this.listener.onStart();
                }
            } else {
                this.listener.onStart();
            }

        }
    }
}
