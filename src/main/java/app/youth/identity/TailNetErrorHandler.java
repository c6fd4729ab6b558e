/*
 * Dismisses the appeal page's loading indicator and shows the network-error toast, ignoring its
 * argument; the page uses it for the phone-and-picture request.
 */
package app.youth.identity;

import com.iqiyi.psdk.exui.R;

import app.auth.TipHelper;

public final class TailNetErrorHandler {
    public final YouthAppealFragment page;

    public TailNetErrorHandler(YouthAppealFragment page) {
        this.page = page;
    }

    public final void onNetError(Object obj) {
        this.page.activity.dismissLoading();
        TipHelper.showToastRes(R.string.psdk_net_err, this.page.activity.getApplicationContext());
    }
}
