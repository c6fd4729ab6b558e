package app.im.model;

import android.content.Context;
import android.widget.Toast;

import app.callback.ReportSender;
import com.iqiyi.im.core.entity.FeigeSessionEntity;
import com.iqiyi.im.ui.activity.FeigeAccountSetting;
import com.iqiyi.qyim.R;
import toast.ToastUtils2;

/**
 * Result of the no-disturb switch sync of a notification account's settings page. On success the
 * session's no-disturb flag takes the requested state and the page redraws its switch from it.
 */
public final class DisturbCallback implements ReportSender {
    public final long sessionId;
    public final int switchState;
    public final FeigeAccountSetting page;

    public DisturbCallback(long sessionId, int switchState, FeigeAccountSetting page) {
        this.sessionId = sessionId;
        this.switchState = switchState;
        this.page = page;
    }

    @Override
    public final void sendReport(Context context, Object result) {
        MsgCenterHelper helper = MsgCenterHelper.getInstance();
        FeigeSessionEntity session = helper.findSession(0L, sessionId);
        if (session != null) {
            session.setIsNoDisturb(switchState);
            helper.updateSession(session);
        }
        page.updateSwitchState();
    }

    /**
     * The flag is left as it was, so the switch keeps showing the old state.
     */
    @Override
    public final void sendError(Context context, String error) {
        ToastUtils2.makeToast(context, context.getString(R.string.pp_network_fail_toast_tips), Toast.LENGTH_SHORT);
    }
}
