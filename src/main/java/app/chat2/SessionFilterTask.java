/*
 * Hands one session's incoming messages to MsgReceiveThread.handleMsgEntitySet while holding the
 * shared read lock from LockHolder. If ChatHandler marks the session id as discarded, only
 * messages sent by the current user are passed on, and nothing is passed when there are none.
 */
package app.chat2;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.velreren.video.module.paopao.exbean.imsdk.CommonMessage;

import app.util.PlayerHelper;
import lock.LockHolder;

/**
 * 会话消息过滤任务
 *
 * <p>在读锁内判断会话是否需要过滤：</p>
 * <ul>
 *   <li>无需过滤 → 全部消息交由消息接收线程处理</li>
 *   <li>需过滤 → 仅处理本人发送的消息</li>
 * </ul>
 */
public final class SessionFilterTask implements Runnable {

    /** 按会话分组的原始消息条目 */
    public final Map.Entry<String, Set<CommonMessage>> sessionEntry;
    /** 待过滤的消息集合 */
    public final Set<CommonMessage> messages;

    public SessionFilterTask(Map.Entry<String, Set<CommonMessage>> sessionEntry, Set<CommonMessage> messages) {
        this.sessionEntry = sessionEntry;
        this.messages = messages;
    }

    @Override
    public final void run() {
        // The entry supplies only the session id for the discard check; the messages handled come
        // from the separate messages field.
        String sessionId = sessionEntry.getKey();
        // The lock is taken before the try, so unlock in finally runs only after a successful
        // lock. It is held through handling, so writers on the same lock wait until handling ends.
        LockHolder.LOCK.readLock().lock();
        boolean isDiscarded;
        try {
            isDiscarded = ChatHandler.isDiscardedMessage(sessionId);
            if (!isDiscarded) {
                // 普通消息处理分发
                ChatHandler.MsgReceiveThread.handleMsgEntitySet(messages);
            } else {
                // 仅保留本人发送的消息
                Set<CommonMessage> filteredSet = new HashSet<>();
                for (CommonMessage msg : messages) {
                    String from = msg.getFrom();
                    // The sender must equal PlayerHelper.getUserId(); a null sender is excluded.
                    boolean isSelf = from != null && from.equals(PlayerHelper.getUserId());
                    if (isSelf) {
                        filteredSet.add(msg);
                    }
                }
                if (!filteredSet.isEmpty()) {
                    ChatHandler.MsgReceiveThread.handleMsgEntitySet(filteredSet);
                }
            }
        } finally {
            LockHolder.LOCK.readLock().unlock();
        }
    }
}
