/*
 * Callback for the phone prefetch started by CallbackTaskDispatcher. On success it casts the
 * result to String and only logs.
 */
package app.login.lite;

import app.common.Logger2;
import org.velreren.video.module.icommunication.Callback;

public final class PrefetchCallbackSecond extends Callback {
    @Override
    public final void onSuccess(Object o) {
        String what = (String)o;
        Logger2.log("LiteReSnsLoginUI", "MobileLoginHelper.prefetchMobilePhone");
    }
}
