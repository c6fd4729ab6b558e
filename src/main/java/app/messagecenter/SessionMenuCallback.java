/*
 * Applies the result of a pin or unpin request sent by SessionMenuClickListener. On success it
 * reports a pin, stores the new pin flag and click time on the session, saves the session in
 * AggregatePageManager and re-sorts the fragment's list if the session is still in it. On error it
 * shows a network-failure toast.
 */
package app.messagecenter;

import android.content.Context;
import android.widget.Toast;

import app.callback.ReportSender;
import app.im.model.AggregatePageManager;
import app.message.ChatSessionHelper;
import com.iqiyi.qyim.R;
import entity.SessionEntity;
import toast.ToastUtils2;

import java.util.Collections;

/**
 * 会话菜单回调
 */
public final class SessionMenuCallback implements ReportSender {
    public final SessionMenuClickListener menuClickListener;
    /**
     * Time of the menu tap, captured before the request was sent, not the time of the response.
     */
    public final long clickTime;
    public final boolean topFlag;
    
    public SessionMenuCallback(SessionMenuClickListener listener, long time, boolean topFlag) {
        this.menuClickListener = listener;
        this.clickTime = time;
        this.topFlag = topFlag;
    }
    
    @Override
    public final void sendReport(Context context, Object result) {
        SessionMenuClickListener listener = menuClickListener;
        NotificationMsgFragment fragment = listener.fragment;
        SessionEntity session = listener.session;
        boolean topFlag = this.topFlag;
        
        if (topFlag) {
            ChatSessionHelper.reportSessionClick(session);
        }
        session.isTop = topFlag;
        session.topClickTime = clickTime;
        AggregatePageManager.getInstance().addOrUpdate(session, null);
        if (fragment.sessions.contains(session)) {
            Collections.sort(fragment.sessions);
            fragment.adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public final void sendError(Context context, String error) {
        SessionMenuClickListener listener = menuClickListener;
        // getResources needs the fragment to be attached, so the toast is skipped once the
        // fragment has been removed.
        if (listener.fragment.isAdded()) {
            ToastUtils2.makeToast(context, listener.fragment.getResources().getString(R.string.pp_network_fail_toast_tips), Toast.LENGTH_SHORT);
        }
    }
}
