/*
 * Stores the periodic flag in a persistable bundle under the fixed key "EXTRA_IS_PERIODIC", as a
 * boolean.
 */
package app.jobs.compat;

import android.os.PersistableBundle;

public class PersistableBundleCompat {
  public static void putPeriodicExtra(final PersistableBundle persistableBundle, final boolean isPeriodic) {
    persistableBundle.putBoolean("EXTRA_IS_PERIODIC", isPeriodic);
  }
}
