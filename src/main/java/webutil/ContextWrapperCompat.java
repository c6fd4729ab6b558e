package webutil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;

/** Resources for an activity whose own getResources() gave null. */
public final class ContextWrapperCompat {
    private ContextWrapperCompat() {
    }

    /** The application context's resources (null when the activity has no application context yet). */
    public static Resources getResources(Activity activity) {
        Context app = activity == null ? null : activity.getApplicationContext();
        return app == null ? null : app.getResources();
    }
}
