/*
 * Runnable posted to the UI thread that only fetches PassportManager's config and discards it.
 */
package passport.login;

import app.passport.util.PassportManager;

public final class WarmUpRunnable implements Runnable {
  public void run() {
    PassportManager.getConfig().getClass();
  }
}
