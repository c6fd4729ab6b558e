/*
 * Holds one entry of a message or session list, with its display text, unread count, timestamps,
 * pin and mute flags, and the group or session it belongs to. compareTo sorts pinned entries ahead
 * of others and newest first within each pin state, using the later of the pin-click time and the
 * message date. equals and hashCode identify an entry by its ModuleType plus either its group id
 * or, failing that, a positive session id; ModuleType maps each kind to the integer used in the
 * hash.
 */
package com.iqiyi.qyimsdk.bean;

import androidx.annotation.NonNull;

import app.ui.util.NullStrings;

public final class MessageModule implements Comparable {

    public String moduleName;//标题
    public String moduleIcon;
    public int unreadCount;
    public long date;//时间戳
    public String moduleContent;//内容
    public ModuleType type;//类型

    public boolean isIgnore;//是否免打扰
    public boolean isTop;//是否置顶
    /**
     * Sort key alongside date: compareTo ranks by whichever of the two is larger.
     */
    public long topClickTime;// 置顶时点击的时间
    public String officeIdentify;

    public Object object;
    public long sessionId;

    /**
     * 聊天类型
     */
    public int chatType;

    /**
     * 提醒方式
     */
    public int alertStyle = 0;

    public String groupId;
    public String groupStatus; // 群聊状态

    public String sessionName; //会话名称
    public String highLight;

    public boolean isSilent = false; //是否静默
    public String playStatus = ""; //视频包主动聊标识
    public boolean inGroup = true; //是否在群中

    /**
     * The argument must be a MessageModule or the cast throws ClassCastException. Sorting
     * ascending puts pinned entries first, then larger max(topClickTime, date) first.
     */
    @Override
    public int compareTo(@NonNull Object o) {

        MessageModule messageModule = (MessageModule) o;
        boolean aIsTop = this.isTop;
        boolean bIsTop = messageModule.isTop;

        if (this == messageModule) {
            return 0;
        }
        // The condition reduces to equal pin states. Example: this has date 100, the other has
        // date 200, both unpinned with topClickTime 0; 200 compared to 100 gives 1, so this sorts
        // after the newer entry.
        if ((aIsTop && bIsTop) || (aIsTop == bIsTop)) {
            return Long.valueOf(Math.max(messageModule.topClickTime, messageModule.date)).compareTo(
                    Long.valueOf(Math.max(this.topClickTime, this.date)));
        }

        // 不置顶往下排，置顶往上排
        return aIsTop ? -1 : 1;
    }


    /**
     * Entries of different types never match. When both have a non-empty group id that alone
     * decides; otherwise both session ids must be positive and equal, so two entries with session
     * id 0 and no group id are unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageModule)) {
            return false;
        }

        MessageModule module = (MessageModule) obj;

        // 如果moduleType都不一样，肯定不是同一类条目
        if (this.type != module.type) {
            return false;
        }

        if (!NullStrings.isEmptyOrNull(this.groupId) && !NullStrings.isEmptyOrNull(module.groupId)) {
            return this.groupId.equals(module.groupId);
        } else if (this.sessionId > 0 && module.sessionId > 0 && this.sessionId == module.sessionId) {
            return true;
        }

        return false;
    }

    /**
     * Starts from 17 and mixes in the type's value, then the group id when non-empty, else the
     * session id when positive; type must not be null, since toValue reads type.value.
     */
    @Override
    public int hashCode() {
        int hash = 17;
        hash = 31 * hash + ModuleType.toValue(this.type);

        if (!NullStrings.isEmptyOrNull(this.groupId)) {
            hash = hash * 31 + this.groupId.hashCode();
        } else if (this.sessionId > 0) {
            hash = hash * 31 + Long.valueOf(this.sessionId).hashCode();
        }

        return hash;
    }


    @NonNull
    @Override
    public String toString() {
        // sexIdentify is always printed as 0; no field backs it.
        return "MessageModule{" +
                ", moduleName='" + moduleName + '\'' +
                ", moduleIcon='" + moduleIcon + '\'' +
                ", unreadCount=" + unreadCount +
                ", date=" + date +
                ", moduleContent='" + moduleContent + '\'' +
                ", type=" + type +
                ", isIgnore=" + isIgnore +
                ", isTop=" + isTop +
                ", topClickTime=" + topClickTime +
                ", sexIdentify=" + 0 +
                ", officeIdentify='" + officeIdentify + '\'' +
                ", mObject=" + object +
                ", sessionId=" + sessionId +
                ", chatType=" + chatType +
                ", alertStyle=" + alertStyle +
                ", groupId=" + groupId +
                ", groupStatus=" + groupStatus +
                ", highLight='" + highLight +
                ", playStatus='" + playStatus +
                ", inGroup='" + inGroup +
                '}';
    }

    /**
     * Each kind carries a fixed integer and a Chinese label; the integer, not the ordinal, feeds
     * hashCode and fromValue.
     */
    public static enum ModuleType {
        NORMAL(1, "正常"),
        PRIVATE_LETTER(2, "私信"),
        PRIVATE_LETTER_AGGREGATION(3, "陌生人聚合"),
        INTERACT(4, "互动"),
        AD_RECOMMEND(5, "广告推荐"),
        CHAT_GROUP(6, "群聊");

        private final int value;
        private final String description;

        ModuleType(int value, String description) {
            this.value = value;
            this.description = description;
        }

        public static int toValue(ModuleType type) {
            return type.value;
        }

        /**
         * Scans all constants linearly; an unmatched value such as 0 or 7 falls back to
         * PRIVATE_LETTER rather than null.
         */
        public static ModuleType fromValue(int value) {
            for (ModuleType mt : ModuleType.values()) {
                if (mt.value == value) {
                    return mt;
                }
            }
            return PRIVATE_LETTER;
        }

        public String getDescription() {
            return description;
        }

        public int getValue() {
            return value;
        }
    }
}
