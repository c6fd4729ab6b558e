/*
 * Forwards an H5 request to the passport module and hands both the bridge and the H5 callback to
 * ValueResultCallback. The reply comes from that callback, not from this method, which returns
 * without answering.
 */
package app.webbridge;

import android.app.Activity;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.video.module.icommunication.ModuleManager;

/**
 * 向passport模块请求数据，结果通过回调返回H5
 */
public final class PassportInfoHandler implements QYWebviewCoreBridgerAgent.Callback {
    public final WebBridgeHelper bridge;

    /**
     * Instantiates a new Passport info handler.
     *
     * @param bridge the bridge
     */
    public PassportInfoHandler(WebBridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void invoke(Activity activity,
                       QYWebviewCorePanel webPanel,
                       JSONObject json,
                       QYWebviewCoreCallback callback) {

        PassportExBean bean =
                PassportExBean.obtain(271);

        ModuleManager.getInstance()
                .getPassportModule()
                .sendDataToModule(bean, new ValueResultCallback(bridge, callback));
    }
}
