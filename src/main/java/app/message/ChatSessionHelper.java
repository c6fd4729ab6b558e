/*
 * Handles taps on message sessions and reports them. openSession routes by chat type and session
 * id. For type 0, ordinary ids open the chat page, and one fixed id opens a React Native page
 * instead. Vote or share official accounts pass an id-specific code to u.e and, for interaction
 * accounts, also clear unread counts. Type 2 opens the chat page as type 2. reportSessionClick
 * turns a session's id range and unread state into a pingback seat code. removeSessionItems prunes
 * a list in place, and the debug-log methods forward to DebugLog's shared static state.
 */
package app.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.chat2.ChatHandler;
import app.chat2.UserRefreshTask;
import compat.CompatActivityA;
import app.contacts.RosterDao;
import app.contacts.SessionDao;
import debug.DebugLog;
import entity.SessionEntity;
import app.im.model.UnreadNotifyTask;
import app.pingback2.Pingback2;
import toast.ToastUtils2;

import com.facebook.imagepipeline.cache.u;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.reactnative.PGCBaseReactActivity;
import com.velreren.security.fingerprint.wrapper.log.IFingerPrintDebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.velreren.basecore.jobquequ.JobManagerUtils;

public final class ChatSessionHelper implements IFingerPrintDebugLog {
    public static final void openSession(Activity activity, long j, int i, int i2) {
        // Ids of zero or below, or a null activity, return without any feedback.
        if (j <= 0 || activity == null) {
            return;
        }
        if (i2 == 0) {
            if (!OfficialAccountUtils.isVoteOrShareAccount(j)) {
                // This id opens a React Native page instead of the chat page.
                if (j == 1066000022) {
                    Bundle bundle = new Bundle();
                    bundle.putString("pageName", "IMManagerHelper");
                    Intent intent = new Intent(activity, PGCBaseReactActivity.class);
                    intent.putExtra("props", bundle);
                    activity.startActivity(intent);
                    return;
                }
                openChat(activity, 0, i, j);
                return;
            }
            // Only these five ids get a u.e call, e.g. 1066000010 passes 7; other vote or share
            // ids go straight to the interaction check.
            if (j == 1066000002) {
                u.e(activity, 2, i);
            } else if (j == 1066000003) {
                u.e(activity, 3, i);
            } else if (j == 1066000004) {
                u.e(activity, 4, i);
            } else if (j == 1066000010) {
                u.e(activity, 7, i);
            } else if (j == 1066000024) {
                u.e(activity, 5, i);
            }
            if (OfficialAccountUtils.isInteractionAccount(j)) {
                HashMap pendingMessages = ChatHandler.pendingMessages;
                // The unread count is cleared at once for chat type 0, then two background jobs
                // are posted under the same tag.
                SessionDao.clearUnreadCount(0, j);
                JobManagerUtils.postRunnable(new UnreadNotifyTask(), 1, 0L, "", "syncClearSessionUnreadCount");
                JobManagerUtils.postRunnable(new UserRefreshTask(j), 1, 0L, "", "syncClearSessionUnreadCount");
                return;
            }
            return;
        }
        if (i2 == 2) {
            openChat(activity, 2, i, j);
            return;
        }
        // Any chat type other than 0 or 2 shows a toast with the raw id.
        ToastUtils2.makeToast(activity, "无效的会话目标: " + j, 0);
    }

    /** Opens the chat page of the session, as the message list's own item clicks do. */
    private static void openChat(Activity activity, int chatType, int unreadCount, long sessionId) {
        activity.startActivity(new Intent(activity, IMFeiGeChatActivity.class).putExtra("sessionId", sessionId)
                .putExtra("chatType", chatType).putExtra("unreadCount", unreadCount));
    }

    public static final void removeSessionItems(long j, int i, ArrayList arrayList) {
        // Removal goes through the iterator, so entries can be deleted while walking; every entry
        // matching both id and chat type is removed.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            SessionEntity next = (SessionEntity) it.next();
            if (next.sessionId == j && next.chatType == i) {
                it.remove();
            }
        }
    }

    public static final void reportSessionClick(SessionEntity session) {
        String str;
        Pingback2 pingback2 = new CompatActivityA();
        long j = session.sessionId;
        int i = session.chatType;
        String str2 = "";
        // Seat code by id range: up to 1066000012 uses the account code. Up to 1066000100 takes
        // the eighth to tenth digits plus 4, so 1066000024 gives "024", which becomes 28. Above
        // that, star users get 10, chat type 0 gets 8_5_2, type 2 gets 8, and others get an empty
        // code.
        if (j <= 1066000012) {
            str = OfficialAccountUtils.getAccountCode(j);
        } else if (j <= 1066000100) {
            str = String.valueOf(Integer.parseInt(String.valueOf(j).substring(7, 10)) + 4);
        } else {
            if (RosterDao.isStarUser(j)) {
                str = "10";
            } else if (i != 0) {
                str = i != 2 ? "" : "8";
            } else {
                str = "8_5_2";
            }
        }
        // A null code sends no pingback.
        if (str == null) {
            return;
        }
        // Suffix rules: no unread gives _no. Special accounts and id 100000000 give _no if
        // ignored, else _hd. Other accounts passing isNotSystemAccount give _hd if ignored, else
        // _sz, and the rest keep none. A non-system chat with 3 unread, not ignored, ends in _sz.
        if (session.unreadCount > 0) {
            if (!OfficialAccountUtils.isSpecialAccount(session.sessionId) && session.sessionId != 100000000) {
                if (OfficialAccountUtils.isNotSystemAccount(session.sessionId)) {
                    str2 = session.isIgnore ? "_hd" : "_sz";
                }
            } else {
                str2 = session.isIgnore ? "_no" : "_hd";
            }
        } else {
            str2 = "_no";
        }
        pingback2.rseat = str.concat(str2);
        pingback2.type = "20";
        pingback2.rpage = "msgpg";
        pingback2.send();
    }

    @Override
    public void setDebug(boolean z) {
        DebugLog.setEnabled(z);
    }

    @Override
    public boolean isDebug() {
        return DebugLog.enabled;
    }

    @Override
    public void log(String str, Object... objArr) {
        DebugLog.infoArgs(str, objArr);
    }
}
