/*
 * Fetches one page of one-to-one chat history for a peer from the server. It filters the page down
 * to messages of this session that are newer than minTime and passes them on for handling. Each
 * failure or empty outcome is reported to the callback through ChatUtils.postToMainThread with
 * false and a reason text. The final user check and hand-off run under the read lock of
 * LockHolder.lock.
 */
package im.http;

import android.content.Context;

import app.util.PlayerHelper;
import app.im.http2.GroupApi;
import app.chat.util.ChatUtils;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.HistoryRange;
import com.iqiyi.hcim.entity.HttpResult;
import com.iqiyi.hcim.entity.MessageEnvelope;
import com.iqiyi.hcim.entity.SyncRecord;
import app.callback.ReportSender;
import app.chat2.ChatHandler;
import app.common.ImLogger;
import app.im.model.MessageBitmap;
import lock.LockHolder;
import app.ui.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;

public final class PrivateHistoryFetchTask implements Runnable {
    public final Context context;
    public final ReportSender callback;
    public final long minTime;
    public final long startId;
    public final long peerId;
    public final int count;
    public final long sessionId;
    public final int type;

    public PrivateHistoryFetchTask(long startId, long peerId, int count, long sessionId, int type, Context context,
                                   ReportSender callback, long minTime) {
        this.startId = startId;
        this.peerId = peerId;
        this.count = count;
        this.sessionId = sessionId;
        this.type = type;
        this.context = context;
        this.callback = callback;
        this.minTime = minTime;
    }

    @Override
    public void run() {
        // The page ends just below startId: with startId 100 and count 20, start is 79. A startId
        // of 0 asks for the newest page, counted back from the server's max store id, so a max of
        // 500 with count 20 gives 480.
        long start = startId == 0 ? IMHttpHelper.getServerMaxStoreId(0, peerId) - count : startId - count - 1;
        // Clamping keeps the range valid near the beginning; a max of 15 with count 20 gives -5,
        // which becomes 0.
        if (start <= 0) {
            start = 0;
        }
        HashSet<HistoryRange> historySet = new HashSet<>();
        HistoryRange range = new HistoryRange();
        range.uid = peerId;
        range.start = start;
        range.num = count;
        historySet.add(range);
        String token = PlayerHelper.getAuthToken();
        // The same key, derived from type and sessionId, is sent with the request and is derived
        // again below to check each message's category.
        byte[] messageKey = MessageBitmap.keyFor(type, sessionId);
        HttpResult historyResult = GroupApi.InstanceHolder.instance
                .fetchPrivateMessages(token, historySet, messageKey);
        if (!historyResult.isSuccess()) {
            ImLogger.error("IMHttpHelper", "fetchPrivateChatHistoryInfo failed.");
            ChatUtils.postToMainThread(context, false, null, "getPrivateMessage failed", callback);
            return;
        }
        List<SyncRecord> historyList = (List<SyncRecord>) historyResult.parsedData;
        // A single record whose num is 0 is treated the same as an empty reply.
        if (AppUtils.isEmpty(historyList) || (historyList.size() == 1 && historyList.get(0).num == 0)) {

            ChatUtils.postToMainThread(context, false, null, "historyList is empty", callback);
            return;
        }

        ArrayList<BaseMessage> messageList = new ArrayList<>();
        for (SyncRecord one : historyList) {
            // Only records for this peer count, and the loop stops after the first matching one,
            // so any later records for the peer are ignored.
            if (one.uid != peerId) {
                continue;
            }
            ArrayList<MessageEnvelope> list = one.message;
            if (!AppUtils.isEmpty(list)) {
                ImLogger.debug("IMHttpHelper", "sessionId:" + sessionId
                        + " history list size: " + list.size());
                for (MessageEnvelope envelope : list) {
                    // A message is kept only if its category equals the bit count of the session
                    // key and its date is strictly after minTime; a message dated exactly minTime
                    // is dropped.
                    if (envelope.message != null
                            && (envelope.message.getCategory() == MessageBitmap.countBits(MessageBitmap.keyFor(type, sessionId)))
                            && envelope.message.getDate() > minTime) {
                        envelope.message.setBusiness("paopao");
                        messageList.add(envelope.message);
                    }
                }
            }
            // 只处理第一条匹配的记录
            break;
        }
        if (messageList.isEmpty()) {
            ChatUtils.postToMainThread(context, false, null, "parse messages failed", callback);
            return;
        }

        String userId = PlayerHelper.getUserId();
        HashMap map = ChatHandler.pendingMessages;
        Lock readLock = LockHolder.lock.readLock();
        // The user check and the hand-off both run under the shared read lock, and the finally
        // block releases it even if handling throws.
        readLock.lock();
        try {
            if (ChatHandler.isDiscardedMessage(userId)) {
                ChatUtils.postToMainThread(context, false, null, "checkAndHandleHistoryMsg: user not match", callback);
            } else {
                ChatHandler.handleHistoryMessages(context, messageList, callback);
            }
        } finally {
            readLock.unlock();
        }
        ImLogger.debug("IMHttpHelper", "sessionId:" + sessionId + "handle historyList size: " + messageList.size());
    }
}
