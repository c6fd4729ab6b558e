/*
 * Serializes and parses a signal acknowledgement in protobuf binary form: two strings as fields 1
 * and 2, and a 64-bit time as field 3. Empty strings, nulls and a zero time are left out and read
 * back as "" and 0.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 18: the acknowledgement of a SignalMessage. */
public final class SignalResponse extends MessageNano {

    public String id = "";
    public String messageId = "";
    public long time = 0L;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != null && !id.isEmpty()) {
            output.writeString(1, id);
        }
        if (messageId != null && !messageId.isEmpty()) {
            output.writeString(2, messageId);
        }
        if (time != 0L) {
            output.writeInt64(3, time);
        }
        super.writeTo(output);
    }

    /**
     * Must count the same fields under the same conditions as writeTo. For example, time 1 adds
     * one tag byte and one varint byte, 2 in all.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != null && !id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (messageId != null && !messageId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, messageId);
        }
        if (time != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, time);
        }
        return size;
    }

    @Override
    public SignalResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 10 and 18 are fields 1 and 2 as length-delimited strings, and 24 is field 3 as
            // a varint (3 << 3 | 0). Unknown fields are skipped, and the 0 that readTag gives at
            // the end of input returns.
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 18:
                    messageId = input.readString();
                    break;
                case 24:
                    time = input.readInt64();
                    break;
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
