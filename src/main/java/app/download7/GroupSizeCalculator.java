/*
 * Fetches the byte size of each file in a download group, with one HTTP request per file, and adds
 * the known sizes into the GroupTaskDownloadManager's totalSize. It then marks the size as ready
 * and wakes the threads waiting on the manager's lock. It runs only when the group's first file
 * asks for group progress. GroupTaskListener blocks on the same lock when a group finishes before
 * the total is ready.
 */
package app.download7;

import android.content.Context;
import android.text.TextUtils;

import app.download5.AbstractDownloader;
import app.download5.HttpDownloader;

import debug.DebugLog;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class GroupSizeCalculator implements Runnable {
    public final GroupTaskDownloadManager manager;

    public GroupSizeCalculator(GroupTaskDownloadManager manager) {
        this.manager = manager;
    }

    // Asks the server for the size of every file of the group, then wakes the threads waiting for the total size.
    @Override
    public final void run() {
        List fileObjects = this.manager.fileObjects;
        boolean groupProgress;
        String groupName;
        // The first file decides for the whole group; a null or empty list means no sizes are
        // fetched and no waiters are woken.
        if (fileObjects != null && fileObjects.size() > 0) {
            groupProgress = ((FileDownloadObject) this.manager.fileObjects.get(0)).isGroupProgress();
            groupName = ((FileDownloadObject) this.manager.fileObjects.get(0)).getGroupName();
        } else {
            groupName = "";
            groupProgress = false;
        }

        if (groupProgress) {
            for (FileDownloadObject fileObject : (ArrayList<FileDownloadObject>) this.manager.fileObjects) {
                Context application = QyContext.getAppContext();
                AbstractDownloader downloader = new HttpDownloader<>(application);
                String downloadUrl = fileObject.getDownloadUrl();
                String tag = AbstractDownloader.TAG;
                URL url;
                try {
                    // A malformed URL leaves url null, so the request is skipped and the file
                    // keeps size -1.
                    url = new URL(downloadUrl);
                } catch (MalformedURLException ex) {
                    ex.printStackTrace();
                    url = null;
                }

                long fileSize = -1L;
                if (url != null) {
                    HttpURLConnection connection = null;
                    try {
                        HttpURLConnection opened = (HttpURLConnection) url.openConnection();
                        // The HttpDownloader sets up the connection before getResponseCode sends
                        // the request.
                        downloader.configureConnection(opened);
                        if (!TextUtils.isEmpty(null)) {
                            opened.addRequestProperty("Range", null);
                        }
                        connection = opened;

                        int responseCode = connection.getResponseCode();
                        DebugLog.infoArgs(tag, "get file size,url:", downloadUrl, ":", responseCode);
                        // Only 200 and 206 are accepted; getContentLength returns -1 when the
                        // server sends no length, and the check below treats that as unknown.
                        if (responseCode == 200 || responseCode == 206) {
                            fileSize = connection.getContentLength();
                        }
                    } catch (Exception ex) {
                        DebugLog.infoArgs(tag, "get file size,exception:", ex.getMessage());
                    } finally {
                        // disconnect runs in finally, so the connection is released even when the
                        // request throws.
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }

                // Only positive sizes count: files of 300 and 500 bytes plus one unknown give a
                // total of 800.
                if (fileSize > 0L) {
                    this.manager.totalSize += fileSize;
                } else {
                    this.manager.totalSizeStatus = 0;
                }
                DebugLog.infoArgs("GroupTaskDownloadManager", fileObject.getFileName() + " filesize:" + fileSize + " KB");
            }

            this.manager.totalSizeStatus = 1;
            DebugLog.infoObject(groupName + " mTotalSizeStatus:" + this.manager.totalSizeStatus, "GroupTaskDownloadManager");
            DebugLog.infoObject(groupName + " mTotalSize:" + this.manager.totalSize, "GroupTaskDownloadManager");
            // notifyAll must be called while holding the monitor of lock, otherwise it throws
            // IllegalMonitorStateException.
            synchronized (this.manager.lock) {
                this.manager.lock.notifyAll();
            }
        }
    }
}
