/*
 * One click handler shared by two screens and chosen by type. Type 0 is the confirm button of
 * ThirdNotMatchDialog: it closes the dialog, reports "confirm" and sends a pingback keyed on the
 * dialog type. Any other type treats the listener as EditPersonalInfoFragment and opens a routed
 * page from it. The listener is stored under a common interface and cast back in each branch, so
 * the type must match the object passed in or the cast throws ClassCastException.
 */
package app.dialog;

import android.view.View;

import app.auth.JsonUtil;
import app.common.Logger2;
import app.passport.login.PingbackUtils;

import com.iqiyi.pexui.editinfo.EditPersonalInfoFragment;

import login.ConfirmCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

public final class ConfirmClickListener implements View.OnClickListener {
    public final int type;
    public final View.OnCreateContextMenuListener listener;

    public ConfirmClickListener(View.OnCreateContextMenuListener listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                ThirdNotMatchDialog dialog = (ThirdNotMatchDialog) this.listener;
                dialog.dismiss();

                ConfirmCallback confirmCallback = dialog.callback;
                if (confirmCallback != null) {
                    confirmCallback.onSuccess("confirm");
                }

                // Dialog types 29 and 4 each send their own click pingback; other types send none,
                // but the callback above has already run.
                if (dialog.type == 29) {
                    PingbackUtils.sendLogoutPingback("20", "fail_wx_reviewLogin", "fail_wx_reviewLogin", "change_login", "review_login", "", "");
                    break;
                } else if (dialog.type == 4) {
                    PingbackUtils.sendLogoutPingback("20", "fail_qq_reviewLogin", "fail_qq_reviewLogin", "change_login", "review_login", "", "");
                    break;
                }
                break;
            default:
                EditPersonalInfoFragment fragment = (EditPersonalInfoFragment) this.listener;
                fragment.getClass();

                // Route JSON with biz_id 100 and an empty biz_plugin, plus a params object holding
                // biz_sub_id 444 attached through JsonUtil.putSafely, passed as a string with the
                // fragment's activity.
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("biz_id", 100);
                    jSONObject.put("biz_plugin", "");
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("biz_sub_id", 444);
                    JsonUtil.putSafely("biz_params", jSONObject2, jSONObject);
                    ActivityRouter.getInstance().start(fragment.activity, jSONObject.toString());
                } catch (JSONException e) {
                    // A JSON failure is only logged; the page isn't opened, but the pingback below
                    // still fires.
                    Logger2.log("PhoneEditPersonalInfoUI", e.getMessage());
                }
                PingbackUtils.sendPassportPingbackWithBlock("icon_widget", "psprt_icon", "profile_edit", fragment.avatarTrackBlock);
        }

    }
}
