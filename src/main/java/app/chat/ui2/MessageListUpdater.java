/*
 * Takes a batch of loaded messages and applies it to the chat activity. Messages the client cannot
 * show become a text tip. The batch is sorted and inserted at the top of the chat adapter. For a
 * hidden session opened from chat history with unread messages, the new-messages separator is
 * rebuilt. The adapter's messages list is changed in place before one notifyDataSetChanged, and
 * afterwards the RecyclerView is scrolled. It touches views, so it must run on the main thread.
 */
package app.chat.ui2;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.RecyclerView;

import app.chat2.ChatHandler;
import app.common.MessageIdGenerator;
import app.contacts.DaoRegistry;
import app.debug.EvvolioLog;
import app.ui.util.AppUtils;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.qyim.R;
import entity.SessionEntity;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 消息列表UI更新器（Runnable）
 * 将加载到的消息插入列表并处理隐藏会话的新消息分隔线
 */
public final class MessageListUpdater implements Runnable {

    public final IMFeiGeChatActivity activity;
    public final LinkedList messages;

    public MessageListUpdater(IMFeiGeChatActivity activity, LinkedList messages) {
        this.activity = activity;
        this.messages = messages;
    }

    @Override
    public void run() {
        IMFeiGeChatActivity activity = this.activity;
        LinkedList mre = this.messages;

        // 检查并修改不兼容消息
        for (int i = 0; i < mre.size(); i++) {
            // Each message whose body fails ChatHandler.isInValidMinVersionToShow is rewritten in
            // place to item type 0, with the im_invalid_message_show_tips string as its text.
            MessageEntity me = (MessageEntity) mre.get(i);
            if (ChatHandler.isInValidMinVersionToShow(me.getBody())) {
                me.setItype(0);
                me.setMessage(activity.getString(R.string.im_invalid_message_show_tips));
            }
        }

        // Size before insertion; a nonzero value later means the batch was prepended to messages
        // already shown, which picks the small scroll instead of jumping to the end.
        int chatAdapterMessageCountBefore = 0;
        if (activity.chatAdapter != null) {
            if (activity.chatAdapter.messages != null) {
                chatAdapterMessageCountBefore = activity.chatAdapter.messages.size();
            }
            if (!mre.isEmpty()) {
                // Sorting uses MessageEntity's natural ordering; the sorted batch goes in at index
                // 0, with the activity's unreadCount passed along.
                Collections.sort(mre);
                activity.chatAdapter.insertMessages(0, activity.unreadCount, mre);
                if (activity.chatAdapter != null && activity.chatAdapter.messages != null
                    && !activity.chatAdapter.messages.isEmpty()) {
                    if (activity.fromChatHistory && activity.unreadCount > 0) {
                        SessionEntity session = DaoRegistry.pendingDao.getSession(
                            activity.chatType, activity.sessionId);
                        if (session != null && session.hidden) {
                            List<MessageEntity> messages = activity.chatAdapter.messages;
                            // Stays 0 if maxMessageId does not parse, and then the separator lands
                            // before the first message with a positive storeId.
                            long separatorStoreId = 0;
                            try {
                                long maxStoreId = Long.parseLong(session.maxMessageId);
                                // Messages above maxStoreId minus unreadCount count as new; e.g.
                                // maxMessageId "1050" and unreadCount 5 give 1045, so storeIds
                                // 1046 and up fall after the separator.
                                separatorStoreId = maxStoreId - activity.unreadCount;
                                EvvolioLog.debugWithTag("IMFeiGeChatActivity",
                                    "processHiddenMessageSeparator: from chat history, separatorStoreId="
                                    + separatorStoreId + " (maxStoreId=" + maxStoreId
                                    + ", unreadCount=" + activity.unreadCount + ")");
                            } catch (NumberFormatException e) {
                                EvvolioLog.errorVarargs("IMFeiGeChatActivity", e);
                            }

                            // 移除已存在的分隔线
                            for (int i = messages.size() - 1; i >= 0; i--) {
                                if (messages.get(i).getItype() == 39) {
                                    messages.remove(i);
                                }
                            }

                            // 找到分隔线插入位置
                            int separatorIndex = -1;
                            // The first message from the top whose storeId exceeds the threshold
                            // gets the separator before it; if none does, separatorIndex stays -1
                            // and nothing is added.
                            for (int i = 0; i < messages.size(); i++) {
                                if (messages.get(i).getStoreId() > separatorStoreId) {
                                    separatorIndex = i;
                                    break;
                                }
                            }
                            if (separatorIndex >= 0) {
                                // Counts the message at the split and everything after it; e.g. 20
                                // messages split at index 15 give "5条新消息".
                                int newMessageCount = messages.size() - separatorIndex;

                                // The separator is a local item of type 39 with storeStatus 0,
                                // sendStatus 102 and the current time. Its id comes from
                                // MessageIdGenerator, keyed on the session id and
                                // "hiddenSeparator".
                                MessageEntity separator = new MessageEntity();
                                separator.setMessage(newMessageCount + "条新消息");
                                separator.setMessageId(MessageIdGenerator.generate(
                                    Long.toString(activity.sessionId), "hiddenSeparator"));
                                separator.setStoreStatus(0);
                                separator.setSendStatus(102);
                                separator.setItype(39);
                                separator.setDate(System.currentTimeMillis());
                                separator.setSessionId(activity.sessionId);
                                // Inserted straight into the adapter's own list, so the
                                // notifyDataSetChanged below shows it.
                                messages.add(separatorIndex, separator);

                                EvvolioLog.debugWithTag("IMFeiGeChatActivity",
                                    "processHiddenMessageSeparator: inserted separator at index "
                                    + separatorIndex + ", newMessageCount=" + newMessageCount
                                    + ", separatorStoreId=" + separatorStoreId);
                            }
                        }
                    }
                }
                // One full refresh covers both the inserted batch and any separator change; media
                // resources are then gathered from the whole list, not only the new batch.
                activity.chatAdapter.notifyDataSetChanged();
                activity.collectMediaResources(activity.chatAdapter.messages);
            }
        }

        // 列表刷新后的处理
        if (activity.chatAdapter != null && !AppUtils.isEmpty(activity.chatAdapter.messages)) {
            // Runs even when the batch was empty, as long as the adapter already holds messages.
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

            // If messages were shown before, scroll by minus 40 times scaledDensity pixels
            // vertically (e.g. 120 px at scaledDensity 3); on a first load, jump to the last
            // message.
            if (chatAdapterMessageCountBefore > 0) {
                ((RecyclerView) activity.messageListView.getContentView()).scrollBy(0,
                    -(int) (40.0F * dm.scaledDensity));
            } else {
                ((RecyclerView) activity.messageListView.getContentView()).scrollToPosition(
                    activity.chatAdapter.messages.size() - 1);
            }
        }

        EvvolioLog.debugWithTag("IMFeiGeChatActivity", "结束UI回调");
    }
}
