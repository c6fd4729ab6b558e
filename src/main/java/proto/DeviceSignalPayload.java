/*
 * Holds the seven string fields of a device signal and converts them to and from the protobuf wire
 * format using the nano runtime. writeTo and computeSerializedSize walk the fields in the same
 * order and skip the same values, so the size used for a length prefix matches the bytes written.
 * mergeFrom reads tags until the input ends, stores each known field and passes anything else to
 * the library's unknown-field skipper.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Push type 14: a device signal forwarded by this device. */
public final class DeviceSignalPayload extends MessageNano {

    /**
     * Every field defaults to the empty string, and an empty or null value is left off the wire,
     * so a reader cannot tell an absent field from an empty one.
     */
    public String business = "";
    public String messageId = "";
    public String avatar = "";
    public String deviceId = "";
    public String deviceIdv1 = "";
    public String nickname = "";
    public String extra = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field numbers 1 to 7 follow declaration order; renumbering one changes both the bytes
        // written here and the tag mergeFrom expects for it.
        if (business != null && !business.isEmpty()) {
            output.writeString(1, business);
        }
        if (messageId != null && !messageId.isEmpty()) {
            output.writeString(2, messageId);
        }
        if (avatar != null && !avatar.isEmpty()) {
            output.writeString(3, avatar);
        }
        if (deviceId != null && !deviceId.isEmpty()) {
            output.writeString(4, deviceId);
        }
        if (deviceIdv1 != null && !deviceIdv1.isEmpty()) {
            output.writeString(5, deviceIdv1);
        }
        if (nickname != null && !nickname.isEmpty()) {
            output.writeString(6, nickname);
        }
        if (extra != null && !extra.isEmpty()) {
            output.writeString(7, extra);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must test exactly the same conditions as writeTo, because a containing message writes
        // this size as the length prefix ahead of the bytes writeTo produces.
        int size = super.computeSerializedSize();
        if (business != null && !business.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, business);
        }
        if (messageId != null && !messageId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, messageId);
        }
        if (avatar != null && !avatar.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, avatar);
        }
        if (deviceId != null && !deviceId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, deviceId);
        }
        if (deviceIdv1 != null && !deviceIdv1.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, deviceIdv1);
        }
        if (nickname != null && !nickname.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, nickname);
        }
        if (extra != null && !extra.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(7, extra);
        }
        return size;
    }

    @Override
    public DeviceSignalPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is the field number shifted left three bits plus the wire type; every field
            // here is length-delimited (wire type 2), so field 1 gives 1*8+2 = 10 and field 7
            // gives 7*8+2 = 58.
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 once the input is exhausted, which ends parsing with whatever
                // was read.
                case 0:
                    return this;
                case 10:
                    business = input.readString();
                    break;
                case 18:
                    messageId = input.readString();
                    break;
                case 26:
                    avatar = input.readString();
                    break;
                case 34:
                    deviceId = input.readString();
                    break;
                case 42:
                    deviceIdv1 = input.readString();
                    break;
                case 50:
                    nickname = input.readString();
                    break;
                case 58:
                    extra = input.readString();
                    break;
                default:
                    // Unrecognised fields are skipped; a false result, which comes from an
                    // end-group tag, stops parsing and returns the message as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
