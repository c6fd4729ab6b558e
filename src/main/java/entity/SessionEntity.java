/*
 * Holds one chat session's list-row state: unread count, last message, read-sequence markers, top,
 * ignore and hidden flags, and display fields. Sessions sort top-first and then newest-first
 * through compareTo. Equality and hashing use only sessionId and chatType, so two rows for the
 * same session are equal even when their other fields differ. updateMaxMessageId only ever moves
 * maxMessageId forward.
 */
package entity;

import android.text.TextUtils;

public final class SessionEntity implements Comparable {

    public long date;

    public int unreadCount;

    public String sessionIcon;

    public String sessionName;

    public int sessionStatus;

    public long sessionId;

    public int chatType;

    public long senderId;//send id

    /**
     * The account the session belongs to (the aggregate entry it is listed under).
     */
    public long owner;

    public int itype;

    public int sendStatus;

    public boolean fromMe;

    public boolean isRead;

    public boolean isIgnore;

    public boolean isTop;

    public boolean expandable;

    public Object tag;

    public String messageId;

    public String content;

    public boolean isStranger = false;

    public boolean oneDayTips = false;

    public String maxMessageId;

    public long lastMessageSeq = -1;

    public long lastReadSeq = 0;

    public String oneDayTipsText = "";

    public long draftTime = 0;

    public long lastSeq = -1;

    public long topClickTime;

    public boolean hidden = false;

    public long hiddenTime = 0;

    public long hiddenMaxStoreId = 0;

    public SessionEntity() {
        super();
    }

    /**
     * Keeps the larger id, parsing both as decimal longs and treating null or empty as 0. For
     * example, a current "12" and an incoming "9" leave "12", because 9 < 12 numerically even
     * though "9" sorts after "12" as a string. A non-numeric string makes Long.valueOf throw
     * NumberFormatException.
     */
    public void updateMaxMessageId(String maxMessageId) {
        long maxId = TextUtils.isEmpty(maxMessageId) ? 0L : Long.valueOf(maxMessageId);
        long thisMaxId = TextUtils.isEmpty(this.maxMessageId) ? 0L : Long.valueOf(this.maxMessageId);
        if (maxId > thisMaxId) {
            this.maxMessageId = maxMessageId;
        }
    }

    /**
     * Top sessions come first; within the same group, the most recent of
     * top click time and date comes first.
     */
    @Override
    public int compareTo(Object o) {
        SessionEntity another = (SessionEntity) o;
        // When both or neither are top, the key is the later of topClickTime and date, and
        // another's key comes first so that larger keys sort earlier. For example, this=100 and
        // another=200 gives 200.compareTo(100) = 1, which places this after another.
        if (this.isTop && another.isTop || !this.isTop && !another.isTop) {
            return Long.valueOf(Math.max(another.topClickTime,another.date)).compareTo(Long.valueOf(Math.max(this.topClickTime,this.date)));
        }else{
            if(this == another){
                return 0;
            }else{
                // In a mixed pair the top session sorts first, whatever its times.
                return this.isTop ? -1 : 1;
            }

        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SessionEntity)) {
            return false;
        }

        SessionEntity another = (SessionEntity) obj;
        return sessionId == another.sessionId && chatType == another.chatType;
    }

    @Override
    public int hashCode() {
        final int multiplier = 31;
        int result = 17;
        // Combines the same two fields that equals checks with the 17/31 scheme, so equal sessions
        // get equal hashes.
        result = multiplier * result + Long.valueOf(sessionId).hashCode();
        result = multiplier * result + chatType;

        return result;
    }

    @Override
    public String toString() {
        // The source is a fixed "0" and circleId is printed as a literal 0; neither reads a field.
        final String sessionSource = "0";
        return "SessionEntity{" + ", unreadCount=" + unreadCount + ", sessionSource=" + sessionSource +
                ", isTop=" + isTop + ", date=" + date +
                ", sessionIcon=" + sessionIcon + ", sessionName=" + sessionName +
                ", sessionStatus=" + sessionStatus + ", itype=" + itype +
                ", sendStatus=" + sendStatus + ", sessionId=" + sessionId + ", senderId=" + senderId +
                ", chatType=" + chatType + ", fromMe=" + fromMe + ", isRead=" + isRead +
                ", expandable=" + expandable + ", isIgnore=" + isIgnore + ", content='" +
                content + '\'' + ", messageID='" + messageId + '\'' + ", circleId=" + 0 + ", topClickTime=" +
                topClickTime + ", isStranger=" + isStranger + ", oneDayTips=" + oneDayTipsText
                + ", hidden=" + hidden + ", hiddenTime=" + hiddenTime + ", hiddenMaxStoreID=" +
                hiddenMaxStoreId + '}';
    }
}
