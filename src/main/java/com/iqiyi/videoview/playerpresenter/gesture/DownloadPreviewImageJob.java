/*
 * A player job that makes sure one preview image is on disk. When run, it builds the local save
 * path from the PreviewImage and index. If no file exists there, it queues a download through the
 * shared download adapter and passes the callback along.
 */
package com.iqiyi.videoview.playerpresenter.gesture;

import android.content.Context;

import com.iqiyi.video.qyplayersdk.adapter.IDownloadAdapter;

import debug.DebugLog;

import java.io.File;

import org.teldetix.video.jobmanager.PlayerJob;
import org.teldetix.video.mode.PreviewImage;
import org.velreren.context.QyContext;

import player2.DownloadAdapterHolder;

import download.DownloadCallback;

public class DownloadPreviewImageJob extends PlayerJob {


    /**
     * Transient, so it is not serialized with the job. cancel sets it to null, so a run after
     * cancelling still queues the download, but with a null callback.
     */
    private transient DownloadCallback mCallback;
    private PreviewImage mData;
    private final int mIndex;

    public DownloadPreviewImageJob(int jobId, int index, PreviewImage data, DownloadCallback callback) {
        super(jobId);
        mData = data;
        mIndex = index;
        mCallback = callback;
    }
    @Override
    public void cancel() {
        super.cancel();
        mCallback = null;
    }
    @Override
    public Object onRun(Object... args) throws Throwable {
        try {
            if (mData == null) {
                return null;
            }
            // The file path depends on the index, so each index of the same PreviewImage is
            // checked on its own.
            File img = new File(mData.getSaveImgPath(mIndex));
            if (DebugLog.enabled) {
                DebugLog.verboseArgs("previewImg", "add download task check is exists : ", img.exists(), " url---> ", img.getAbsolutePath());
            }
            if (!img.exists()) {
                Context appContext = QyContext.getAppContext();
                IDownloadAdapter adapter = DownloadAdapterHolder.adapter;
                // With no adapter registered, nothing is downloaded and the callback is never
                // invoked.
                if (adapter != null) {
                    adapter.addFileDownloadTask(appContext, mCallback, mData, mIndex);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
