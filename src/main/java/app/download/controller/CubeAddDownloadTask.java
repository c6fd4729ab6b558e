/*
 * Adds Cube file tasks to the controller's store and reports their keys. doInBackground skips
 * entries without a download URL, marks entries that may not use mobile data with status -1 when
 * the device is on a mobile network, and builds one _SSD key per kept entry from its URL. The kept
 * list goes to TaskStore.addTasks, and the keys are returned only when that happens; otherwise the
 * result is null. onPostExecute then refreshes the controller's pendingTasks from the store and
 * hands the result, possibly null, to the callback.
 */
package app.download.controller;

import android.text.TextUtils;

import app.download3.BaseAsyncTask;
import com.iqiyi.video.download.utils.DLVException;
import com.velreren.baselib.utils.FileLogUtils;
import debug.DebugLog;
import network2.NetworkTypeUtils;
import app.download.store.TaskStore;

import java.util.ArrayList;
import java.util.List;

import org.velreren.video.module.download.exbean.DownloadFileObjForCube;
import org.velreren.video.module.download.exbean._SSD;

/**
 * Cube异步添加下载任务
 *
 */
public final class CubeAddDownloadTask extends BaseAsyncTask<Void, Void, ArrayList<_SSD>> {
    public final List<DownloadFileObjForCube> cubes;
    public final CubeFileDownloadController controller;
    public final VideoDownloadController.DownloadListCallback callback;

    public CubeAddDownloadTask(CubeFileDownloadController controller, List<DownloadFileObjForCube> cubes, VideoDownloadController.DownloadListCallback callback) {
        this.controller = controller;
        this.cubes = cubes;
        this.callback = callback;
    }

    @Override
    public final void onPreExecute() {
        // Installs the result holder before the work starts; SsdResultTaskAdapter binds a
        // ResultTask to this task instance.
        resultTask = new SsdResultTaskAdapter(this);
    }

    @Override
    public final ArrayList<_SSD> doInBackground(Void... voids) {
        ArrayList<DownloadFileObjForCube> list = new ArrayList<>();
        ArrayList<_SSD> downloadKeys = new ArrayList<>();
        if (cubes != null) {
            long start = System.currentTimeMillis();
            for (DownloadFileObjForCube cube : cubes) {
                // An entry without a URL cannot yield a key, so it is logged as an exception and
                // dropped instead of failing the batch.
                if (TextUtils.isEmpty(cube.getDownloadUrl())) {
                    String tag = "addDownloadTaskInternal url null";
                    FileLogUtils.logException(tag, new DLVException(tag));
                    continue;
                }
                // 移动网络下不允许下载的任务先标记状态
                if (NetworkTypeUtils.isMobileNetwork(controller.context) && !cube.isAllowInMobile()) {
                    DebugLog.infoObject("addDownloadTaskInternal mobile network not allowed: update status",
                            "CubeFileDownloadController");
                    // The task is still added below; status -1 only marks it and does not remove
                    // it.
                    cube.setStatus(-1);
                }
                _SSD downloadKey = new _SSD();
                downloadKey.downloadkey = cube.getDownloadUrl();
                downloadKeys.add(downloadKey);
                list.add(cube);
            }
            DebugLog.infoArgs("CubeFileDownloadController", "过滤下载数据，耗时 = ",
                    System.currentTimeMillis() - start);
        }
        // A null result covers both an empty filtered list and a missing store, so the callback
        // cannot tell these two cases apart.
        if (list.size() > 0) {
            TaskStore<DownloadFileObjForCube> downloader = controller.downloader;
            if (downloader != null) {
                downloader.addTasks(list);
                DebugLog.infoObject("addDownloadTaskInternal is success", "CubeFileDownloadController");
                return downloadKeys;
            }
            DebugLog.infoObject("addDownloadTaskInternal mDownloader is null", "CubeFileDownloadController");
        }
        return null;
    }

    @Override
    public final void onPostExecute(ArrayList<_SSD> list) {
        if (this.controller.pendingTasks != null) {
            DebugLog.infoArgs("BaseAsyncTask", "添加前任务个数 :", this.controller.pendingTasks.size());
        }
        TaskStore<DownloadFileObjForCube> downloader = this.controller.downloader;
        if (downloader != null) {
            // Replaces the list object with the store's view after the add, so the logged before
            // and after sizes can differ by the tasks just added.
            this.controller.pendingTasks = downloader.getTasks();
        }
        if (this.controller.pendingTasks != null) {
            DebugLog.infoArgs("BaseAsyncTask", "添加后任务个数:", this.controller.pendingTasks.size());
        }
        callback.callback(list);
    }
}
