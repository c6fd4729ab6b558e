/*
 * Returns the SMPTE C enum position, and starts a notification builder bound to the same fixed
 * channel ID that r1_2 creates.
 */
package androidx.compose.ui.graphics;

import android.app.Notification;
import android.content.Context;
import android.graphics.ColorSpace;

public final class s1_2 {
    public static int a() {
        return ColorSpace.Named.SMPTE_C.ordinal();
    }

    public static Notification.Builder b(Context context) {
        return new Notification.Builder(context, "vivo_push_channel");
    }
}
