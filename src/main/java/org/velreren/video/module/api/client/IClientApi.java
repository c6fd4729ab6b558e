package org.velreren.video.module.api.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.widget.PopupWindow;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.Callback;

/** The host-app module as other modules call it (ModuleManager.getModule("qiyi_client", IClientApi.class)). */
public interface IClientApi {
    String getFkey();

    /** Fold state of a foldable device, for pingbacks. */
    String getFoldStatus();

    String getNu();

    String getDiagnoseLog();

    void triggerNetworkDiagnose(int type);

    void flushPingbackInfo();

    void sendImageError(String message);

    void notifyCupidHasInit();

    void onVerifyLibItemFailed();

    void cleanUnreadNumForChatGroup(String groupId);

    boolean isFirstSession(Context context);

    boolean isMainActivityExist();

    /** The build's branch and time stamp ("unknownBranch-" when the build names no branch). */
    String getBuildBranchTimeStamp();

    boolean isMainActivityRunning();

    /** Runs the task once the main screen has first been shown. */
    void postInFirstUIShow(String name, int taskId, Runnable task);

    /** Shows the push-permission guide an H5 page asks for. */
    void requestH5PushSceneGuide(Activity activity, JSONObject data, PopupWindow.OnDismissListener dismissListener, Callback callback);

    /** Handles a scan result the host knows (e.g. a mock code); true when handled. */
    boolean handleScanResult(Activity activity, String result);

    boolean isTransferQrCode(String result);

    void notifyTransferInit(Application application, String result, String from);
}
