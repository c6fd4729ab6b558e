/*
 * Holds a fixed message type plus a payload and extras that stay null unless assigned; the
 * two-argument constructor stores a MessageEntity as payload.
 */
package app.message2;

import android.os.Bundle;

import com.iqiyi.im.core.entity.MessageEntity;

public final class MessagePacket {
    public final int type;
    public Object payload;
    public Bundle extras;


    public MessagePacket(int mType, MessageEntity mMessageEntity) {
        this.type = mType;
        this.payload = mMessageEntity;
    }

    public MessagePacket(int type) {
        this.type = type;
    }
}
