/*
 * Immutable value holding one chat message's type, text and timestamp, matching onMessage2's
 * arguments.
 */
package livechat.core;

public final class MessageRecord {

    public final long timestamp;
    public final String text;
    public final int type;

    public MessageRecord(int type, String text2, long timestamp2) {
        this.timestamp = timestamp2;
        this.text = text2;
        this.type = type;
    }
}
