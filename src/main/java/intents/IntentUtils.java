/*
 * Both Intent string readers delegate to app.intentutil.IntentUtils, and the Bundle readers and
 * the availability checks each share one implementation.
 */
package intents;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * Null-safe intent helpers: a failing read gives null, and an intent no activity can take counts
 * as unavailable.
 */
public final class IntentUtils {
    private IntentUtils() {
    }

    @Nullable
    public static String getStringExtra(Intent intent, String name) {
        return app.intentutil.IntentUtils.getStringExtra(intent, name);
    }

    @Nullable
    public static String getStringExtra(Bundle bundle, String key) {
        return getString(bundle, key);
    }

    @Nullable
    public static String getExtraString(Intent intent, String name) {
        return app.intentutil.IntentUtils.getStringExtra(intent, name);
    }

    @Nullable
    public static String getString(Bundle bundle, String key) {
        // A null bundle gives null without a lookup.
        if (bundle == null) {
            return null;
        }
        // Any exception from getString is printed and turned into null, so callers see a failed
        // read the same as a missing key.
        try {
            return bundle.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        // Non-null means the package manager found an activity that can handle the intent.
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Gives the same answer as isIntentAvailable, including false for a null argument.
     */
    public static boolean canResolve(Context context, Intent intent) {
        return isIntentAvailable(context, intent);
    }
}
