package com.iqiyi.video.download.downloader;

import android.os.Handler;
import android.os.Message;

import debug.DebugLog;

import java.util.ArrayList;

import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * Persistence callback that, on a successful save, posts message 5 to the downloader's handler
 * with the saved task list attached.
 */
public final class SaveSuccessCallback implements BaseVideoDownloader.PersistenceCallback<XTaskBean> {
	public final BaseVideoDownloader downloader;
	public final ArrayList tasks;

	public SaveSuccessCallback(BaseVideoDownloader downloader, ArrayList tasks) {
		this.downloader = downloader;
		this.tasks = tasks;
	}

	@Override
	public final void onAddSuccess() {
		DebugLog.infoObject("###saveToPersistence addSuccess", "BaseQiyiDownloader");
		Handler handler = this.downloader.handler;
		Message msg = handler.obtainMessage(5);
		msg.obj = tasks;
		handler.sendMessage(msg);
	}
}
