/*
 * Click listener that passes a press on its view to the SMS login fragment's onOtherLoginClicked
 * handler, with no logic of its own.
 */
package app.login.lite;

import android.view.View;

public final class BackClick implements View.OnClickListener {
    public final SmsLoginFragment2 fragment;

    public BackClick(SmsLoginFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onOtherLoginClicked();
    }
}
