/*
 * Handles the reply to a pin or unpin request started by SessionMenuClickListener. It reaches the
 * fragment and the session through that listener and holds the requested pin state, the click time
 * chosen when the request was made, and a context for toasts. On success it stores the state
 * through ImSessionUtils, updates the entity in place, and re-sorts the fragment's list if the
 * entity is still in it; on a failed result or an error response it shows the network-failure
 * toast.
 */
package app.messagecenter;

import android.content.Context;

import com.iqiyi.qyim.R;

import java.util.Collections;

import org.velreren.net.exception.HttpException;

import app.chat.list.NotificationMsgAdapter;
import app.debug.EvvolioLog;
import app.http3.LoggingHttpCallback;
import app.jsonresponse.ParsedResult;
import app.message.ChatSessionHelper;
import app.util.ActivityStateUtils;
import com.iqiyi.im.core.utils.ImSessionUtils;
import entity.MsgTopDisturbStatusEntity;
import entity.SessionEntity;
import toast.ToastUtils2;

public final class TopSessionCallback extends LoggingHttpCallback {

    public final PrivateSessionListFragment.SessionMenuClickListener listener;
    /**
     * The click time the request was sent with; it is saved as topClickTime on success so that the
     * local value matches the sent one.
     */
    public final long endTime;
    /**
     * The newly requested state, not the state before the click.
     */
    public final boolean isTop;
    public final Context context;

    public TopSessionCallback(PrivateSessionListFragment.SessionMenuClickListener listener, long endTime, boolean isTop, Context context) {
        this.listener = listener;
        this.endTime = endTime;
        this.isTop = isTop;
        this.context = context;

    }

    @Override
    public void onErrorResponse(HttpException exception) {
        super.onErrorResponse(exception);
        //出错提示toast
        PrivateSessionListFragment.SessionMenuClickListener clickListener = this.listener;
        PrivateSessionListFragment fragment = clickListener.fragment;
        // The toast is skipped when the fragment is detached or its activity is finishing.
        if (fragment.isAdded() && !ActivityStateUtils.isFinishing(clickListener.fragment.getActivity())) {
            String string = clickListener.fragment.getActivity().getResources().getString(R.string.pp_network_fail_toast_tips);
            ToastUtils2.makeToast(this.context, string, 0);
        }
    }

    @Override
    public void onResponse(Object obj) {
        ParsedResult parsedResult = (ParsedResult) obj;
        PrivateSessionListFragment.SessionMenuClickListener clickListener = this.listener;
        PrivateSessionListFragment fragment = clickListener.fragment;
        if (parsedResult.isSuccess()) {
            final SessionEntity sessionEntity = clickListener.sessionEntity;
            boolean isTop = this.isTop;
            int i = isTop ? 1 : 0;
            // A session click is reported only when pinning, not when unpinning.
            if (isTop) {
                ChatSessionHelper.reportSessionClick(sessionEntity);
            }
            long sessionId = sessionEntity.sessionId;
            int chatType = sessionEntity.chatType;
            long clickTime = endTime;
            // The state is stored as 1 or 0 together with the click time, and the same values are
            // then written onto the entity object held by the listener.
            ImSessionUtils.updateTopState(chatType, sessionId, i, clickTime);
            sessionEntity.isTop = isTop;
            sessionEntity.topClickTime = clickTime;
            // The list is re-sorted and rebound only if it still contains the entity, matched by
            // equality; otherwise only the stored state changes.
            if (fragment.sessions.contains(sessionEntity)) {
                Collections.sort(fragment.sessions);
                NotificationMsgAdapter adapter = fragment.adapter;
                adapter.sessions = fragment.sessions;
                EvvolioLog.debugWithTag("PPSessionListAdapter", "setData list = " + adapter.sessions.size());
                fragment.adapter.notifyDataSetChanged();
            }
            // data is cast to MsgTopDisturbStatusEntity only for this log line.
            EvvolioLog.debug("IMPrivateSessionListFragment set topEntity = " + ((MsgTopDisturbStatusEntity) parsedResult.data).toString());
            return;
        }
        String string = fragment.getResources().getString(R.string.pp_network_fail_toast_tips);
        ToastUtils2.makeToast(this.context, string, 0);
        EvvolioLog.error("IMPrivateSessionListFragment set failed topEntity = " + parsedResult.msg);
    }
}
