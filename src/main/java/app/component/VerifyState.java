package app.component;

import android.os.Handler;

/**
 * State of the QR code login while it polls whether the code was scanned: the handler the polls
 * are posted on, whether polling is on, and whether a verify round is already pending.
 */
public final class VerifyState {

    /** Handler of the QR page; null once polling stopped, so no further poll is posted. */
    public static Handler handler;

    public static boolean active;

    /** Set after the first failed or pending verify; a later failure is then reported. */
    public static boolean isVerifying;

    private VerifyState() {
    }

    /** Turning polling off also drops the handler, so pending re-polls find none to post on. */
    public static void setActive(boolean on) {
        active = on;
        if (!on) {
            handler = null;
        }
    }

    public static void setVerifying(boolean verifying) {
        isVerifying = verifying;
    }
}
