/*
 * Turns per-file download events into group events. Each file callback updates the
 * GroupTaskDownloadManager's status and size maps. The group's CompletionCallback hears of
 * completion only when every file has finished, and of an error only when getGroupStatus reports a
 * failure. If the group wants a total size that GroupSizeCalculator has not delivered yet, the
 * completing or failing callback thread blocks on the manager's lock until the calculator wakes
 * it. It then copies the total into GroupProgressInfo before notifying.
 */
package app.download7;

import download.handler.CompletionCallback;
import download.handler.DownloadListener2;

import download.group.GroupProgressInfo;

import debug.DebugLog;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class GroupTaskListener implements DownloadListener2 {
    public final GroupTaskDownloadManager manager;

    public GroupTaskListener(GroupTaskDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onStart(FileDownloadObject fileDownloadObject) {
        GroupTaskDownloadManager manager = this.manager;
        GroupProgressInfo info = manager.groupInfo;
        CompletionCallback listener = manager.listener;
        if (listener != null) {
            listener.onCancel();
        }

        DebugLog.infoArgs("GroupTaskDownloadManager", info.groupName + " onStart");
    }

    @Override
    public final void onDownloading(FileDownloadObject fileDownloadObject) {
        // Progress is recomputed from all files on every event, not only from this one.
        this.manager.updateProgress(fileDownloadObject);
    }

    @Override
    public final void onComplete(FileDownloadObject fileDownloadObject) {
        GroupTaskDownloadManager manager = this.manager;
        DebugLog.infoArgs("GroupTaskDownloadManager", fileDownloadObject.getFileName() + " onComplete");
        // Status is set before getGroupStatus runs, so the last file to finish sees every entry at
        // 1.
        manager.statusMap.put(fileDownloadObject.getId(), Integer.valueOf(1));

        // The finished file's final size enters the group sum here, before completion is reported.
        manager.updateProgress(fileDownloadObject);
        int groupStatus = manager.getGroupStatus();
        if (groupStatus == 1) {
            if (manager.needTotalSize) {
                if (manager.totalSizeStatus != -1) {
                    GroupProgressInfo info = manager.groupInfo;
                    info.totalSize = manager.totalSize;
                    CompletionCallback listener = manager.listener;
                    if (listener != null) {
                        listener.onComplete();
                        DebugLog.infoArgs("GroupTaskDownloadManager", manager.groupInfo.groupName + " onComplete");
                    }

                } else {
                    // totalSizeStatus -1 means the size requests are still running, so this
                    // callback thread blocks until GroupSizeCalculator calls notifyAll.
                    Object lock = manager.lock;
                    synchronized (lock) {
                        try {
                            DebugLog.infoObject(manager.groupInfo.groupName + " wait for totalsize onComplete", "GroupTaskDownloadManager");
                            // wait releases the lock while sleeping and takes it again before
                            // returning; an interrupt is printed, and the code still goes on to
                            // report.
                            manager.lock.wait();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }

                        GroupProgressInfo info = manager.groupInfo;
                        info.totalSize = manager.totalSize;
                        CompletionCallback listener = manager.listener;
                        if (listener != null) {
                            listener.onComplete();
                            DebugLog.infoArgs("GroupTaskDownloadManager", manager.groupInfo.groupName + " onComplete");
                        }
                    }
                }
            } else {
                CompletionCallback listener = manager.listener;
                if (listener != null) {
                    listener.onComplete();
                    DebugLog.infoArgs("GroupTaskDownloadManager", manager.groupInfo.groupName + " onComplete");
                }
            }


        }
    }

    @Override
    public final void onError(FileDownloadObject fileDownloadObject) {
        GroupTaskDownloadManager manager = this.manager;
        DebugLog.infoArgs("GroupTaskDownloadManager", fileDownloadObject.getFileName() + " onError:" + fileDownloadObject.getErrorCode());
        // There is no progress update here, so the failed file's last reported size stays in the
        // group sum.
        manager.statusMap.put(fileDownloadObject.getId(), -1);
        int groupStatus = manager.getGroupStatus();
        // While files are still pending, getGroupStatus may meet a 0 first and return 0; in that
        // case the error is not reported yet.
        if (groupStatus == -1) {
            if (manager.needTotalSize) {
                if (manager.totalSizeStatus != -1) {
                    GroupProgressInfo info = manager.groupInfo;
                    info.totalSize = manager.totalSize;
                    CompletionCallback listener = manager.listener;
                    if (listener != null) {
                        listener.onError();
                        debug.DebugLog.infoArgs("GroupTaskDownloadManager", manager.groupInfo.groupName + " onError:null");
                    }

                } else {
                    Object lock = manager.lock;
                    synchronized (lock) {
                        try {
                            debug.DebugLog.infoObject(manager.groupInfo.groupName + "wait for totalsize onError", "GroupTaskDownloadManager");
                            // Same wait as in onComplete: the error is held back until the total
                            // size is known, so the callback sees a filled totalSize.
                            manager.lock.wait();
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }

                        GroupProgressInfo info = manager.groupInfo;

                        info.totalSize = manager.totalSize;
                        CompletionCallback listener = manager.listener;
                        if (listener != null) {
                            listener.onError();
                            debug.DebugLog.infoArgs("GroupTaskDownloadManager", manager.groupInfo.groupName + " onError:null");
                        }
                    }
                }
            } else {
                CompletionCallback listener = manager.listener;
                if (listener != null) {
                    listener.onError();
                    debug.DebugLog.infoArgs("GroupTaskDownloadManager", manager.groupInfo.groupName + " onError:null");
                }
            }


        }
    }

    @Override
    public final void onAbort(FileDownloadObject fileDownloadObject) {
        GroupTaskDownloadManager manager = this.manager;
        GroupProgressInfo info = manager.groupInfo;
        // Aborting any single file cancels the whole group.
        manager.listener.onCancel();

        DebugLog.infoArgs("GroupTaskDownloadManager", info.groupName + " onAbort");
    }
}
