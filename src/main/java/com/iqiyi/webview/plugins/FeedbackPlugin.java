/*
 * Gives web pages feedback actions through the "qyfeedback" module: reading logs by type, sending
 * feedback silently, and voice input. openVoice parks its call in pendingCall, shows an
 * explanation popup and asks for RECORD_AUDIO when needed. handleRequestPermissionsResult
 * dismisses the popup and either starts recognition or rejects. startVoiceInput resolves the
 * parked call with the recognized text.
 */
package com.iqiyi.webview.plugins;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import app.zaldaza.ExceptionUtils2;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.Plugin;
import com.iqiyi.webview.PluginCall;
import com.iqiyi.webview.annotation.PluginMethod;
import com.iqiyi.webview.annotation.WebViewPlugin;
import com.iqiyi.webview.webcore.pemission.PermissionNotificationManager;

import com.velreren.baselib.utils.StringUtils;

import org.json.JSONObject;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.permission.PermissionPopupWindow;
import org.velreren.video.module.api.feedback.IFeedbackApi;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.v2.ModuleManager;

@WebViewPlugin(
        name = "Feedback",
        requestCodes = {
                FeedbackPlugin.REQ_CODE_WRITE_EXTERNAL
        }
)
public class FeedbackPlugin extends Plugin {
    // Despite the name, this code is used for the RECORD_AUDIO request made in openVoice.
    public static final int REQ_CODE_WRITE_EXTERNAL = 10009;
    // The call waiting on voice input. It is set by openVoice and read by startVoiceInput and the
    // permission handler.
    public PluginCall pendingCall = null;

    public PopupWindow permissionPopup = null;

    @PluginMethod
    public void getUserLog(PluginCall call) {
        JSONObject data = call.getData();
        String logType = data.optString("logType");

        // 日志类型为空
        if (StringUtils.isEmpty(logType)) {
            call.reject("缺少必要的参数:logType");
            return;
        }

        IFeedbackApi api = ModuleManager.getModule("qyfeedback", IFeedbackApi.class);
        // An empty or null result for the type rejects with code "10001". A missing logType
        // rejects earlier with no code.
        String logForTypes = api.getLogForTypes(logType);

        // 未找到日志类型
        if (TextUtils.isEmpty(logForTypes)) {
            call.reject("日志类型不存在", "10001");
            return;
        }

        JSObject object = new JSObject();
        object.put("logForTypes", logForTypes);
        call.resolve(object);
    }

    @PluginMethod
    public void sendFeedbackLogSilent(PluginCall call) {
        IFeedbackApi api = ModuleManager.getModule("qyfeedback", IFeedbackApi.class);
        Bundle extras = new Bundle();
        extras.putString("feedback_id", call.getData().optString("feedback_id"));
        extras.putString("feedback_content", call.getData().optString("feedback_content"));
        extras.putString("feedback_contact", call.getData().optString("feedback_contact"));
        api.sendFeedbackLogSilent(getActivity(), extras);
        // Resolves right after handing the extras to the module, without waiting for the send to
        // finish.
        call.resolve();
    }

    // Opens the module's voice dialog. On success the returned object is cast to String and
    // resolves pendingCall. Exceptions from opening the dialog are reported, and the call is not
    // settled.
    public final void startVoiceInput() {
        try {
            // 启动语音识别
            IFeedbackApi api = ModuleManager.getModule("qyfeedback", IFeedbackApi.class);
            api.openVoiceDialog(getActivity(), new Callback() {
                @Override
                public void onSuccess(Object data) {
                    String result = (String) data;
                    if (pendingCall != null) {
                        JSObject ret = new JSObject();
                        ret.put("result", result);
                        pendingCall.resolve(ret);
                    }
                }
            });
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
    }

    @Override
    public final void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.handleRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array means the request was interrupted, and it is ignored.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }

        if(requestCode == REQ_CODE_WRITE_EXTERNAL) {
            // The popup from openVoice is dismissed whatever the outcome.
            PopupWindow pw = permissionPopup;
            if (pw != null) {
                pw.dismiss();
                permissionPopup = null;
            }
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startVoiceInput();
            } else {
                // A denial shows a toast and rejects the parked call.
                ToastUtils.defaultToast(getActivity().getApplicationContext(), "因录音权限未开启，该功能尚无法使用，去设置中开启。");
                if (pendingCall != null) {
                    pendingCall.reject("录音权限未开启");
                    pendingCall = null;
                }
            }
        }
    }

    @PluginMethod
    public void openVoice(final PluginCall call) {
        // 调用语音功能
        if(getActivity() == null) return;

        this.pendingCall = call;

        // Runs on the UI thread because the permission popup is created on the activity's decor
        // view.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    startVoiceInput();
                } else {
                    permissionPopup = PermissionPopupWindow.createPermissionPopupWindow(
                            getActivity().getWindow().getDecorView(),
                            PermissionNotificationManager.getInstance().getPermissionNotificationTitle(getActivity(), Manifest.permission.RECORD_AUDIO),
                            PermissionNotificationManager.getInstance().getPermissionNotificationMessage(getActivity(), Manifest.permission.RECORD_AUDIO)
                    );
                    requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, REQ_CODE_WRITE_EXTERNAL);
                }
            }
        });
    }
}
