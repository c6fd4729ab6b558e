/*
 * Click listener that starts prefetch-based mobile login from the QR login screen. It passes the
 * fragment's activity, and the fragment itself as a LiteBaseFragment, to
 * MobileLoginHelper.loginWithPrefetch.
 */
package app.login.lite;

import android.view.View;

import app.galvavan.MobileLoginHelper;

public final class ProtocolClick implements View.OnClickListener {
    public final QrLoginFragment fragment;

    public ProtocolClick(QrLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        LiteBaseFragment ui = fragment;
        MobileLoginHelper.loginWithPrefetch(ui.activity, ui);
    }
}
