/*
 * Ends a logout flow by passing the stored reason and scene, with the owner's callback, to
 * LogoutHelper.reportLogout; a failure sends an empty message and a success sends the received
 * string.
 */
package logout;

import org.velreren.video.module.icommunication.Callback;

public final class ReasonCallback extends Callback {

  public final LogoutResultListener owner;
  public final String reason;
  public final int scene;

  public ReasonCallback(LogoutResultListener owner, String reason, int scene) {
    this.owner = owner;
    this.reason = reason;
    this.scene = scene;
  }

  @Override
  public final void onFail(Object o) {
    LogoutHelper.reportLogout(this.owner.callback, this.reason, this.scene, "");
  }

  @Override
  public final void onSuccess(Object msg) {
    // The result must be a String, or the cast throws.
    String jsonString = (String) msg;
    LogoutHelper.reportLogout(this.owner.callback, this.reason, this.scene, jsonString);
  }
}
