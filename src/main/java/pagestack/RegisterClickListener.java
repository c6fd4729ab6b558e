/*
 * Click listener that hides the soft keyboard on the given PhoneAccountActivity, then asks it to
 * show the REGISTER page, passing that enum constant's ordinal as the page id along with null and
 * false.
 */
package pagestack;

import android.view.View;

import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.UiId;

/**
 * 注册按钮点击监听器。
 * 打开 REGISTER 页面。
 */
public final class RegisterClickListener implements View.OnClickListener {

    public final PhoneAccountActivity activity;

    public RegisterClickListener(PhoneAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountViewUtils.hideSoftInputFromActivity(activity);
        activity.showPage(UiId.REGISTER.ordinal(), null, false);
    }
}
