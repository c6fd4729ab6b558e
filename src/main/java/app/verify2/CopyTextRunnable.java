package app.verify2;

import android.content.Context;

/**
 * Posted to the UI thread when a copy is asked for from another thread: it copies the text with
 * the page's copyToClipboard.
 */
public final class CopyTextRunnable implements Runnable {
    public final PhoneVerifyUpSmsUi owner;
    public final Context context;
    public final String text;
    public final boolean showTips;

    public CopyTextRunnable(PhoneVerifyUpSmsUi owner, Context context, String text, boolean showTips) {
        this.owner = owner;
        this.context = context;
        this.text = text;
        this.showTips = showTips;
    }

    @Override
    public final void run() {
        owner.copyToClipboard(context, text, showTips);
    }
}
