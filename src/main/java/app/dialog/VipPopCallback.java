/*
 * Completes the claim request of OneDayVipDialog. Failure hides the loading view, re-enables the
 * button and shows a toast. Success shows a toast, opens the offer's follow-up page, dismisses the
 * dialog and clears the cached offer.
 */
package app.dialog;

import android.view.View;

import app.auth.TipHelper;
import app.zaldaza.SharedPrefsHelper;
import app.check.VipPopInfo;
import app.passport.login.PassportUtils;
import app.passport.login.PingbackUtils;

import com.velreren.baselib.utils.StringUtils;

import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.Callback;

/**
 * 一日会员call back 回调接口
 */
public final class VipPopCallback extends Callback<Object> {
    public final OneDayVipDialog dialog;

    public VipPopCallback(OneDayVipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFail(Object e) {
        PingbackUtils.sendLoginEmbedPingback("21", "lgscs_pop", "pop_fail", "");
        // loadingView and button are set only when onCreate found a valid offer, so this relies on
        // that path having run.
        dialog.loadingView.setVisibility(View.GONE);
        dialog.button.setClickable(true);

        String str = "网络异常，请稍后重试";
        // The error text is used only when it is a String that passes isInvalidString; anything
        // else shows the default network message.
        if (e instanceof String) {
           str = (String) e;
        }
        if (PassportUtils.isInvalidString(str)) {
            str = "网络异常，请稍后重试";
        }
        TipHelper.showToast(dialog.activity, str);
    }

    @Override
    public final void onSuccess(Object result) {
        String str = (String) result;
        PingbackUtils.sendLoginEmbedPingback("21", "lgscs_pop", "pop_scs", "");
        TipHelper.showToast(dialog.activity, StringUtils.isEmpty(str) ? "领取成功" : str);
        VipPopInfo info = LogoutPopManager.getValidDialogInfo();
        // h5Url takes priority and opens through type 1; jumpBiz is used through type 2 only when
        // h5Url is empty.
        if (info != null && info.isValid()) {
            if (!StringUtils.isEmpty(info.h5Url)) {
                OneDayVipDialog.handleAction(1, info.h5Url);
            } else if (!StringUtils.isEmpty(info.jumpBiz)) {
                OneDayVipDialog.handleAction(2, info.jumpBiz);
            }
        }
        dialog.dismiss();
        // Clears both the in-memory cache count and the stored offer string in the passport
        // preferences.
        LogoutPopManager.vipPopInfo.cacheNum = 0;
        SharedPrefsHelper.putStringTo(QyContext.getAppContext(), "logout_vip_pop_dialog_info", "", "com.iqiyi.passportsdk.SharedPreferences", false);
        // 延迟2秒执行
        PassportUtils.mainHandler.postDelayed(new PendingTaskRunnable(), 2000L);
    }
}
