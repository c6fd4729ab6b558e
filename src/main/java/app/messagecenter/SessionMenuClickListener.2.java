package app.messagecenter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.core.utils.UrlParamHelper;
import com.iqiyi.qyim.R;

import app.contacts.SessionDao;
import app.component.BaseDao;
import app.db.AsyncOperation;
import app.db.DeleteOperation;
import app.debug.ImLog;
import app.message.ChatSessionHelper;
import app.pingback4.ImPingbackEvent;
import security.fingerprint.FingerPrintSpImpl;
import app.session.SessionTypeConverter;
import database.IMSQLiteHelper;
import entity.SessionEntity;
import im.http.IMHttpHelper;
import toast.ToastUtils2;

/**
 * Handles a choice from the long-press menu for one session. The view id is the menu index: 0
 * toggles pin and 1 deletes.
 */
public final class SessionMenuClickListener implements View.OnClickListener {

    public final PrivateSessionListFragment fragment;
    public final SessionEntity sessionEntity;
    public final long itemId;
    public final boolean isTop;

    public SessionMenuClickListener(PrivateSessionListFragment fragment, SessionEntity sessionEntity, long itemId, boolean isTop) {
        this.fragment = fragment;
        this.sessionEntity = sessionEntity;
        this.itemId = itemId;
        this.isTop = isTop;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        Context context = view.getContext();
        final PrivateSessionListFragment fragment = this.fragment;
        long itemId = this.itemId;
        final SessionEntity sessionEntity = this.sessionEntity;
        if (id == 0) {
            // 取消置顶和置顶
            String badgeCode = FingerPrintSpImpl.getBadgeCode(sessionEntity);
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "20";
            event.rpage = "msg_letter";
            event.block = badgeCode;
            event.rseat = "msg_letter_unpin";
            event.upid = String.valueOf(itemId);
            event.sessionType = String.valueOf(SessionTypeConverter.convert(sessionEntity.chatType));
            event.send3();

            // This timestamp is sent with the request and, on success, stored as topClickTime.
            long curTime = System.currentTimeMillis();
            boolean setTop;

            if (!isTop) {
                setTop = true;
            } else {
                setTop = false;
            }

            // Offline, only a toast is shown and no request is made. The pingback above has
            // already been sent.
            if (UrlParamHelper.getNetworkType(view.getContext()) == 0) {
                String string = fragment.getResources().getString(R.string.pp_network_fail_toast_tips);
                ToastUtils2.makeToast(context, string, 0);
                return;
            }

            int chatType = sessionEntity.chatType;
            int category;
            // Category by chatType: 2 gives 1 and any other nonzero value gives -1. 0 gives 3 for
            // non-official accounts, otherwise the account's own type.
            if (chatType == 2) {
                category = 1;
            } else if (chatType != 0) {
                category = -1;
            } else if (!OfficialAccountUtils.isOfficialAccount(sessionEntity.sessionId)) {
                category = 3;
            } else {
                category = OfficialAccountUtils.getAccountType(sessionEntity.sessionId);
            }
            //发起置顶或取消置顶网络请求
            TopSessionCallback callback = new TopSessionCallback(this, curTime, setTop, context);
            IMHttpHelper.setMsgTopDisturb(1, this.itemId, category, setTop ? 1 : 0, curTime, callback);
        } else if (id == 1) {
            String badgeCode = FingerPrintSpImpl.getBadgeCode(sessionEntity);
            ImPingbackEvent event = new ImPingbackEvent();
            event.type = "20";
            event.rpage = "msg_letter";
            event.block = badgeCode;
            event.rseat = "uid_delete";
            event.upid = String.valueOf(itemId);
            event.sessionType = String.valueOf(SessionTypeConverter.convert(sessionEntity.chatType));
            event.send3();
            //删除会话
            String[] selectionArgs = new String[2];
            int chatType = sessionEntity.chatType;
            selectionArgs[0] = String.valueOf(itemId);
            selectionArgs[1] = String.valueOf(chatType);
            IMSQLiteHelper helper = BaseDao.getHelper();
            // Without a database helper nothing is deleted from storage, but the item still leaves
            // the list below.
            if (helper != null) {
                Uri uri = SessionDao.contentUri;
                int[] result = {0};
                // Deletes rows matching both session id and chat type on the helper's executor.
                // The list update below does not wait for it.
                DeleteOperation operation = new DeleteOperation(helper, result, uri, "SessionID=? AND SFromGroup=?", selectionArgs);
                helper.executor.execute(new AsyncOperation(helper, operation));
            }
            int sessionType = sessionEntity.chatType;
            ImLog.debugWithTag("IMPrivateSessionListFragment", "onSessionItemDelete: " + itemId + ", sessionType: " + sessionType);
            // Before the view is ready only storage is changed.
            if (fragment.ready && fragment.adapter != null) {
                //根据会话id和类型更新会话列表
                ChatSessionHelper.removeSessionItems(itemId, sessionType, fragment.sessions);
                fragment.updateSessionView();
                ImLog.debugWithTag("IMPrivateSessionListFragment", "entityList = " + fragment.sessions.size());
            }
        }
    }
}
