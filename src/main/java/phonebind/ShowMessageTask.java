/*
 * Runnable for the UI thread that hides the page's loading indicator and then shows the message as
 * a toast.
 */
package phonebind;

import app.auth.TipHelper;

/**
 * 展示信息任务
 */
public final class ShowMessageTask implements Runnable {
    /**
     * Holds the fragment; its activity field supplies the context.
     */
    public final ChangePhoneUserInfoFragment activity;
    public final String message;

    public ShowMessageTask(ChangePhoneUserInfoFragment activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        activity.activity.dismissLoading();
        TipHelper.showToast(activity.activity, message);
    }
}
