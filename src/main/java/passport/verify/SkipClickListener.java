/*
 * Handles the skip button. It sends the skip pingback, marks the fragment as skipped and
 * dispatches back to the activity.
 */
package passport.verify;

import android.view.View;

import app.passport.login.PingbackUtils;

// 点击“跳过”，退出页面
public final class SkipClickListener implements View.OnClickListener {
    public final SetPwdFragment page;

    public SkipClickListener(SetPwdFragment set) {
        this.page = set;
    }

    @Override
    public void onClick(View v) {
        SetPwdFragment set = page;
        PingbackUtils.sendPassportPingback("skipsetpwd", set.getRpage());
        page.skipped = true;
        set.activity.dispatchBack();
    }
}
