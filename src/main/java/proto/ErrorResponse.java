/*
 * Holds an error reply made of an id, an int error kind and a text message, and converts it to and
 * from protobuf wire form with the nano runtime. writeTo and computeSerializedSize skip the same
 * default values, and mergeFrom reads until the end of input.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 10: an error (2 not in group, 3 no group, 4 conflict, else other). */
public final class ErrorResponse extends MessageNano {

    public String id = "";
    /**
     * 0 is not written, so an error whose kind is 0 arrives with no field 2 and decodes to 0
     * again.
     */
    public int errorType = 0;
    public String message = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != null && !id.isEmpty()) {
            output.writeString(1, id);
        }
        if (errorType != 0) {
            output.writeInt32(2, errorType);
        }
        if (message != null && !message.isEmpty()) {
            output.writeString(3, message);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo field for field so the computed size matches the bytes written.
        int size = super.computeSerializedSize();
        if (id != null && !id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (errorType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, errorType);
        }
        if (message != null && !message.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, message);
        }
        return size;
    }

    @Override
    public ErrorResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                // Tag 16 is field 2 as a varint; tags 10 and 26 are the length-delimited strings
                // of fields 1 and 3.
                case 16:
                    errorType = input.readInt32();
                    break;
                case 26:
                    message = input.readString();
                    break;
                default:
                    // Unknown fields are skipped; an end-group tag ends parsing with the fields
                    // read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
