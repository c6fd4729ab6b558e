/*
 * Static helpers that pull referrer and target strings out of an activity or an intent for
 * deep-link handling. getActivityReferrer reads the activity's private referrer field by
 * reflection and wraps it as an android-app URI. normalizeReferrer cuts a URI-style referrer down
 * to scheme, authority and path. getTargetFromIntent looks for a "to" value, first in the intent's
 * data URI query and then in its extras. The methods share no state, and each falls back to an
 * empty string when nothing is found.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.text.TextUtils;

import app.zaldaza.ExceptionUtils2;
import com.velreren.baselib.utils.StringUtils;
import debug.DebugLog;

import java.lang.reflect.Field;

public final class DeepLinkUtil {
    private static final String TAG = "DeepLinkUtil";
    public static int defaultIndex = -1;

    /**
     * Reads the hidden {@code mReferrer} field of the activity and, when present,
     * returns it as an {@code android-app://} URI.
     */
    public static String getActivityReferrer(Activity activity) {
        String referrer = "";
        try {
            Field referrerField = Activity.class.getDeclaredField("mReferrer");
            referrerField.setAccessible(true);
            referrer = (String) referrerField.get(activity);
            if (!TextUtils.isEmpty(referrer)) {
                return new Uri.Builder().scheme("android-app").authority(referrer).build().toString();
            }
        } catch (NoSuchFieldException e) {
            // The field lookup or read failed before referrer was assigned, so this returns the
            // initial empty string.
            e.printStackTrace();
            return referrer;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return referrer;
        }
        // Reached when the field held null or an empty string; both come back as an empty string,
        // so callers never get null here.
        if (referrer == null) {
            return "";
        }
        return referrer;
    }

    public static String normalizeReferrer(String refer) {
        if (TextUtils.isEmpty(refer)) {
            return "";
        }
        if (!refer.contains("://")) {
            return refer;
        }
        try {
            Uri referUri = Uri.parse(refer);
            Uri.Builder builder = new Uri.Builder().scheme(referUri.getScheme()).authority(referUri.getAuthority());
            if (referUri.getPath() != null) {
                builder.path(referUri.getPath());
            }
            String newRefer = builder.build().toString();
            DebugLog.verboseArgs(TAG, "build refer=", refer, ", new refer=", newRefer);
            return newRefer;
        } catch (ParseException e) {
            return refer;
        }
    }

    /**
     * The data URI's "to" query parameter wins, and the "to" string extra is read only when that
     * is empty. Each lookup has its own try, so a failure in the URI step is reported and the
     * extra lookup still runs.
     */
    public static String getTargetFromIntent(Intent intent) {
        String target = "";
        if (intent == null) {
            return "";
        }
        try {
            Uri data = intent.getData();
            if (data != null) {
                // For an opaque URI such as mailto:x, getQueryParameter throws, and the catch
                // below reports it.
                target = data.getQueryParameter("to");
            }
            if (!StringUtils.isEmpty(target)) {
                return target;
            }
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
        }
        try {
            String target2 = intent.getStringExtra("to");
            if (!StringUtils.isEmpty(target2)) {
                return target2;
            }
            return "";
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
            return "";
        }
    }
}
