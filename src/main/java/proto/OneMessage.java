/*
 * Wraps one of several nested messages behind a numeric type code. Writing sends version, type and
 * then the payload as a nested message. Reading uses newPayload to pick the payload class from the
 * type already decoded, then parses the nested bytes into it, so field 2 must precede field 3 on
 * the wire; writeTo always writes them in that order.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The push connection's envelope (biz 2): type says which message payload carries. */
public final class OneMessage extends MessageNano {

    public int version = 0;
    public int type = 0;
    /**
     * Any MessageNano can be assigned, but a reader only rebuilds it if type maps to that class in
     * newPayload.
     */
    public MessageNano payload;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (version != 0) {
            output.writeInt32(1, version);
        }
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
        if (version != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, version);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, type);
        }
        // The payload's own computed size feeds the length prefix, so its writeTo and
        // computeSerializedSize must agree too.
        if (payload != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, payload);
        }
        return size;
    }

    @Override
    public OneMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    version = input.readInt32();
                    break;
                case 16:
                    type = input.readInt32();
                    break;
                case 26: {
                    // The payload class follows type, which is written before it.
                    MessageNano message = newPayload(type);
                    // If no class matches the current type, the payload bytes are skipped and
                    // payload keeps its previous value. This happens with type 0 when the payload
                    // comes first, or with an unlisted code such as 7.
                    if (message == null) {
                        input.skipField(tag);
                    } else {
                        input.readMessage(message);
                        // A fresh object is assigned each time, so a repeated field 3 replaces the
                        // payload rather than merging into it.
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
     * Maps a type code to a new empty payload object, e.g. 13 yields a DeviceSignalMessage; codes
     * without a case, including 6 and 11, return null.
     */
    private static MessageNano newPayload(int type) {
        switch (type) {
            case 2:
                return new ConnectMessage();
            case 3:
                return new ConnectResponse();
            case 4:
                return new ConnectData();
            case 5:
                return new PushAckMessage();
            case 8:
                return new DualConfirmReq();
            case 9:
                return new DualConfirmResponse();
            case 10:
                return new DualConfirmMsg();
            case 12:
                return new QGatewayResponse();
            case 13:
                return new DeviceSignalMessage();
            case 14:
                return new DeviceSignalPayload();
            default:
                return null;
        }
    }
}
