/*
 * Runnable that gets the local number check reported: with no prefetch available it starts one
 * whose callback reports on success, otherwise it reports at once.
 */
package logout;

import app.galvavan.MobileLoginHelper;

import org.velreren.context.QyContext;

public final class LogoutDialogTask implements Runnable {

  @Override
  public final void run() {
    if (!MobileLoginHelper.isPrefetchAvailable()) {
      MobileLoginHelper.prefetchPhone(
          QyContext.getAppContext(),
          new LogoutDialogCallback(),
          "LogoutDialogFactory",
          false);
    } else {
      MobileLoginHelper.reportLocalNumberCheck("diy_scene_1", true);
    }
  }
}
