/*
 * Encodes a single optional id string and reads it back, skipping any other fields.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 6: an IM-level ping. */
public final class PingMessage extends MessageNano {

    public String id = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // An id of three ASCII characters costs five bytes: one tag byte, one length byte and the
        // text. An empty id adds nothing.
        if (id != null && !id.isEmpty()) {
            output.writeString(1, id);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // With id empty the size is the base class result alone, matching writeTo, which then
        // writes no fields.
        int size = super.computeSerializedSize();
        if (id != null && !id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        return size;
    }

    @Override
    public PingMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                default:
                    // Any unrecognised tag is skipped; a false return, for an end-group tag, stops
                    // parsing and returns what was read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
