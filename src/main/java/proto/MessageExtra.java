/*
 * Holds a hint string, a push flag and a string of mentions, and converts them to and from
 * protobuf wire form with the nano runtime. An ImMessage embeds it as field 11, so the value
 * computeSerializedSize returns becomes the length prefix written there, and it must agree with
 * what writeTo emits.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A message's hint, push switch and comma-separated @ list. */
public final class MessageExtra extends MessageNano {

    public String hint = "";
    public boolean pushSwitch = false;
    /**
     * This class keeps the list as one string and does no splitting; an empty list is omitted from
     * the output.
     */
    public String atList = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (hint != null && !hint.isEmpty()) {
            output.writeString(1, hint);
        }
        // Only a true switch is written, so false and absent look the same to a reader.
        if (pushSwitch) {
            output.writeBool(2, pushSwitch);
        }
        if (atList != null && !atList.isEmpty()) {
            output.writeString(3, atList);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Same checks in the same order as writeTo, so the size matches the bytes written.
        int size = super.computeSerializedSize();
        if (hint != null && !hint.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, hint);
        }
        if (pushSwitch) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, pushSwitch);
        }
        if (atList != null && !atList.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, atList);
        }
        return size;
    }

    @Override
    public MessageExtra mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    hint = input.readString();
                    break;
                // Tag 16 is field 2 with the varint wire type; readBool treats any non-zero value
                // as true.
                case 16:
                    pushSwitch = input.readBool();
                    break;
                case 26:
                    atList = input.readString();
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
