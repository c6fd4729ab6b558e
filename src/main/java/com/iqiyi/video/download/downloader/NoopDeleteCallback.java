package com.iqiyi.video.download.downloader;

import java.util.ArrayList;

import org.velreren.video.module.download.exbean.DownloadObject;

/**
 * Discards both outcomes. It is passed when deleting old cache after a path change, where the
 * result is not used.
 */
public final class NoopDeleteCallback implements BaseVideoDownloader.DeleteCallback<DownloadObject> {
	@Override
	public final void onDeleteFailed(ArrayList list) {
	}

	@Override
	public final void onDeleteSuccess(ArrayList list) {
	}
}
