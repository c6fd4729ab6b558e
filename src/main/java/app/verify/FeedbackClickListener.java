/*
 * Handles the feedback choice of the device-check dialog. When the boolean config OPEN_APPEAL_SYS
 * is true it sends the transition action; otherwise it records a pingback and opens feedback
 * through the passport config.
 */
package app.verify;

import android.view.View;

import app.passport.login.PingbackUtils;
import app.passport.util.PassportManager;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;

import logout.PassportHelper;

import passport.module.PassportActionHandler;

/**
 * 设备验证弹窗的反馈按钮点击回调
 */
public final class FeedbackClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        PassportManager.getAppContext();
        if(ScrollBridgeUtil.getBooleanConfig("OPEN_APPEAL_SYS", "default_sharePreference", false)) {
            PassportHelper.sendTransitionAction();
        } else {
            PingbackUtils.sendPassportPingback("psprt_go2feedback", "");
            ((PassportActionHandler) PassportManager.getConfig()).openFeedback();
        }
    }
}
