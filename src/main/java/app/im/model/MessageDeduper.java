package app.im.model;

import com.iqiyi.hcim.entity.BaseMessage;

import java.util.LinkedHashSet;

/**
 * Remembers the ids of the latest received IM messages, so a message the connection delivers twice
 * is handled once (IMServiceInitHelper.onMessageReceive).
 */
public final class MessageDeduper {
    public static volatile MessageDeduper instance = null;
    public static final int MAX_IDS = 200;

    public final LinkedHashSet<String> recentIds = new LinkedHashSet<>();

    public synchronized boolean isDuplicate(BaseMessage message) {
        String messageId = message.getMessageId();
        if (messageId == null) {
            return false;
        }
        if (!recentIds.add(messageId)) {
            return true;
        }
        // The oldest id is dropped once the window is full.
        if (recentIds.size() > MAX_IDS) {
            recentIds.remove(recentIds.iterator().next());
        }
        return false;
    }
}
