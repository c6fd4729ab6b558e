/*
 * Click listener that switches from the QR login screen to SMS login by calling
 * SmsLoginFragment2.openSmsLogin with the fragment's activity.
 */
package app.login.lite;

import android.view.View;

public final class ExitClick implements View.OnClickListener {
    public final QrLoginFragment fragment;

    public ExitClick(QrLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        SmsLoginFragment2.openSmsLogin(fragment.activity);
    }
}
