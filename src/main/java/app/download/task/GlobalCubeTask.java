/*
 * Hosts one long-lived cube downloader task named global on its own HandlerThread and passes
 * device state and local-log settings to it. The creator field must be set before the thread
 * starts. onLooperPrepared uses it on the new thread to create, register and start the task, and
 * quits the looper if creator is null or native linking fails. Until the task exists,
 * reportDeviceState and setLocalLog only log.
 */
package app.download.task;

import android.os.Handler;
import android.os.HandlerThread;

import app.zaldaza.ExceptionUtils2;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.DeviceUtil;
import com.velreren.hcdndownloader.HCDNDownloaderCreator;
import com.velreren.hcdndownloader.HCDNDownloaderTask;
import com.velreren.hcdndownloader.IHCDNDownloaderTaskCallBack;
import debug.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class GlobalCubeTask extends HandlerThread implements IHCDNDownloaderTaskCallBack {
    /**
     * Factory used once in onLooperPrepared; null there makes the thread quit at once.
     */
    public HCDNDownloaderCreator creator;
    /**
     * Written on the looper thread and read by callers on other threads, hence volatile; stays
     * null if creation failed or returned null.
     */
    public volatile HCDNDownloaderTask downloaderTask;
    public Handler handler;

    public GlobalCubeTask(String name) {
        super(name);
    }

    @Override // com.velreren.hcdndownloader.IHCDNDownloaderTaskCallBack
    public final void OnComplete(HCDNDownloaderTask task) {
        DebugLog.infoObject("OnComplete", "GlobalCubeTask");
    }

    @Override // com.velreren.hcdndownloader.IHCDNDownloaderTaskCallBack
    public final void OnError(HCDNDownloaderTask task, int errorCode) {
        DebugLog.infoObject("OnError", "GlobalCubeTask");
    }

    @Override // com.velreren.hcdndownloader.IHCDNDownloaderTaskCallBack
    public final void OnProcess(HCDNDownloaderTask task, long taskID, long size) {
        DebugLog.infoObject("OnProcess", "GlobalCubeTask");
    }

    @Override // com.velreren.hcdndownloader.IHCDNDownloaderTaskCallBack
    public final void OnStartTaskSuccess(HCDNDownloaderTask task) {
        DebugLog.infoObject("OnStartTaskSuccess", "GlobalCubeTask");
    }

    public final void quit2() {
        // getLooper returns null only when the thread is not alive, so nothing is quit then; the
        // handler is cleared either way.
        if (getLooper() != null) {
            getLooper().quit();
            DebugLog.infoObject("cancel()>>GlobalCubeTask exit message loop", "GlobalCubeTask");
        }
        this.handler = null;
    }

    @Override // android.os.HandlerThread
    public final void onLooperPrepared() {
        boolean startResult;
        DebugLog.infoObject("onLooperPrepared()>>>GlobalCubeTask message looper is prepared", "GlobalCubeTask");
        if (this.creator == null) {
            quit2();
            return;
        }
        try {
            // Every name and path argument is the fixed string global, with a .qsv file name, and
            // the final flag is false.
            this.downloaderTask = this.creator.CreateTask("global", "global", "global", "global.qsv", "global", "global", "global", "global", false);
            if (this.downloaderTask != null) {
                this.downloaderTask.RegisterTaskCallback(this);
                startResult = this.downloaderTask.Start();
                DebugLog.infoArgs("GlobalCubeTask", "startResult = ", startResult);
            }
        } catch (UnsatisfiedLinkError e) {
            ExceptionUtils2.handleError(e);
            quit2();
        }
    }

    public final void reportDeviceState(int wifi, int power, int battery, int lockScreen) {
        DebugLog.infoObject("constructJson", "GlobalCubeTask");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("model", StringUtils.getOrDefault(DeviceUtil.getDeviceModel(), ""));
            // cpu, mem and tmem are always sent as -1; only the model and the four arguments carry
            // real values.
            jsonObject.put("cpu", -1);
            jsonObject.put("mem", -1);
            jsonObject.put("tmem", -1);
            jsonObject.put("wifi", wifi);
            jsonObject.put("power", power);
            jsonObject.put("battery", battery);
            jsonObject.put("lockScreen", lockScreen);
        } catch (JSONException jsonException) {
            ExceptionUtils2.reportException(jsonException);
        }
        String jsonResult = jsonObject.toString();
        DebugLog.infoArgs("GlobalCubeTask", "jsonResult = ", jsonResult);
        DebugLog.infoObject("setParams", "GlobalCubeTask");
        if (this.downloaderTask != null) {
            try {
                this.downloaderTask.SetParam("device_state", jsonResult);
                DebugLog.infoArgs("GlobalCubeTask", "json = ", jsonResult);
                return;
            } catch (UnsatisfiedLinkError e) {
                ExceptionUtils2.handleError(e);
                return;
            }
        }
        // Reached only when no downloader task exists; the JSON is built but dropped.
        DebugLog.infoObject("downloaderTask==null", "GlobalCubeTask");
    }

    public final void setLocalLog(String locallog) {
        if (this.downloaderTask != null) {
            try {
                this.downloaderTask.SetParam("locallog", locallog);
                DebugLog.infoObject("locallog=true", "GlobalCubeTask");
            } catch (UnsatisfiedLinkError e) {
                ExceptionUtils2.handleError(e);
            }
        } else {
            DebugLog.infoObject("downloaderTask==null", "GlobalCubeTask");
        }
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        // super.run blocks in the message loop until the looper is quit, for example by quit2.
        super.run();
        DebugLog.infoObject("GlobalCubeTask is destroyed", "GlobalCubeTask");
    }
}
