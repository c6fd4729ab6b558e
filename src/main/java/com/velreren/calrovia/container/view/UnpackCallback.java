/*
 * Handles an unpack failure for a bundle download. It stores the error text on the download
 * listener and logs it with the destination path. While the presenter is alive, it also posts the
 * load-failure view to the UI thread and reports an unpack_fail event whose type is the zip file's
 * extension.
 */
package com.velreren.calrovia.container.view;

import com.velreren.calrovia.container.view.ReactViewPresenter.BundleDownloadListener;

import java.util.HashMap;

import org.velreren.basecore.io.FileUtils;
import app.rn.bundle.ReactLogger;

public final class UnpackCallback {
	public final boolean flag;

	public UnpackCallback(BundleDownloadListener listener, boolean now)
	{
		this.listener = listener;
		flag = now;
	}

	public final void onUnpackFailed(String errorInfo)
	{
		BundleDownloadListener listener = this.listener;
		String destPath = listener.destPath;
		ReactLogger.logWarning("ReactViewPresenter", "unPackFailed:", errorInfo, "\ndestPath:", destPath);
		// The error is saved on the listener first, and the report below reads it back from there.
		listener.unpackError = errorInfo;
		ReactViewPresenter presenter = listener.presenterRef.get();
		if(presenter != null)
		{
			DownloadError downloadUrlFail = DownloadError.unpack_fail;
			String zipPath = listener.zipPath;
			String unpackError = listener.unpackError;
			presenter.activity.runOnUiThread(new ResetViewRunnable(presenter));
			HashMap<String, String> map = new HashMap<>();
			map.put("groupname", "rn_bundle_unzip_failture");
			map.put("bundleType", "1");
			String version = String.valueOf(presenter.hostParams.bundleVersion);
			map.put("bundleVersion", version);
			map.put("bizId", presenter.hostParams.bizId);
			map.put("type", FileUtils.getFileExtension(zipPath));
			map.put("infomsg", unpackError);
			presenter.reportDownloadFailure(downloadUrlFail, map);
		}
	}

	public final BundleDownloadListener listener;
}
