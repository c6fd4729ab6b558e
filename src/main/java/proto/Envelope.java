/*
 * Wraps one payload message with a version string and an int type, and handles their wire format.
 * On write the type goes out as field 2 before the payload as field 3; on read, mergeFrom uses the
 * type already seen to pick a payload class through newPayload and skips the payload when that
 * type has no class. getCommand then gives typed access to the payload of a type-8 envelope.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The IM connection's envelope (biz 3): type says which message payload carries. */
public final class Envelope extends MessageNano {

    public String version = "";
    public int type = 0;
    /**
     * Its concrete class has to agree with type: the reader picks the class from type alone, and
     * getCommand casts on that basis.
     */
    public MessageNano payload;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (version != null && !version.isEmpty()) {
            output.writeString(1, version);
        }
        // Writing type before payload is what lets mergeFrom know the payload class when it
        // reaches field 3.
        if (type != 0) {
            output.writeInt32(2, type);
        }
        if (payload != null) {
            output.writeMessage(3, payload);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (version != null && !version.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, version);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        if (payload != null) {
            // Uses the payload's own computed size, which is also the length prefix that writeTo
            // emits for field 3.
            size += CodedOutputByteBufferNano.computeMessageSize(3, payload);
        }
        return size;
    }

    @Override
    public Envelope mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    version = input.readString();
                    break;
                case 16:
                    type = input.readInt32();
                    break;
                case 26: {
                    // The payload class follows type, which is written before it.
                    MessageNano message = newPayload(type);
                    // With no class for the type, including when type is still 0 because field 2
                    // has not been read yet, the payload bytes are skipped and payload keeps its
                    // previous value.
                    if (message == null) {
                        input.skipField(tag);
                    } else {
                        input.readMessage(message);
                        // A fresh instance is read each time, so a second field 3 replaces the
                        // earlier payload instead of merging into it.
                        payload = message;
                    }
                    break;
                }
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Maps an envelope type to a new, empty payload instance: each of types 2 to 18 has a class,
     * and any other value, 0 and 1 included, yields null. For example, type 6 gives a PingMessage
     * for readMessage to fill.
     */
    private static MessageNano newPayload(int type) {
        switch (type) {
            case 2:
                return new ImMessage();
            case 3:
                return new MessageResponse();
            case 4:
                return new AuthRequest();
            case 5:
                return new AuthResponse();
            case 6:
                return new PingMessage();
            case 7:
                return new Case7Payload();
            case 8:
                return new CommandRequest();
            case 9:
                return new Case9Payload();
            case 10:
                return new ErrorResponse();
            case 11:
                return new LogoutRequest();
            case 12:
                return new Case12Payload();
            case 13:
                return new NoticeMessage();
            case 14:
                return new Case14Payload();
            case 15:
                return new NegotiateRequest();
            case 16:
                return new NegotiateResponse();
            case 17:
                return new SignalMessage();
            case 18:
                return new SignalResponse();
            default:
                return null;
        }
    }

    /** The command a type-8 envelope carries, else null. */
    public CommandRequest getCommand() {
        // Only the type is checked: a type-8 envelope with no payload gives null, and its payload
        // must be a CommandRequest or the cast throws ClassCastException.
        return type == 8 ? (CommandRequest) payload : null;
    }
}
