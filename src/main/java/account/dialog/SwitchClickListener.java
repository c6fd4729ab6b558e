/*
 * One click listener shared by several screens, where the action number decides how the stored
 * target is cast and handled. Action 0 closes a logout dialog and sends a pingback, 1 toggles a
 * career switch and logs its new state, 2 clears a chat session's history in a background job, and
 * any other value reloads an at-and-reply list.
 */
package account.dialog;

import android.view.View;

import com.iqiyi.im.ui.activity.IMChatSettingActivity;
import com.iqiyi.evvolio.message.atandreply.AtAndReplyView;
import com.iqiyi.pexui.editinfo.SelectionPopupWindow;

import org.velreren.basecore.jobquequ.JobManagerUtils;

import app.debug.EvvolioLog;
import app.dialog.LogoutDialog2;
import app.im.model.ClearSessionTask;
import app.passport.login.PingbackUtils;

public final class SwitchClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Its runtime type must match the action, or the cast in onClick throws ClassCastException.
     */
    public final Object target;

    public SwitchClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                LogoutDialog2 dlg = (LogoutDialog2) target;
                dlg.dismiss();
                PingbackUtils.sendLogoutPingback("20", "outlogin_window", "base_outlogin_window", "base_window_close", "", dlg.source, dlg.source);
                break;
            case 1:
                SelectionPopupWindow spw = (SelectionPopupWindow) target;
                spw.careerSwitch.setSelected(!spw.careerSwitch.isSelected());
                // Reads the state after toggling, so a switch turned on logs click_hide.
                PingbackUtils.sendPassportPingbackWithRseat(spw.careerSwitch.isSelected() ? "click_hide" : "click_unhide", "psprt_gend", "profile_edit");
                break;
            case 2:
                IMChatSettingActivity a = (IMChatSettingActivity) target;
                EvvolioLog.debugWithTag("IMChatSettingActivity", "清空聊天记录");
                // Marked changed before the clear job is posted, so the flag is already set while
                // the job is still pending.
                a.chatDataChanged = true;
                JobManagerUtils.postRunnable(new ClearSessionTask(a, a.chatType, a.sessionId), 1, 0L, "", "im_clear_history_msg");
                break;
            // Any action other than 0, 1 or 2 lands here.
            default:
                AtAndReplyView self = (AtAndReplyView) target;
                self.loadData("0", true);
                break;
        }
    }
}
