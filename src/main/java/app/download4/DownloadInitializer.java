/*
 * Pushes download-related remote switches into local preferences when the init task runs. doTask
 * calls initDownloadSwitches, which first installs the two AppLog hooks and then, for each of four
 * switches, reads the remote integer with a default and stores it under the same key name.
 */
package app.download4;

import app.zaldaza.AppLog;

import app.zaldaza.SharedPrefsHelper;

import app.device.EvvolioSwitches;

import app.executor.SdkUtils;

import android.app.Application;

import inittask.BaseInitTask;

import app.util2.QiyiIdUtils;

import org.velreren.context.QyContext;

public final class DownloadInitializer extends BaseInitTask {

    public DownloadInitializer(Application application) {
        super(application, "DownloadInitializer");
    }

    @Override
    public final void doTask() {
        initDownloadSwitches();
    }

    /**
     * Each switch is read with its own default: 0 for the three close and kill switches, 1 for
     * download_use_v2_feature2. So a switch the remote config does not supply is still written
     * with its default. The same string serves as both the remote key and the preference key, and
     * every write passes true as the last argument.
     */
    public final void initDownloadSwitches() {
        // The AppLog hooks are assigned before any switch is read, so they are already set when
        // the preference writes run.
        AppLog.interact = new QiyiIdUtils();
        AppLog.interactLogger = new SdkUtils();

        // 读取远程开关并写入本地存储
        int downloadKft5Close = EvvolioSwitches.getEvvolioInt(0, "download_kft5_close");
        SharedPrefsHelper.putInt(
                QyContext.getAppContext(),
                "download_kft5_close",
                downloadKft5Close,
                true);

        int downloadCubeKft2Close = EvvolioSwitches.getEvvolioInt(0, "download_cube_kft2_close");
        SharedPrefsHelper.putInt(
                QyContext.getAppContext(),
                "download_cube_kft2_close",
                downloadCubeKft2Close,
                true);

        int downloadUseV2Feature2 = EvvolioSwitches.getEvvolioInt(1, "download_use_v2_feature2");
        SharedPrefsHelper.putInt(
                QyContext.getAppContext(),
                "download_use_v2_feature2",
                downloadUseV2Feature2,
                true);

        int downloadKillProcessSwitch = EvvolioSwitches.getEvvolioInt(0, "download_kill_process_switch");
        SharedPrefsHelper.putInt(
                QyContext.getAppContext(),
                "download_kill_process_switch",
                downloadKillProcessSwitch,
                true);
    }
}
