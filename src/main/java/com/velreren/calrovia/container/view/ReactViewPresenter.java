/*
 * Drives the loading of a business bundle for a React view. A download listener reacts to download
 * outcomes, and onBizBundleDownloaded points the host params at the downloaded index file.
 * onBizBundleReady then picks a base bundle and hands its path to a callback. The callback holds
 * the presenter weakly and posts a SetArgumentsRunnable to the activity's UI thread. The activity,
 * hostParams and reactView fields are dereferenced on these paths, so they must be set first.
 */
package com.velreren.calrovia.container.view;

import android.app.Activity;
import android.text.TextUtils;

import com.velreren.baselib.net.NetworkStatus;
import com.velreren.calrovia.base.HostParamsParcel;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Random;

import download.handler.DownloadListener2;
import network2.NetworkTypeUtils;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.FileDownloadObject;
import app.zaldaza.SharedPrefsHelper;
import app.react.report.ReactErrorReporter;
import rnconfig.ReservedFileNames;
import app.rn.bundle.AssetUtils;
import app.rn.bundle.BundleManager;
import app.rn.bundle.ReactLogger;

public final class ReactViewPresenter {
	public String pointName;
	public HostParamsParcel hostParams;
	public ReactViewContainer reactView;
	public Activity activity;
	/**
	 * Receives the chosen base bundle path. It does nothing once the presenter or its activity is
	 * gone; otherwise setup continues on the UI thread.
	 */
	public static final class BundleLoadCallback {
		public WeakReference<ReactViewPresenter> presenterRef;
		public final void onBundlePathReady(Comparable comparable)
		{
			String path = (String) comparable;
			Reference ref = presenterRef;
			if(ref.get() != null)
			{
				Activity activity = ((ReactViewPresenter) ref.get()).activity;
				if(activity != null)
				{
					activity.runOnUiThread(new SetArgumentsRunnable(this, path));
				}
			}
		}
	}
	/**
	 * Download listener for a business bundle. Of its fields, this class reads only presenterRef,
	 * bundleDir, destPath and retryCount; UnpackCallback reads zipPath and unpackError.
	 */
	public static final class BundleDownloadListener implements DownloadListener2
	{
		public long startTime;
		public String bundleDir;
		public String zipPath;
		public String bundleUrl;
		public int retryCount;
		public String destPath;
		public String unpackDir;
		public String unpackError;
		public WeakReference<ReactViewPresenter> presenterRef;

		@Override
		public final void onStart(FileDownloadObject value)
		{

		}

		@Override
		public final void onAbort(FileDownloadObject value)
		{
			ReactLogger.logWarning("Download", "onAbort");
			// Whatever is at the download path is deleted recursively.
			BundleManager.deleteRecursively(new File(value.getDownloadPath()));
		}

		@Override
		public final void onComplete(FileDownloadObject value)
		{
			Reference presenterRef = this.presenterRef;
			String bundleDir = this.bundleDir;
			ReactLogger.logWarning("ReactViewPresenter", "download onComplete", bundleDir);
			// When no destPath_tmp entry exists, the business directory must already hold
			// index.android.js before the presenter retries and finishes loading. When the entry
			// does exist, it is deleted instead.
			String tmpPath = destPath + "_tmp";
			File tmpFile = new File(tmpPath);
			if(!tmpFile.exists())
			{
				BundleManager bm = BundleManager.getInstance(QyContext.getAppContext());
				QyContext.getAppContext();
				String indexPath = bm.getBizDir(bundleDir) + "/index.android.js";
				if(new File(indexPath).exists())
				{
					ReactViewPresenter presenter = ((ReactViewPresenter) presenterRef.get());
					if(presenter != null)
					{
						presenter.prepareRetry();
						onBizBundleDownloaded(presenter);
					}
				}
				return;
			}
			if(presenterRef.get() != null)
			{
				((ReactViewPresenter) presenterRef.get()).getClass();
			}
			BundleManager.deleteRecursively(tmpFile);
		}
		@Override
		public final void onDownloading(FileDownloadObject value)
		{
			ReactLogger.logVerbose("ReactViewPresenter", "onDownloading: " + value.getDownloadPercent());
		}

		@Override
		public final void onError(FileDownloadObject object)
		{
			ReactLogger.logWarning("Download error", "error code is: " + object.getErrorCode() + ",error info is: " + object.getErrorInfo());
			BundleManager.deleteRecursively(new File(object.getDownloadPath()));
			ReactViewPresenter presenter = presenterRef.get();
			if(presenter != null)
			{
				// Only a retryCount of exactly 2 skips reporting: it posts EllipsisTask and goes
				// straight to loading the base bundle. Any other count shows the failure view and
				// reports. This class never changes the count.
				if(retryCount == 2)
				{
					presenter.activity.runOnUiThread(new EllipsisTask(presenter, 0));
					presenter.onBizBundleReady();
					return;
				}
				DownloadError downloadUrlFail = DownloadError.download_url_fail;
				String infoMessage = "error code is: " + object.getErrorCode() + ",error info is: " + object.getErrorInfo();
				presenter.activity.runOnUiThread(new ShowFailRunnable(presenter));
				HashMap<String, String> map = new HashMap<>();
				map.put("groupname", "rn_bundle_download_failture");
				map.put("bundleType", "1");
				map.put("bundleVersion", String.valueOf(presenter.hostParams.bundleVersion));
				map.put("bizId", presenter.hostParams.bizId);
				map.put("point", presenter.pointName);
				map.put("reason", String.valueOf(downloadUrlFail.code()));
				map.put("infomsg", infoMessage);
				presenter.reportDownloadFailure(downloadUrlFail, map);
			}
		}
	}
	/**
	 * Rewrites hostParams.bundlePath to a file URL of the business index and posts
	 * ViewHideRunnable except for two fixed bizIds. It then drops the bizId's entry from the
	 * manager's bundleVersions and moves on to picking the base bundle.
	 */
	public static void onBizBundleDownloaded(ReactViewPresenter presenter)
	{
		Activity activity = presenter.activity;
		ReactLogger.logWarning("ReactViewPresenter", "onBizBundleDownloaded");
		if(new Random().nextInt(1000) == 0)
		{
			String bizId = presenter.hostParams.bizId;
			String bundleVersion = String.valueOf(presenter.hostParams.bundleVersion);
			// always throws
			throw null;
		}
		BundleManager bundleManager = BundleManager.getInstance(activity);
		String indexPath = bundleManager.getIndexJsPath(presenter.hostParams.bizId);
		String bundlePath = "file://" + indexPath;
		presenter.hostParams.bundlePath = bundlePath;
		if(!"xinying".equals(presenter.hostParams.bizId) && !"kaleidoscope".equals(presenter.hostParams.bizId))
		{
			activity.runOnUiThread(new ViewHideRunnable(presenter, 0));
		}
		BundleManager bundleManager2 = BundleManager.getInstance(activity);
		String bizId = presenter.hostParams.bizId;
		bundleManager2.bundleVersions.remove(bizId);
		presenter.onBizBundleReady();
	}
	public final void onBizBundleReady()
	{
		ReactLogger.logWarning("ReactViewPresenter", "onBizBundleReady, mHostParams:" + hostParams);
		Activity activity = this.activity;
		BundleLoadCallback callback = new BundleLoadCallback();
		callback.presenterRef = new WeakReference<>(this);
		if(!TextUtils.isEmpty("") && new File("").exists())
		{
			callback.onBundlePathReady("");
			return;
		}
		// A preference of 0, which is also the default when unset, skips the rnbase bundle even if
		// its index file exists.
		int rnBase = SharedPrefsHelper.getInt(activity, "rnbase", 0);
		if(rnBase != 0)
		{
			BundleManager bundleManager = BundleManager.getInstance(activity);
			String indexPath = bundleManager.getIndexJsPath("rnbase");
			File file = new File(indexPath);
			if(file.exists())
			{
				callback.onBundlePathReady(indexPath);
				return;
			}
		}
		String bundleName = ReservedFileNames.assetBundleName;
		boolean exists = AssetUtils.assetExists(activity, bundleName);
		if(exists)
		{
			callback.onBundlePathReady("assets://" + bundleName);
			return;
		}
		BundleManager bundleManager = BundleManager.getInstance(activity);
		String indexPath = bundleManager.getIndexJsPath(ReservedFileNames.baseBundleName);
		boolean exists2 = new File(indexPath).exists();
		if(!exists2)
		{
			// always throws
			throw null;
		}
		callback.onBundlePathReady(indexPath);
	}
	/**
	 * Sends the event map and an error log through ReactErrorReporter. The log message reads
	 * bizId:<id>,network:<status name>. Nothing is sent when the network status is OFF.
	 */
	public final void reportDownloadFailure(DownloadError errorType, HashMap<String, String> extraMap)
	{
		HashMap<String, String> eventMap = extraMap;
		NetworkStatus networkStatus = NetworkTypeUtils.getNetworkStatus(activity);
		if(NetworkStatus.OFF == networkStatus)
		{
			return;
		}
		ReactErrorReporter.reportEvent(eventMap);
		String errorCategory = "react_bundle_download_fail";
		HostParamsParcel parcel = hostParams;
		String bizId = parcel.bizId;
		String name = networkStatus.name();
		parcel = hostParams;
		// The Throwable's message is the DownloadError constant's name.
		ReactErrorReporter.reportError(errorCategory, "bizId:" + bizId + ",network:" + name, new Throwable(errorType.name()), false);
		String bizName = parcel.bizId;
		String bundleVersion = String.valueOf(parcel.bundleVersion);
		errorType.code();
		// always throws
		throw null;
	}
	public final void prepareRetry()
	{

	}
}
