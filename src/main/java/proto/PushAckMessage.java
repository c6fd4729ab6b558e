/*
 * Serializes an acknowledgement record of a token string, a 64-bit message id and three free-form
 * text fields. All five fields are optional on the wire: writeTo and computeSerializedSize both
 * skip empty strings and a zero id, and mergeFrom leaves any absent field at its initial value.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Push type 5: the acknowledgement of a push message. */
public final class PushAckMessage extends MessageNano {

    public String pushToken = "";
    /**
     * Zero doubles as unset: a msgId of 0 is never written and reads back as 0.
     */
    public long msgId = 0L;
    public String extra1 = "";
    public String extra2 = "";
    public String extra3 = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (pushToken != null && !pushToken.isEmpty()) {
            output.writeString(1, pushToken);
        }
        // Written as an int64 varint, so a small positive id like 300 takes two bytes after the
        // tag, while a negative one takes ten.
        if (msgId != 0L) {
            output.writeInt64(2, msgId);
        }
        if (extra1 != null && !extra1.isEmpty()) {
            output.writeString(3, extra1);
        }
        if (extra2 != null && !extra2.isEmpty()) {
            output.writeString(4, extra2);
        }
        if (extra3 != null && !extra3.isEmpty()) {
            output.writeString(5, extra3);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (pushToken != null && !pushToken.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, pushToken);
        }
        // Mirrors the msgId check in writeTo; both methods must skip the same fields, or the
        // length reported to a parent is off.
        if (msgId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, msgId);
        }
        if (extra1 != null && !extra1.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, extra1);
        }
        if (extra2 != null && !extra2.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, extra2);
        }
        if (extra3 != null && !extra3.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, extra3);
        }
        return size;
    }

    @Override
    public PushAckMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    pushToken = input.readString();
                    break;
                // 16 is field 2 with the varint wire type; 26, 34 and 42 are fields 3 to 5 as
                // length-delimited strings.
                case 16:
                    msgId = input.readInt64();
                    break;
                case 26:
                    extra1 = input.readString();
                    break;
                case 34:
                    extra2 = input.readString();
                    break;
                case 42:
                    extra3 = input.readString();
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
