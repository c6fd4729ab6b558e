/*
 * Callback for the phone prefetch started by LogoutDialogTask; on success it ignores the response
 * and reports the local number check for scene "diy_scene_1".
 */
package logout;

import app.galvavan.MobileLoginHelper;

import org.velreren.video.module.icommunication.Callback;

public final class LogoutDialogCallback extends Callback {

  @Override
  public final void onSuccess(Object obj) {
    String response = (String) obj;
    MobileLoginHelper.reportLocalNumberCheck("diy_scene_1", true);
  }
}
