package com.iqiyi.video.download.downloader;

import com.iqiyi.video.download.database.task.AbstractDBTask;

import java.util.List;

/**
 * Forwards insert completion to the persistence callback unless the DB code is -1. The callback
 * must be non-null whenever an insert can succeed.
 */
public final class InsertCallbackWrapper implements AbstractDBTask.DBCallback {
	public final BaseVideoDownloader.PersistenceCallback callback;
	public final List list;

	public InsertCallbackWrapper(BaseVideoDownloader.PersistenceCallback callback, List list) {
		this.callback = callback;
		this.list = list;
	}

	@Override
	public final void callBack(int code, Object result) {
		if (code != -1) {
			this.callback.onAddSuccess();
		}

	}
}
