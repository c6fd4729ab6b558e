/*
 * Does the cube setup step that can run off the main thread. If the cube is already loaded, it
 * only refreshes the HCDN client path on the existing downloader. Otherwise it resolves library
 * paths for five keys, stores the map on the init task and posts that task to the main handler, so
 * the rest of the setup runs on the main thread with the paths already in hand.
 */
package download.cube;

import android.text.TextUtils;

import app.cable.util.ThreadUtils2;
import com.iqiyi.video.download.constants.DownloadCommon;
import com.iqiyi.video.download.module.DownloadModulePlayer;
import debug.DebugLog;

import java.util.ArrayList;
import java.util.Map;

public final class CubeLoadTask implements Runnable {

    public final CubeLoadManager.CubeInitTask result;
    public final CubeLoadManager manager;

    public CubeLoadTask(CubeLoadManager manager, CubeLoadManager.CubeInitTask initTask) {
        this.manager = manager;
        this.result = initTask;
    }

    @Override
    public final void run() {
        if (DownloadCommon.isCubeLoadSuccess()) {
            DebugLog.debug("{CubeLoadManager}", "initCube already");
            updateLibHcdnClientPath(manager);
            return;
        }
        long start = System.currentTimeMillis();
        // The keys are resolved as one batch, and the returned map is keyed by these same names,
        // which the single-key lookup below depends on.
        ArrayList<String> paths = new ArrayList<>();
        paths.add("PATH_LIBCURL");
        paths.add("PATH_CUPID");
        paths.add("PATH_LIBHCDNCLIENTNET");
        paths.add("PATH_LIBHCDNDOWNLOADER");
        paths.add("PATH_MONALISA_V5");
        Map pathMap = DownloadModulePlayer.getEffectiveLibPath(paths);
        DebugLog.debug("{CubeLoadManager}", "effectiveLibPath:" + pathMap);
        // Assigned before the post, so the map is already in place when the task runs on the main
        // thread.
        result.pathMap = pathMap;
        DebugLog.debug("{CubeLoadManager}", (System.currentTimeMillis() - start) + " @getEffectiveLibPath");
        ThreadUtils2.mainHandler.post(result);
    }

    /**
     * Acts only when a downloader exists and no client path is recorded yet. It then pushes a
     * newly resolved path to the downloader as "hcdn_path" and records it on the manager and in
     * remoteSoPathMap, so later calls return early.
     */
    private static void updateLibHcdnClientPath(CubeLoadManager manager) {
        if (manager.downloader == null) {
            DebugLog.debug("{CubeLoadManager}", "updateLibHcdnClientPath: mHcdnDownloader is null, do nothing.");
            return;
        }
        if (!TextUtils.isEmpty(manager.hcdnClientPath)) {
            DebugLog.debug("{CubeLoadManager}", "updateLibHcdnClientPath: libHcdnClientPath is loaded, do nothing.");
            return;
        }
        String startPath = manager.hcdnClientPath;
        DebugLog.debug("{CubeLoadManager}", "checking hcdn update");
        ArrayList<String> tempPaths = new ArrayList<>();
        tempPaths.add("PATH_LIBHCDNCLIENTNET");
        Map pathMap = DownloadModulePlayer.getEffectiveLibPath(tempPaths);

        String updatedPath = (String) pathMap.get("PATH_LIBHCDNCLIENTNET");
        // An empty resolved path leaves the downloader and the manager unchanged.
        if (!TextUtils.isEmpty(updatedPath) && !TextUtils.equals(startPath, updatedPath)) {
            DebugLog.debugFormat("{CubeLoadManager}", "current libHcdnClientPath: ", startPath);
            DebugLog.debugFormat("{CubeLoadManager}", "SetParam: hcdn_path=", updatedPath);
            manager.downloader.SetParam("hcdn_path", updatedPath);
            manager.hcdnClientPath = updatedPath;
            manager.remoteSoPathMap.put("PATH_LIBHCDNCLIENTNET", updatedPath);
        }
    }
}
