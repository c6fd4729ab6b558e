/*
 * Serializes and parses a ten-field message with the nano protobuf runtime. It holds eight strings
 * and two int64 values. Strings are written at their field numbers only when non-null and
 * non-empty, and the two longs only when nonzero. computeSerializedSize adds the same terms so its
 * total equals the bytes writeTo produces. mergeFrom maps each tag back to its field, and the last
 * occurrence wins. It skips unknown tags and returns when readTag yields 0 at end of input.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Push type 13: a signal to one device (log upload or account info). */
public final class DeviceSignalMessage extends MessageNano {

    public String messageId = "";
    public String business = "";
    public String avatar = "";
    public String nickname = "";
    public String extra = "";
    public String email = "";
    /**
     * registerTime and lastLoginTime are int64 varints at fields 7 and 8; zero is not sent, so an
     * unset time and zero read back the same.
     */
    public long registerTime = 0L;
    public long lastLoginTime = 0L;
    /**
     * deviceId and deviceIdv1 are separate strings at fields 9 and 10; each is written or skipped
     * on its own.
     */
    public String deviceId = "";
    public String deviceIdv1 = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (messageId != null && !messageId.isEmpty()) {
            output.writeString(1, messageId);
        }
        if (business != null && !business.isEmpty()) {
            output.writeString(2, business);
        }
        if (avatar != null && !avatar.isEmpty()) {
            output.writeString(3, avatar);
        }
        if (nickname != null && !nickname.isEmpty()) {
            output.writeString(4, nickname);
        }
        if (extra != null && !extra.isEmpty()) {
            output.writeString(5, extra);
        }
        if (email != null && !email.isEmpty()) {
            output.writeString(6, email);
        }
        // The two time fields are the only varints here; every other field is length-delimited.
        if (registerTime != 0L) {
            output.writeInt64(7, registerTime);
        }
        if (lastLoginTime != 0L) {
            output.writeInt64(8, lastLoginTime);
        }
        if (deviceId != null && !deviceId.isEmpty()) {
            output.writeString(9, deviceId);
        }
        if (deviceIdv1 != null && !deviceIdv1.isEmpty()) {
            output.writeString(10, deviceIdv1);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each term mirrors the matching write in writeTo, with the same field number and the same
        // skip test; a mismatch would make the computed size disagree with the bytes written.
        if (messageId != null && !messageId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, messageId);
        }
        if (business != null && !business.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, business);
        }
        if (avatar != null && !avatar.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, avatar);
        }
        if (nickname != null && !nickname.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, nickname);
        }
        if (extra != null && !extra.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, extra);
        }
        if (email != null && !email.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, email);
        }
        if (registerTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, registerTime);
        }
        if (lastLoginTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(8, lastLoginTime);
        }
        if (deviceId != null && !deviceId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(9, deviceId);
        }
        if (deviceIdv1 != null && !deviceIdv1.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(10, deviceIdv1);
        }
        return size;
    }

    @Override
    public DeviceSignalMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 = (1 << 3) | 2: field 1, length-delimited, like every string tag in this
                // switch.
                case 10:
                    messageId = input.readString();
                    break;
                case 18:
                    business = input.readString();
                    break;
                case 26:
                    avatar = input.readString();
                    break;
                case 34:
                    nickname = input.readString();
                    break;
                case 42:
                    extra = input.readString();
                    break;
                case 50:
                    email = input.readString();
                    break;
                // Tag 56 = (7 << 3) | 0 and tag 64 = (8 << 3) | 0: the two times, read as varint
                // int64s.
                case 56:
                    registerTime = input.readInt64();
                    break;
                case 64:
                    lastLoginTime = input.readInt64();
                    break;
                case 74:
                    deviceId = input.readString();
                    break;
                // Tag 82 = (10 << 3) | 2 for deviceIdv1; tag 74 just above is field 9, deviceId.
                case 82:
                    deviceIdv1 = input.readString();
                    break;
                default:
                    // Unknown fields are skipped; parseUnknownField returns false only for an
                    // end-group tag, which returns the message parsed so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
