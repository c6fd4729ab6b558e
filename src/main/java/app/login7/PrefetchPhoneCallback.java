/*
 * Ends a phone-number prefetch. It logs how long the prefetch took and opens the login page.
 * Success and failure differ only in the second argument passed to openLoginPage, true or false,
 * and showGuide is passed through unchanged in both cases.
 */
package app.login7;

import app.common.Logger2;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.video.module.icommunication.Callback;

public final class PrefetchPhoneCallback extends Callback<String> {

    public PrefetchPhoneCallback(LoginHelper loginHelper, long startTime, LanviRioActivity activity, boolean showGuide) {
        this.startTime = startTime;
        this.activity = activity;
        this.showGuide = showGuide;
    }

    public final long startTime;

    public final LanviRioActivity activity;

    public final boolean showGuide;

    @Override
    public void onFail(Object result) {
        // The time is in milliseconds from construction. For example, a startTime of 1000 with the
        // current time at 1350 logs 350.
        long l = System.currentTimeMillis() - startTime;
        Logger2.logFormat("prefetch phone fail time is %d", l);
        LoginHelper.openLoginPage(activity, false, showGuide);
    }

    @Override
    public void onSuccess(String o) {
        String phone = o;
        long l = System.currentTimeMillis() - startTime;
        Logger2.logFormat("prefetch phone success time is %d", l);
        LoginHelper.openLoginPage(activity, true, showGuide);
    }
}
