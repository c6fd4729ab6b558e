/*
 * Encodes and decodes a three-field protobuf message with the nano runtime. writeTo and
 * computeSerializedSize test the same conditions, so the size used to frame this message inside a
 * parent matches the bytes written. mergeFrom reads tags until the input ends and overwrites each
 * field it meets.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** A message's type code (0 unknown, 1 custom, 2 text, ...), custom type name and privacy (1 private). */
public final class MessageType extends MessageNano {

    public int type = 0;
    public String customType = "";
    public int privacy = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Zero is the default and is left off the wire, so a reader sees 0 for both an unset type
        // and an explicit zero.
        if (type != 0) {
            output.writeInt32(1, type);
        }
        // A null customType is treated like an empty one and skipped, so it never reaches
        // writeString.
        if (customType != null && !customType.isEmpty()) {
            output.writeString(2, customType);
        }
        if (privacy != 0) {
            output.writeInt32(3, privacy);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, type);
        }
        if (customType != null && !customType.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, customType);
        }
        if (privacy != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, privacy);
        }
        return size;
    }

    @Override
    public MessageType mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags are (field number << 3) | wire type: 8 is field 1 as a varint, 18 is field
                // 2 length-delimited, and 24 is field 3 as a varint.
                case 8:
                    type = input.readInt32();
                    break;
                case 18:
                    customType = input.readString();
                    break;
                case 24:
                    privacy = input.readInt32();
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
