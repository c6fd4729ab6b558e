/*
 * Handles the result of the SMS-up request for a page. It always hides the loading view first. On
 * success with code "A00000" it sends page action 6009. On failure, or on any other code, it shows
 * a toast and closes the page if it is a PhoneUpSmsDirectActivity.
 */
package app.login;

import android.content.Context;

import app.auth.JsonUtil;
import app.auth.TipHelper;
import app.page.PageActivity;
import app.page.PassportBaseActivity;
import app.passport.util.PassportManager;

import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.verify.PhoneUpSmsDirectActivity;

import device.ResultCallback;

import org.json.JSONObject;

/**
 * 手机号上行回调
 */
public final class PhoneUpSmsCallback implements ResultCallback {

    public final PageActivity page;

    public PhoneUpSmsCallback(PageActivity page) {
        this.page = page;
    }

    @Override
    public final void onFailed(Object obj) {
        PassportBaseActivity pageActivity = this.page;
        pageActivity.dismissLoading();
        // 失败, 请求网络出错
        if (pageActivity instanceof PhoneUpSmsDirectActivity) {
            pageActivity.finish();
        }
        Context ctx = PassportManager.getAppContext();
        // A failure always shows the generic network error, whatever object comes with it.
        TipHelper.showToastRes(R.string.psdk_net_err, ctx);
    }

    @Override
    public final void onSuccess(Object obj) {
        // obj must be a JSONObject. The cast throws before the loading view is hidden.
        JSONObject json = (JSONObject) obj;
        PassportBaseActivity pageActivity = this.page;

        pageActivity.dismissLoading();

        String code = JsonUtil.optStringOr(json, "code", "");
        String msg = JsonUtil.optStringOr(json, "msg", "");
        if ("A00000".equals(code)) {
            pageActivity.onPageAction6009(true, true, null);
            return;
        }

        Context ctx = PassportManager.getAppContext();
        // Shows the server's msg text, which is an empty string when the response has no msg.
        TipHelper.showToast(ctx, msg);
        if (pageActivity instanceof PhoneUpSmsDirectActivity) {
            pageActivity.finish();
        }
    }
}
