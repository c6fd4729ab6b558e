/*
 * Click handler chosen by type. Type 0 handles the back arrow of a OneKeyLoginDialog. Any other
 * type opens the phone verification dialog of a SecondVerifyPage with an empty argument. The
 * target must match the type, or the cast fails.
 */
package app.dialog;

import android.view.View;

import app.passport.login.PingbackUtils;
import login.SecondVerifyPage;
import logout.LogoutHelper;

public final class DismissOrLoginClickListener implements View.OnClickListener {
    public final int type;
    public final View.OnCreateContextMenuListener target;

    public DismissOrLoginClickListener(View.OnCreateContextMenuListener target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                OneKeyLoginDialog dialog = (OneKeyLoginDialog) this.target;
                // When scene (close_login_module) is "1" the back arrow only closes the dialog. Any
                // other value also opens the lite account flow with code 10 first.
                if (!"1".equals(LogoutPopManager.marketingInfo.scene)) {
                    LogoutHelper.startLanviRio(10, dialog.activity);
                }
                dialog.dismiss();
                // The scene id comes from OneKeyLoginDialog.getSceneId, so the pingback reads
                // "diy_scene_1" in logout scene 1 and "outlogin_window" otherwise.
                PingbackUtils.sendLoginEmbedPingback("20", OneKeyLoginDialog.getSceneId(), "pssdkhf-oc", "diy_scene_close");
                return;
            }
            default:
                ((SecondVerifyPage) this.target).showPhoneVerifyDialog("");
                return;
        }
    }
}
