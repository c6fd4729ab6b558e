/*
 * Prefetch callback whose onSuccess only passes two fixed strings to Logger2.c; onFail is not
 * overridden.
 */
package app.verify2;

import app.common.Logger2;

import org.velreren.video.module.icommunication.Callback;

public final class PrefetchCallback extends Callback<String> {
    @Override
    public void onSuccess(String result) {
        Logger2.c("PsdkLoginSecondVerify", "MobileLoginHelper.prefetchMobilePhone");
    }
}
