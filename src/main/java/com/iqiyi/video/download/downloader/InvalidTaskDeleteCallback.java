package com.iqiyi.video.download.downloader;

import com.iqiyi.video.download.utils.DLVException;
import com.velreren.baselib.utils.FileLogUtils;

import debug.DebugLog;

import java.util.ArrayList;

import org.velreren.video.module.download.exbean.XTaskBean;

/**
 * After local files are deleted, removes the same tasks from persistence; a failed delete is
 * ignored, so those tasks stay persisted.
 */
public final class InvalidTaskDeleteCallback implements BaseVideoDownloader.DeleteCallback<XTaskBean> {
	public final BaseVideoDownloader downloader;

	public InvalidTaskDeleteCallback(BaseVideoDownloader downloader) {
		this.downloader = downloader;
	}

	@Override
	public final void onDeleteFailed(ArrayList list) {
	}

	@Override
	public final void onDeleteSuccess(ArrayList list) {
		DebugLog.infoObject("###deleteSuccess", "BaseQiyiDownloader");
		BaseVideoDownloader.PersistenceType type = BaseVideoDownloader.PersistenceType.DELETE;
		// No callback is passed, so the outcome of the persisted delete is not reported back here.
		this.downloader.persist(list, type, null);
		// The exception is created only to record a stack trace in the file log; it is never
		// thrown.
		FileLogUtils.logException("deleteInvalid Success", new DLVException("deleteInvalid Success"));
	}
}
