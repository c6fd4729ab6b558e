/*
 * Receives WeChat SDK callbacks. On the first intent it builds an IWXAPI with the app id from
 * WXConfig, registers it and passes the intent to the SDK, which calls onReq or onResp back. For a
 * mini-program launch response, a JSON extMsg is unpacked into a local broadcast with the action
 * WX_MINI_PROGRAM_CALLBACK, sent through WXConfig's app context. Every response, null or not, ends
 * with the activity finishing.
 */
package app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.compat2.OreoActivityFixer;
import app.share.psdk.RealNameHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends OreoActivityFixer implements IWXAPIEventHandler {
    public IWXAPI api;
    public boolean hasShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sending the launching intent through onNewIntent gives creation and later deliveries one
        // path, guarded by hasShown.
        onNewIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the first intent reaches the SDK for each instance; any later one is logged and
        // dropped.
        if (hasShown) {
            RealNameHelper.logDebug("Activity has shown");
            return;
        }
        hasShown = true;
        setIntent(intent);
        String appId = WXConfig.Holder.instance.appId;
        RealNameHelper.logDebug("onCreate AND appid is:" + appId);
        // The app id is read from WXConfig when the intent is handled, so it has to be set before
        // this activity starts.
        api = WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp != null) {
            RealNameHelper.logDebug("onResp type is:" + baseResp.getType());
            switch (baseResp.getType()) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    break;
                case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM: // 小程序回调类型
                    // The cast relies on the SDK reporting this type only for a mini-program
                    // launch response.
                    WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) baseResp;
                    String openId = launchMiniProResp.openId;
                    String errStr = launchMiniProResp.errStr; // 错误信息
                    String extMsg = launchMiniProResp.extMsg; // 扩展消息
                    RealNameHelper.logDebug("openId:" + openId + " errStr:" + errStr);
                    Intent miniProgramIntent = new Intent("WX_MINI_PROGRAM_CALLBACK");

                    // If extMsg is empty or not valid JSON, the broadcast still goes out, but
                    // without token, status or orderNumber extras; optString turns a missing key
                    // into an empty string.
                    if (!TextUtils.isEmpty(extMsg)) { // 返回数据格式
                        try {
                            JSONObject jsonObject = new JSONObject(extMsg);
                            String token = jsonObject.optString("token");
                            String status = jsonObject.optString("status");
                            String orderNumber = jsonObject.optString("orderNumber");
                            miniProgramIntent.putExtra("token", token);
                            miniProgramIntent.putExtra("status", status);
                            miniProgramIntent.putExtra("orderNumber", orderNumber);
                        } catch (JSONException e) {
                            RealNameHelper.logDebug("not json data");
                        }
                    }

                    // 发送本地广播
                    LocalBroadcastManager.getInstance(WXConfig.Holder.instance.appContext).sendBroadcast(miniProgramIntent);
                    break;
            }
        } else {
            RealNameHelper.logDebug("onResp response is null");
        }
        // The activity finishes outside the null check, so it closes after every response.
        finish();
    }
}
