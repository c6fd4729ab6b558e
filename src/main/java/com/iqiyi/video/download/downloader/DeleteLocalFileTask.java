package com.iqiyi.video.download.downloader;

import com.iqiyi.video.download.DownloadContextHolder;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;

import debug.DebugLog;

import app.download3.DownloadUtils;
import app.download3.DownloaderHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import org.velreren.video.module.download.exbean.DownloadObject;

/**
 * Timer task that performs the same delete-and-report as QiyiVideoDownloader.deleteLocalFileSync,
 * but on the timer's thread.
 */
public final class DeleteLocalFileTask extends TimerTask {
	public final QiyiVideoDownloader downloader;
	public final Object list;
	public final BaseVideoDownloader.DeleteCallback callback;

	public DeleteLocalFileTask(QiyiVideoDownloader downloader, List list, BaseVideoDownloader.DeleteCallback callback) {
		this.downloader = downloader;
		this.list = list;
		this.callback = callback;
	}

	@Override
	public final void run() {
		HCDNDownloaderCreator creator = DownloadContextHolder.getInstance(this.downloader.context).hcdnDownloaderCreator;
		DownloaderHolder holder = new DownloaderHolder(creator);
		ArrayList deletedList = DownloadUtils.deleteLocalFiles((List) this.list, holder);
		BaseVideoDownloader.DeleteCallback callback = this.callback;
		// Any returned entry counts as success and skips the failure callback. Otherwise the
		// objects whose download directory still exists are reported, and that list may be empty.
		if (deletedList.size() > 0) {
			callback.onDeleteSuccess(deletedList);
		} else {
			ArrayList remaining = new ArrayList();
			Iterator iterator = ((List) this.list).iterator();

			while (iterator.hasNext()) {
				DownloadObject object = (DownloadObject) iterator.next();
				File dir = new File(object.downloadFileDir);
				if (dir.isDirectory() && dir.exists()) {
					DebugLog.debugFormat("QiyiVideoDownloader", "文件夹还存在，因此认定删除失败, dir:", object.downloadFileDir);
					remaining.add(object);
				}
			}

			callback.onDeleteFailed(remaining);
		}
	}
}
