/*
 * Handles one of two clicks chosen by type, and the target is cast to a fixed class for each type.
 * Type 0 closes a LogoutDialog2 and reports the close through a logout pingback. Any other type
 * treats the target as a ChatInputBar: it clears its send flag, makes the message field focusable
 * again for editing and sends an edit pingback.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.View;

import app.pingback4.ImPingbackEvent;
import app.passport.login.PingbackUtils;
import com.iqiyi.im.ui.view.input.ChatInputBar;

public final class DialogEditClickListener implements View.OnClickListener {
    public final KeyEvent.Callback target;
    public final int type;

    public DialogEditClickListener(KeyEvent.Callback callback, int i) {
        this.type = i;
        this.target = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                LogoutDialog2 logoutDialog2 = (LogoutDialog2) callback;
                logoutDialog2.dismiss();
                String source = logoutDialog2.source;
                // The block is freeze only when the dialog code equals PB0071, and outlogin_window
                // otherwise. source is passed in both of the last two positions.
                PingbackUtils.sendLogoutPingback("20", "PB0071".equals(logoutDialog2.code) ? "freeze" : "outlogin_window", "base_outlogin_window", "base_window_close", "", source, source);
                return;
            default:
                ChatInputBar chatInputBar = (ChatInputBar) callback;
                chatInputBar.sendArmed = false;
                // Both focus flags are set so the field can take focus from keys and from touch.
                chatInputBar.msgEditText.setFocusable(true);
                chatInputBar.msgEditText.setFocusableInTouchMode(true);
                ImPingbackEvent imPingbackEvent = new ImPingbackEvent();
                imPingbackEvent.type = "20";
                imPingbackEvent.rpage = "inform";
                imPingbackEvent.block = "anti_harass_alert";
                imPingbackEvent.rseat = "anti_harass_alert_edit";
                imPingbackEvent.send3();
                return;
        }
    }
}
