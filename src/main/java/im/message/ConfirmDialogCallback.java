/*
 * Acts on the button chosen in the login confirmation dialog. Index 0 forwards to the ReportSender
 * if one was given. Index 1 saves the current user id as the anonymous uid, stores the chat
 * activity's default mode and opens the lite login page tagged with the stored type. Any other
 * index does nothing.
 */
package im.message;

import android.app.Activity;

import app.callback.ReportSender;
import app.zaldaza.SharedPrefsHelper;
import app.circle.CircleNavigator;
import app.dialog.ConfirmDialog;
import app.imchat.ImChatBaseActivity;
import app.prefs2.ImPreferenceKeys;
import app.util.PlayerHelper;
import prefs.PreferenceStore;

public final class ConfirmDialogCallback implements ConfirmDialog.ConfirmDialogCallback {
    public final ReportSender callback;
    public final int type;

    public ConfirmDialogCallback(int i, ReportSender reportSender) {
        this.type = i;
        this.callback = reportSender;
    }

    @Override
    public void onConfirm(int i, final Activity activity) {
        if (i != 0) {
            if (i == 1) {
                SharedPrefsHelper.putLong(activity, "com_anonymous_uid", PlayerHelper.getUserIdLong(), false);
                // Only an ImChatBaseActivity has its chat mode saved. Other activities go straight
                // to login.
                if (activity != null && (activity instanceof ImChatBaseActivity)) {
                    ImChatBaseActivity chatActivity = (ImChatBaseActivity) activity;
                    PreferenceStore store = ImPreferenceKeys.SingletonHolder.instance;
                    int chatType = chatActivity.getDefaultMode();
                    store.getPreferences(activity).edit().putInt("im_chat_type", chatType).apply();
                }
                // The int type becomes a string by concatenation, so type 3 is passed as "3".
                CircleNavigator.openLiteLogin(activity, "" + type, null);
            }
        } else if (callback != null) {
            callback.sendReport(activity, null);
        }
    }
}
