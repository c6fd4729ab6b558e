/*
 * Runs one of two background jobs, chosen by which constructor built the task. Type 0 takes a list
 * of LibraryItems and deletes each one's archive and the directory derived from it. Type 1
 * refreshes a plugin's recorded version from the host through an IPC fetcher that is created once
 * and cached on the PluginRecorder. The fields are fixed at construction, so a task always does
 * the same job each time it runs.
 */
package org.velreren.android.coreplayer.bigcore.update;

import android.content.Context;
import android.text.TextUtils;

import com.iqiyi.cable.Cable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import app.plugin5.PluginRecorder;
import app.plugin6.HostPluginInfoFetcher;
import org.velreren.android.plugin.ipc.cable.IPluginInfoFetcher;
import org.velreren.context.QyContext;
import player.log.PlayerLog;

/**
 * 异步任务：
 * 0，清理旧版本的lib
 * 1，同步插件版本记录
 */
public final class LibraryTask implements Runnable {
    /**
     * 0 means cleanup, set by the Context constructor. 1 means the plugin version sync, set by the
     * PluginRecorder constructor.
     */
    public final int type;
    public final Serializable payload;
    public final Object target;

    /**
     * The list must hold only LibraryItem elements, because run casts it to
     * ArrayList<LibraryItem>.
     */
    public LibraryTask(Context context, ArrayList libs) {
        type = 0;
        payload = libs;
        target = context;
    }

    public LibraryTask(PluginRecorder recorder, String plugin) {
        type = 1;
        target = recorder;
        payload = plugin;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:// 清理版本
                Context context = (Context) target;
                ArrayList<LibraryItem> deleteLibs = (ArrayList<LibraryItem>) payload;
                for (LibraryItem libOBJ : deleteLibs) {
                    // Each item's paths are rebuilt from its fields, so deletion finds exactly the
                    // files that getZipPath would have produced for it.
                    String soZipPath = LibPathUtils.getZipPath(context, libOBJ);//ori压缩包路径
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " deleteLastKernel dir = ",
                            new File(LibFileUtils.getDirPath(soZipPath, true)));
                    // The directory from LibFileUtils.getDirPath is removed first, then the
                    // archive itself. A missing directory or archive is simply skipped.
                    File file = new File(LibFileUtils.getDirPath(soZipPath, true));
                    if (file.exists()) {
                        LibFileUtils.deleteRecursively(file);
                    }
                    file = new File(soZipPath);//ori压缩包路径
                    if (file.exists()) {
                        LibFileUtils.deleteRecursively(file);
                    }
                }
                break;
            // Any type other than 0 reaches this branch, although only 1 is ever set.
            default:// 更新插件版本记录
                PluginRecorder pm_o = (PluginRecorder) target;
                String name = (String) payload;
                updatePluginBuildVer(pm_o, name);
                break;
        }
    }

    private static void updatePluginBuildVer(PluginRecorder pm, String moduleName) {
        // In the main process the method returns without changing any record.
        if (QyContext.isMainProcess(QyContext.getAppContext())) {
            // 主进程不从宿主同步插件版本
        } else {
            String pluginVersion = "";
            String pluginGrayVersion = "";
            String hostPluginVersion = "";
            String hostPluginGrayVersion = "";
            if (!TextUtils.isEmpty(hostPluginVersion)) {
                PluginRecorder.updatePluginVersion(moduleName, hostPluginVersion, hostPluginGrayVersion);
                return;
            }
            // Creates the IPC fetcher on first use and stores it on the recorder, so later calls
            // with the same recorder reuse it.
            if (pm.pluginInfoFetcher == null)
                pm.pluginInfoFetcher = Cable.of(IPluginInfoFetcher.class, HostPluginInfoFetcher.class, Cable.getAppContext().getPackageName());

            Map data = pm.pluginInfoFetcher.getInfo(moduleName, new String[]{"pluginVersion", "pluginGrayVersion"});

            if (data != null) {
                // A missing key or a value that is not a String becomes "", so malformed replies
                // never throw here.
                pluginVersion = data.get("pluginVersion") instanceof String ? (String) data.get("pluginVersion") : "";
                pluginGrayVersion = data.get("pluginGrayVersion") instanceof String ? (String) data.get("pluginGrayVersion") : "";
                // A record is written only when a non-empty pluginVersion came back. An empty gray
                // version is written as given.
                if (!TextUtils.isEmpty(pluginVersion))
                    PluginRecorder.updatePluginVersion(moduleName, pluginVersion, pluginGrayVersion);
            }
        }
    }

}
