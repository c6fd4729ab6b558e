/*
 * Routes a web payment request: it saves the fv value, then either opens the wallet activity in
 * this app's package or sends a type-100 PayExBean to the pay module with fr and fc from the page.
 * No reply is ever sent through the web callback, and null args do nothing.
 */
package app.webbridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import ads.AdTrackingUtils;

import com.iqiyi.webcontainer.webview.QYWebviewCoreBridgerAgent;
import com.iqiyi.webcontainer.webview.QYWebviewCoreCallback;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import org.json.JSONObject;
import org.velreren.android.video.pay.thirdparty.bean.PayExBean;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;

public final class PayCallback implements QYWebviewCoreBridgerAgent.Callback {
    public PayCallback() {
    }

    @Override
    public final void invoke(Activity activity, QYWebviewCorePanel qyWebviewCorePanel, JSONObject args, QYWebviewCoreCallback cb) {
        if (args != null) {
            AdTrackingUtils.saveFv(args.optString("fv", ""));
            // The wallet branch returns early, so the pay module is not contacted when page is
            // "wallet".
            if (args.optString("page", "").equals("wallet")) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(activity.getPackageName(), "com.velreren.wallet.MyWalletActivity"));
                activity.startActivity(intent);
                return;
            }
            // Missing fr or fc become empty strings; albumId is always empty and isFromMyTab
            // false.
            ICommunication module = ModuleManager.getInstance().getPayModule();
            PayExBean obtain = PayExBean.obtain(100);
            obtain.albumId = "";
            obtain.isFromMyTab = false;
            obtain.fr = args.optString("fr", "");
            obtain.fc = args.optString("fc", "");
            module.sendDataToModule(obtain);
        }
    }
}
