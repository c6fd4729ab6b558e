/*
 * Writes and reads an id string and a boolean flag. computeSerializedSize mirrors the conditions
 * in writeTo, so the byte count agrees with what is written.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 15: asks whether the connection should switch to TLS. */
public final class NegotiateRequest extends MessageNano {

    public String id = "";
    public boolean supportTls = false;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != null && !id.isEmpty()) {
            output.writeString(1, id);
        }
        // Only true is written, costing two bytes (tag 16 plus a one-byte value); false is the
        // wire default and produces nothing.
        if (supportTls) {
            output.writeBool(2, supportTls);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != null && !id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (supportTls) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, supportTls);
        }
        return size;
    }

    @Override
    public NegotiateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 as length-delimited text and 16 is field 2 as a varint; if a
                // field repeats, it overwrites the earlier value, so the last one wins.
                case 10:
                    id = input.readString();
                    break;
                case 16:
                    supportTls = input.readBool();
                    break;
                default:
                    // Unknown fields are skipped; parseUnknownField returns false on an end-group
                    // tag, which ends the message here.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
