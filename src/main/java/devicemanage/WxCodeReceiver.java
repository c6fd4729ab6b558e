/*
 * Receives the code broadcast registered by ThirdPartyBindPage and turns it into a bind request.
 * The work runs on the main thread; a call arriving on another thread is posted to the main
 * handler as a ReceiverTask. A present code goes to PassportRequests.bindSns with a
 * BindResultCallback for the page. A missing intent or code ends the loading message with an
 * auth-error toast.
 */
package devicemanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.iqiyi.psdk.exui.R;

import account.phone.BindResultCallback;
import app.auth.TipHelper;
import app.common.Logger2;
import app.handler.MainHandler;
import app.page.PageActivity;
import app.page.PassportBaseActivity;
import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import passport.PassportRequests;

public final class WxCodeReceiver extends BroadcastReceiver {
    public final ThirdPartyBindPage page;

    public WxCodeReceiver(final ThirdPartyBindPage page) {
        this.page = page;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Unregistering first makes each registration single-use; handleBindItemClick
            // registers again for the next attempt.
            LocalBroadcastManager.getInstance(PassportManager.getAppContext()).unregisterReceiver((BroadcastReceiver)this);
            final ThirdPartyBindPage page = this.page;
            boolean invalid = true;
            if (intent != null) {
                final String stringExtra = intent.getStringExtra("code");
                if (!PassportUtils.isInvalidString(stringExtra)) {
                    invalid = false;
                    final PageActivity activity = page.activity;
                    // The code travels as the fifth argument, with the uid, token and expiry left
                    // empty.
                    PassportRequests.bindSns("", 29, "", "", stringExtra, new BindResultCallback(activity, 18, 29, 50, page));
                }
            }
            if (invalid) {
                Logger2.logInfo("PhoneAccountBindCenterPage: ", "intent is null or wxCode is null");
                final PassportBaseActivity activity2 = page.activity;
                // Skips the toast when the page no longer has an activity.
                if (activity2 != null) {
                    activity2.dismissLoading();
                    final PageActivity activity3 = page.activity;
                    TipHelper.showToastRes(R.string.psdk_auth_err, activity3);
                }
            }
        }
        else {
            MainHandler.getMainHandler().post((Runnable)new MainHandler.ReceiverTask(this, context, intent));
        }
    }
}
