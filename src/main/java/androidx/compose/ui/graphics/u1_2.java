/*
 * Registers the passport logout receiver as not exported, so broadcasts from other apps do not
 * reach it.
 */
package androidx.compose.ui.graphics;

import android.content.Context;
import android.content.IntentFilter;

import app.passport.util.PassportManager;

public final class u1_2 {
    public static void c(Context context, PassportManager.LogoutReceiver receiver, IntentFilter filter) {
        // flag 4 = Context.RECEIVER_NOT_EXPORTED
        context.registerReceiver(receiver, filter, 4);
    }
}
