/*
 * Runnable that relabels the second verify guide page's other login view with a local number login
 * text and sets a ReviewLoginClickListener2 on it.
 */
package app.login.lite;

import android.view.View;
import android.widget.TextView;

public final class ShowLocalLoginRunnable implements Runnable {
    public final SecondVerifyGuideFragment fragment;

    public ShowLocalLoginRunnable(SecondVerifyGuideFragment secondVerifyGuideFragment) {
        this.fragment = secondVerifyGuideFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SecondVerifyGuideFragment secondVerifyGuideFragment = this.fragment;
        // Both checks happen when the runnable runs, not when it is created, so a fragment removed
        // in the meantime or an unavailable local number login leaves the view unchanged; each
        // null view is skipped on its own.
        if (secondVerifyGuideFragment.isAdded() && SecondVerifyGuideFragment.isLocalNumberLoginAvailable()) {
            TextView textView = secondVerifyGuideFragment.otherLoginView;
            if (textView != null) {
                textView.setText("使用本机号码登录");
            }
            View view = secondVerifyGuideFragment.otherLoginView;
            if (view != null) {
                view.setOnClickListener(new ReviewLoginClickListener2(secondVerifyGuideFragment));
            }
        }
    }
}
