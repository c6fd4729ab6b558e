package app.login.lite;

import android.view.View;

import app.passport.login.PingbackUtils;

/**
 * On click, passes guide action 2 to the second-verify guide fragment, then sends the review_login
 * pingback.
 */
public final class ReviewLoginClickListener implements View.OnClickListener {
    public final SecondVerifyGuideFragment host;

    public ReviewLoginClickListener(SecondVerifyGuideFragment secondVerifyGuideFragment) {
        this.host = secondVerifyGuideFragment;
    }

    @Override
    public final void onClick(View view) {
        this.host.onGuideAction(2);
        PingbackUtils.sendPassportPingbackWithRseat("loginSelfUid", "block_review_login", "review_login");
    }
}
