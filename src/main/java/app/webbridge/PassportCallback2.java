package app.webbridge;

import android.app.Activity;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * 向passport模块同步百度登录信息 (action 270, syncInfoForBaiduSDK)，结果通过回调返回H5
 */
public final class PassportCallback2 implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper bridge;

    public PassportCallback2(WebBridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel webPanel, JSONObject json, QYWebviewCoreCallback callback) {
        PassportExBean bean = PassportExBean.obtain(270);
        ModuleManager.getInstance()
                .getPassportModule()
                .sendDataToModule(bean, new ValueResultCallback(bridge, callback));
    }
}
