/*
 * Back-button click handler for the phone account screen: it hides the soft keyboard first and
 * then asks the activity to handle back, so the keyboard is closed before back handling runs.
 */
package ui.account;

import android.view.View;

import app.page.PageActivity;
import login.match.AccountViewUtils;

import org.velreren.android.video.ui.account.PhoneAccountActivity;

/**
 * 手机登录，返回点击
 */
public final class PhoneLoginClickListener implements View.OnClickListener {

    public PhoneLoginClickListener(PhoneAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PageActivity activity = this.activity;
        AccountViewUtils.hideSoftInputFromActivity(activity);
        activity.dispatchBack();
    }

    public final PhoneAccountActivity activity;
}
