/*
 * Downloader for DownloadFileObjForCube entries that keeps no database of its own. The inner
 * factory turns a task id from the shared taskStore into an HCDNFileDownloadTask, and persist only
 * reports success back to the caller. Deleting local files removes the download path plus its
 * ".ctp" and ".pmv" siblings, either on a one-shot Timer after one second through
 * CubeDeleteLocalFileTask or directly in deleteLocalFileSync. Both paths report the result through
 * a DeleteCallback.
 */
package com.iqiyi.video.download.downloader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.iqiyi.video.download.database.task.DBRequestController;
import com.iqiyi.video.download.monitor.DownloadStatusMonitor;

import debug.DebugLog;

import app.download.task.HCDNFileDownloadTask;

import app.download3.DownloadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import org.velreren.video.module.download.exbean.DownloadFileObjForCube;

import app.download.task2.BaseTaskExecutor;
import app.download.task3.XTaskFactory;
import download.task.VideoTaskManager;
import taskstore.TaskStore;

public final class CubeDownloader extends BaseVideoDownloader<DownloadFileObjForCube> {
	/**
	 * Read by the factory when each task is created, so a task built while this is still
	 * unassigned receives null.
	 */
	public DBRequestController dbRequestController;

	public final class CubeTaskFactory implements XTaskFactory<DownloadFileObjForCube> {
		@Override
		@Nullable
		public final BaseTaskExecutor createTask(String taskId) {
			DebugLog.debugFormat("FileDownloader-Cube", "createDownloadTask taskId:", taskId);
			CubeDownloader downloader = CubeDownloader.this;
			DownloadFileObjForCube cube = downloader.taskStore.getById(taskId);
			HCDNFileDownloadTask result;
			if (cube == null) {
				DebugLog.debug("FileDownloader-Cube", "createDownloadTask mBean is null");
				result = null;
			} else {
				DebugLog.infoArgs("FileDownloader-Cube", "createDownloadTask downloadWay:", cube.getDownWay());
				Context context = downloader.context;
				DBRequestController controller = downloader.dbRequestController;
				int status = cube.getStatus();
				HCDNFileDownloadTask task = new HCDNFileDownloadTask(cube, status);
				task.context = context;
				task.dbRequestController = controller;
				task.taskTag = cube.getId();
				result = task;
			}

			return result;
		}
	}

	public CubeDownloader(VideoTaskManager manager) {
		super(manager);
	}

	@Override
	public final void onNetworkToWifi() {
		DebugLog.infoObject("netWorkToWifi", "FileDownloader-Cube");
		taskManager.autoNext = true;
		taskManager.startAllTasks();
		handler.obtainMessage(32).sendToTarget();
		DownloadStatusMonitor.getInstance().connectToWifi2();
		this.setRunState(1);
	}

	@Override
	public final boolean persist(List<DownloadFileObjForCube> list, BaseVideoDownloader.PersistenceType type,
	                             BaseVideoDownloader.PersistenceCallback<DownloadFileObjForCube> persistenceCallback) {
		if (persistenceCallback != null) {
			persistenceCallback.onAddSuccess();
		}

		return true;
	}

	@Override
	public final void loadFromPersistence(BaseVideoDownloader.LoadCallback2 loadCallback) {
	}

	@Override
	public final void markNeedDelete(List<DownloadFileObjForCube> list) {
		Iterator iterator = list.iterator();

		while (iterator.hasNext()) {
			DownloadFileObjForCube cube = (DownloadFileObjForCube) iterator.next();
			cube.setNeedDel(1);
		}

	}

	@Override
	public final void stopAndClear() {
		DebugLog.infoObject("###stopAndClear()", "BaseQiyiDownloader");
		taskManager.stopAllTasks();
		TaskStore<DownloadFileObjForCube> taskStore = this.taskStore;
		synchronized (taskStore) {
			taskStore.tasks.clear();
		}

		running = false;
	}

	@Override
	public final boolean isAutoRunning() {
		return taskManager.autoNext;
	}

	@Override
	public final void setMaxParalleNum(int i) {
		taskManager.setParallelLimit(i);
	}

	@Override
	public final boolean handleMessage(ArrayList list, int what, Object data) {
		return false;
	}

	@Override
	public final boolean handleMessageWithList(ArrayList list, List changed, int what) {
		return false;
	}

	@Override
	public final void deleteLocalFile(List list, BaseVideoDownloader.DeleteCallback callback) {
		DebugLog.debug("FileDownloader-Cube", "deleteLocalFile");
		CubeDeleteLocalFileTask task = new CubeDeleteLocalFileTask(this, list, callback);
		(new Timer("deleteLocalFile")).schedule(task, 1000L);
	}

	@Override
	public final boolean deleteLocalFileSync(List<DownloadFileObjForCube> list,
	                                         BaseVideoDownloader.DeleteCallback<DownloadFileObjForCube> callback) {
		DebugLog.debug("FileDownloader-Cube", "deleteLocalFileSync");
		DebugLog.infoObject("DownloadUtil->开始删除本地视频文件...", "FileDownloader-Cube");
		ArrayList succeeded = new ArrayList();
		ArrayList failed = new ArrayList();
		ArrayList valid = new ArrayList();

		String value;
		DownloadFileObjForCube cube;
		// Entries with an empty save dir or file name are only logged and land in neither the
		// success nor the failure list.
		for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
			cube = (DownloadFileObjForCube) iterator.next();
			value = cube.getSaveDir();
			if (!TextUtils.isEmpty(value)) {
				value = cube.getFileName();
				if (!TextUtils.isEmpty(value)) {
					valid.add(cube);
					continue;
				}
			}

			DebugLog.infoObject("downloadFile Dir is null or fileName is null!", "FileDownloader-Cube");
		}

		boolean result;
		// For path "/d/v" the three candidates are "/d/v", "/d/v.ctp" and "/d/v.pmv".
		for (Iterator iterator = valid.iterator(); iterator.hasNext(); ) {
			cube = (DownloadFileObjForCube) iterator.next();
			value = cube.getDownloadPath();
			File file = new File(value);
			File ctpFile = new File(value + ".ctp");
			File pmvFile = new File(value + ".pmv");
			// Becomes true if any existing candidate is removed, so deleting only "/d/v.ctp" still
			// counts as success; with no candidate on disk the entry is counted as failed.
			boolean deleted = false;

			if (file.exists()) {
				deleted = DownloadUtils.deleteFileOrDir(file);
			}

			if (ctpFile.exists()) {
				deleted |= DownloadUtils.deleteFileOrDir(ctpFile);
			}

			if (pmvFile.exists()) {
				deleted |= DownloadUtils.deleteFileOrDir(pmvFile);
			}

			if (deleted) {
				succeeded.add(cube);
			} else {
				failed.add(cube);
			}
		}

		DebugLog.infoArgs("FileDownloader-Cube", "需要删除文件个数：", list.size(), ", 成功删除的个数：", succeeded.size(),
				", 删除失败的个数：", failed.size());
		// When at least one entry succeeded, only the successes are reported, and the failures
		// appear only in the log count.
		if (succeeded.size() > 0) {
			callback.onDeleteSuccess(succeeded);
			result = true;
		} else {
			// Otherwise every entry of the original list, including ones skipped above, is
			// reported as failed only if its download path still exists; the list passed to
			// onDeleteFailed may be empty.
			ArrayList remaining = new ArrayList();
			Iterator iterator = list.iterator();

			while (iterator.hasNext()) {
				DownloadFileObjForCube existing = (DownloadFileObjForCube) iterator.next();
				if ((new File(existing.getDownloadPath())).exists()) {
					DebugLog.debugFormat("FileDownloader-Cube", "文件还存在，因此认定删除失败, dir:",
							existing.getDownloadPath());
					remaining.add(existing);
				}
			}

			callback.onDeleteFailed(remaining);
			result = true;
		}

		return result;
	}
}
