/*
 * Adapts the network request callback to IVPlayCallback. On success the result must be a Pair of
 * raw JSON and parsed VPlayResponse. The parsed response goes to the wrapped callback first. The
 * raw JSON is then used to refresh kernel info through DLController. Finally, the error-message
 * table in PlayErrorMessageMgr is brought in line with the current language and the version the
 * server announces. The table is loaded from local storage when that copy is recent enough, and
 * requested from the server otherwise. The static language and messageVersion fields of
 * PlayErrorMessageMgr are shared state, read and written here. Failures are only logged and
 * forwarded.
 */
package com.iqiyi.video.qyplayersdk.vplay;

import android.text.TextUtils;
import android.util.Pair;

import app.config2.ClientConfig;
import app.download.events.DownloadNoKernelInfoEvent;

import org.teldetix.video.data.ErrorMessageCallback;
import org.teldetix.video.data.PlayErrorMessageMgr;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;
import org.teldetix.video.playernetwork.httprequest.impl.IfaceGetErrorMsgTask;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.coreplayer.bigcore.DLController;
import org.velreren.android.coreplayer.bigcore.update.LibFileUtils;
import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;

import player.log.PlayerLog;

public final class VPlayCallbackWrapper implements IPlayerRequestCallBack {
    public final IVPlay.IVPlayCallback callback;
    public final String contentType;
    public final boolean isBigCoreRequest;

    public VPlayCallbackWrapper(IVPlay.IVPlayCallback realCallback, boolean isBigCoreRequest, String contentType) {
        this.callback = realCallback;
        this.isBigCoreRequest = isBigCoreRequest;
        this.contentType = contentType;
    }

    @Override
    public void onSuccess(int code, Object result) {
        // A result that is not a Pair throws ClassCastException here, before the wrapped callback
        // is told anything.
        Pair pair = (Pair) result;
        boolean isBigCoreRequest = this.isBigCoreRequest;
        PlayerLog.logRemote("PLAY_SDK_V_PLAY", "VPlayCallbackWrapper", " Bigcore:", isBigCoreRequest, " vplay request successful.");
        String json = (String) pair.first;
        VPlayResponse response = (VPlayResponse) pair.second;
        IVPlay.IVPlayCallback iVPlayCallback = this.callback;
        if (iVPlayCallback != null) {
            // The caller is notified before parsing and kernel updates, so a bad JSON string does
            // not affect its success callback.
            iVPlayCallback.onSuccess(response);
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            PlayerLog.logError("PLAY_SDK_V_PLAY", "VPlayCallbackWrapper", e.getMessage());
            // A null object skips the kernel update, but the error-message step below still runs.
            jsonObject = null;
        }
        boolean isMainProcess = QyContext.isMainProcess(PlayerGlobalStatus.playerGlobalContext);
        if (jsonObject != null) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", "VPlayCallbackWrapper", "updateKernelInfoFromServer");
            // The no-kernel event fires only for content type "1,2,3" on a big-core request in the
            // main process, when kernel_so is missing or empty.
            if ("1,2,3".equals(this.contentType) && isBigCoreRequest && isMainProcess
                    && TextUtils.isEmpty(jsonObject.optString("kernel_so", ""))) {
                new DownloadNoKernelInfoEvent("FROM_SOURCE_V_PLAY").send();
            }
            DLController.getInstance().updateKernelInfoFromServer(jsonObject, true,
                    LibFileUtils.isMobileDownloadAllowed(PlayerGlobalStatus.playerGlobalContext),
                    ClientConfig.getInstance().getStorageStat(PlayerGlobalStatus.playerGlobalContext));
        }
        if (response != null && response.getErrorMsgInfo() != null) {
            PlayErrorMessageMgr mgr = PlayErrorMessageMgr.getInstance();
            VPlayResponse.ErrorMsgInfo errorMsgInfo = response.getErrorMsgInfo();
            if (errorMsgInfo != null) {
                // Captured once, so the language stored below and the one passed to the server
                // callback agree.
                boolean traditional = ModeContext.isTraditional();
                long version = errorMsgInfo.errmsgV;
                // Whether the loaded messages are in the current language
                boolean languageLoaded = ModeContext.isTraditional();
                // MODE_CN flips the flag, making it true only outside traditional mode. MODE_TW
                // keeps it, making it true only in traditional mode. Any other language makes it
                // false. For example, traditional mode with MODE_CN loaded gives false, which
                // forces a reload.
                switch (PlayErrorMessageMgr.language) {
                    case MODE_CN:
                        languageLoaded = !languageLoaded;
                        break;
                    case MODE_TW:
                        break;
                    default:
                        languageLoaded = false;
                        break;
                }
                // Reloads when the loaded language does not match, or when the server announces a
                // newer version than the one loaded.
                if (!languageLoaded || version > PlayErrorMessageMgr.messageVersion) {
                    long localVersion = PlayErrorMessageMgr.getStoredVersion();
                    // Use the stored messages if they are recent enough, otherwise fetch them
                    if (version <= localVersion) {
                        // Each language has its own stored entry, so switching modes never parses
                        // the other language's messages.
                        String key = ModeContext.isTraditional() ? "error_msg_value_tw" : "error_msg_value";
                        if (PlayErrorMessageMgr.parseMessageJson(SPBigStringFileFactory.getInstance(QyContext.getAppContext())
                                .getKeySync(key, ""))) {
                            // State changes only when parsing succeeds, so a failure is retried on
                            // the next response. messageVersion takes the stored version: server 4
                            // with local 6 stores 6.
                            PlayErrorMessageMgr.messageVersion = localVersion;
                            PlayErrorMessageMgr.language = traditional ? PlayErrorMessageMgr.LanguageMode.MODE_TW
                                    : PlayErrorMessageMgr.LanguageMode.MODE_CN;
                        }
                    } else {
                        // Requests the announced version with its detail field. The callback gets
                        // the manager, the language flag and the version.
                        IfaceGetErrorMsgTask task = new IfaceGetErrorMsgTask(errorMsgInfo.errmsgV, errorMsgInfo.detail);
                        ErrorMessageCallback errorMessageCallback = new ErrorMessageCallback(mgr, traditional, version);
                        // The request is sent with its callback run on a worker thread, so this
                        // method returns without waiting.
                        PlayerRequestManager.sendRequestCallbackInWorkThread(PlayerGlobalStatus.playerGlobalContext,
                                task, errorMessageCallback);
                    }
                }
            }
        }
    }

    @Override
    public void onFail(int failureCode, Object msg) {
        PlayerLog.logRemote("PLAY_SDK_V_PLAY", "VPlayCallbackWrapper", " big core vplay request failture.");
        IVPlay.IVPlayCallback iVPlayCallback = this.callback;
        if (iVPlayCallback != null) {
            iVPlayCallback.onFail(failureCode, msg);
        }
    }
}
