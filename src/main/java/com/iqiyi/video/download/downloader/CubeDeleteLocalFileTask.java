/*
 * Timer task that passes its stored list and callback to CubeDownloader.deleteLocalFileSync, so
 * the deletion and both callbacks run on the timer's thread.
 */
package com.iqiyi.video.download.downloader;

import java.util.List;
import java.util.TimerTask;

public final class CubeDeleteLocalFileTask extends TimerTask {
	public final CubeDownloader downloader;
	public final Object list;
	public final BaseVideoDownloader.DeleteCallback callback;

	public CubeDeleteLocalFileTask(CubeDownloader downloader, List list, BaseVideoDownloader.DeleteCallback callback) {
		this.downloader = downloader;
		this.list = list;
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.downloader.deleteLocalFileSync((List) this.list, this.callback);
	}
}
