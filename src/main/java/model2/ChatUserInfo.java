/*
 * Holds one chat participant's state: uid, chat type and online status are fixed at construction,
 * while the stranger flag, hidden flag, hidden time and existHiddenMaxId stay public and mutable
 * for callers to update.
 */
package model2;

import androidx.annotation.NonNull;

/**
 * 用户信息
 */
public final class ChatUserInfo {
    /**
     * 是否陌生人
     */
    public boolean isStranger;
    /**
     * 是否在线
     */
    public final boolean online;
    /**
     * 是否匿名
     */
    public boolean hidden = false;
    /**
     * 匿名时间
     */
    public long hiddenTime = -1;
    /**
     * 用户 ID
     */
    public final long uid;
    /**
     * 聊天类型
     */
    public final int chatType;

    public long existHiddenMaxId = -1;

    /**
     * The only constructor sets every field, so the hidden=false and hiddenTime=-1 initializers
     * are always replaced; the enable argument is stored as online.
     */
    public ChatUserInfo(long uid,
                        int chatType,
                        boolean isStranger,
                        boolean enable,
                        boolean hidden,
                        long hiddenTime,
                        long existHiddenMaxId) {
        this.chatType = chatType;
        this.isStranger = isStranger;
        this.online = enable;
        this.uid = uid;
        this.hidden = hidden;
        this.hiddenTime = hiddenTime;
        this.existHiddenMaxId = existHiddenMaxId;
    }

    @NonNull
    @Override
    public final String toString() {
        // The text is labelled UserInfo, not ChatUserInfo.
        return "UserInfo{" +
                "isStranger=" + isStranger +
                ", online=" + online +
                ", hidden=" + hidden +
                ", hiddenTime=" + hiddenTime +
                ", uid=" + uid +
                ", chatType=" + chatType +
                ", existHiddenMaxId=" + existHiddenMaxId +
                '}';
    }
}
