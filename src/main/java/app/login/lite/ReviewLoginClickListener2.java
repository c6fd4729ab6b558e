/*
 * Click handler on the second verify guide page that calls onGuideAction(1) on the fragment and
 * then sends a pingback; ShowLocalLoginRunnable attaches it to the fragment's other login view.
 */
package app.login.lite;

import android.view.View;

import app.passport.login.PingbackUtils;

public final class ReviewLoginClickListener2 implements View.OnClickListener {
    public final SecondVerifyGuideFragment fragment;

    public ReviewLoginClickListener2(SecondVerifyGuideFragment secondVerifyGuideFragment) {
        this.fragment = secondVerifyGuideFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.onGuideAction(1);
        PingbackUtils.sendPassportPingbackWithRseat("loginSelfUid", "block_review_login", "review_login");
    }
}
