/*
 * Finishes the bind page's host activity on click; the button on the forbidden layout uses it.
 */
package app.account.bind;

import android.view.View;

public final class FinishClickListener implements View.OnClickListener {
    public final BindPhoneNumberUi ui;

    public FinishClickListener(BindPhoneNumberUi bindPhoneNumberUi) {
        this.ui = bindPhoneNumberUi;
    }

    @Override
    public final void onClick(View view) {
        this.ui.activity.finish();
    }
}
