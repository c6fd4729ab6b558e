/*
 * Holds two id strings and an int type, and serialises them with the nano protobuf runtime.
 * writeTo and computeSerializedSize share the same skip rules, and mergeFrom fills the fields from
 * their tags until the input runs out.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 3: the server's answer to a sent message, or the client's acknowledgement of a received one. */
public final class MessageResponse extends MessageNano {

    public String id = "";
    public String messageId = "";
    /**
     * This is the message's own int field 3, separate from the Envelope type that selects the
     * payload class; a value of 0 is not written.
     */
    public int type = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != null && !id.isEmpty()) {
            output.writeString(1, id);
        }
        if (messageId != null && !messageId.isEmpty()) {
            output.writeString(2, messageId);
        }
        if (type != 0) {
            output.writeInt32(3, type);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo so that the size used for the enclosing length prefix matches the bytes
        // written.
        int size = super.computeSerializedSize();
        if (id != null && !id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (messageId != null && !messageId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, messageId);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, type);
        }
        return size;
    }

    @Override
    public MessageResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 18:
                    messageId = input.readString();
                    break;
                // Tag 24 is field 3 as a varint (3*8+0); tags 10 and 18 above are the two
                // length-delimited strings.
                case 24:
                    type = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped; an end-group tag stops parsing and returns the
                    // fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
