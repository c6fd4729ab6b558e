/*
 * Converts between dp and pixel values using a screen density held process-wide in densityCache,
 * which getDisplayMetrics fills the first time it reads valid metrics. The many dp-to-px overloads
 * all funnel into dpToPxWithContext or dpToPxFloat, which use the cache when present and otherwise
 * query the context's metrics, possibly populating the cache. It also looks up status-bar height
 * and inflates views, reporting and swallowing inflation failures.
 */
package app.display;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;

import org.velreren.context.QyContext;

import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;

public final class DensityUtils {
    /**
     * Read without locking; getDisplayMetrics only sets it while it is null, so a density change
     * after the first valid read is not picked up there.
     */
    public static volatile CachedDensity densityCache = null;

    public static final class CachedDensity {
        public float density;
    }

    /**
     * Takes no context, so the result depends entirely on the cache: with no cache the density is
     * 0 and every input rounds to 0; at density 2.75, 16 dp gives 16*2.75+0.5=44.5, truncated to
     * 44.
     */
    public static int dpToPx(float f) {
        return (int) ((densityCache != null ? densityCache.density : 0.0f) * f + 0.5f);
    }

    public static int dpToPxWithContext(@Nullable Context context, float f) {
        if (context == null) {
            return dpToPx(f);
        }
        // The negative sentinel marks a missing cache, so the metrics lookup runs only then; a
        // lookup that yields no metrics leaves the density at 0.
        float f2 = densityCache != null ? densityCache.density : -1.0f;
        if (f2 < 0.0f) {
            DisplayMetrics displayMetrics = getDisplayMetrics(context);
            f2 = displayMetrics != null ? displayMetrics.density : 0.0f;
        }
        return (int) ((f2 * f) + 0.5f);
    }

    public static float dpToPxFloat(@Nullable Context context, float f) {
        if (context == null) {
            return dpToPx(f);
        }
        float f2 = densityCache != null ? densityCache.density : -1.0f;
        if (f2 < 0.0f) {
            DisplayMetrics displayMetrics = getDisplayMetrics(context);
            f2 = displayMetrics != null ? displayMetrics.density : 0.0f;
        }
        // Unlike the int variants, the 0.5 rounding offset stays in the returned float, so 10 dp
        // at density 2 yields 20.5.
        return (f2 * f) + 0.5f;
    }

    public static int dpToPx(@Nullable Context context, float f) {
        return dpToPxWithContext(context, f);
    }

    public static int dip2px(float f) {
        return dpToPxWithContext(QyContext.getAppContext(), f);
    }

    public static int dip2px(@Nullable Context context, float f) {
        return dpToPxWithContext(context, f);
    }

    public static int dipToPx(@Nullable Context context, float f) {
        return dpToPxWithContext(context, f);
    }

    public static int dp2px(@Nullable Context context, float f) {
        return dpToPxWithContext(context, f);
    }

    public static float dip2pxFloat(@Nullable Context context, float f) {
        return dpToPxFloat(context, f);
    }

    public static float dipToPxFloat(@Nullable Context context, float f) {
        return dpToPxFloat(context, f);
    }

    public static float dpToPxF(@Nullable Context context, float f) {
        return dpToPxFloat(context, f);
    }

    @Nullable
    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) {
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            resources = Resources.getSystem();
        }
        if (resources == null) {
            return null;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Metrics are cached only when densityDpi and density are both positive, so a zeroed
        // metrics object is still returned to the caller but never stored.
        if (displayMetrics != null && densityCache == null) {
            CachedDensity cachedDensity = new CachedDensity();
            int i = displayMetrics.densityDpi;
            cachedDensity.density = displayMetrics.density;
            if (i > 0 && cachedDensity.density > 0.0f) {
                densityCache = cachedDensity;
            }
        }
        return displayMetrics;
    }

    public static int getStatusBarHeight(Activity activity) {
        int i;
        // An identifier of 0 means the platform dimension was not found, which sends control to
        // the fallback below.
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            i = activity.getResources().getDimensionPixelSize(identifier);
        } else {
            i = 0;
        }
        if (i <= 0) {
            // Fall back to the offset of the content view within the visible window frame
            Rect rect = new Rect();
            Window window = activity.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(rect);
            int i2 = rect.top;
            // This difference depends on the decor and content views having been laid out, since
            // getTop reports the laid-out position.
            return window.findViewById(android.R.id.content).getTop() - i2;
        }
        return i;
    }

    public static View inflateView(int i, Context context) {
        try {
            // With no parent, root layout params from the XML are not applied; on a
            // RuntimeException the handler is called and null is returned, so callers must check
            // for null.
            return View.inflate(context, i, null);
        } catch (RuntimeException e) {
            ExceptionUtils2.handleException(e);
            return null;
        }
    }

    public static int pxToDp(@Nullable IMFeiGeChatActivity iMFeiGeChatActivity, float f) {
        // Uses the same cached-density lookup as the dp conversions, then divides and rounds: 44
        // px at density 2.75 gives 44/2.75+0.5=16.5, truncated to 16.
        float f2 = densityCache != null ? densityCache.density : -1.0f;
        if (f2 < 0.0f) {
            DisplayMetrics displayMetrics = getDisplayMetrics(iMFeiGeChatActivity);
            f2 = displayMetrics != null ? displayMetrics.density : 0.0f;
        }
        return (int) ((f / f2) + 0.5f);
    }
}
