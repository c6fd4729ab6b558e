/*
 * Static helper that casts an activity to ActivityCallback when it implements that interface.
 */
package app.tracking;

import android.app.Activity;

import activity.ActivityCallback;

public final class ThemeUtils2 {

  public static void applyTheme(Activity activity) {
    if (activity instanceof ActivityCallback) {
      ActivityCallback callback = (ActivityCallback) activity;
    }
  }
}
