/*
 * Holds the answer to a confirmation request, a content id and a dispatch flag, and serialises it
 * with the nano protobuf runtime; size and write use the same field checks, and parsing stops at
 * the end of input.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Push type 9: the answer to a DualConfirmReq. */
public final class DualConfirmResponse extends MessageNano {

    public String bizContentId = "";
    /**
     * False is the default and is never written, so a response without field 2 decodes as no
     * dispatch.
     */
    public boolean needDispatch = false;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (bizContentId != null && !bizContentId.isEmpty()) {
            output.writeString(1, bizContentId);
        }
        if (needDispatch) {
            output.writeBool(2, needDispatch);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must skip exactly what writeTo skips, or an enclosing length prefix would not match.
        int size = super.computeSerializedSize();
        if (bizContentId != null && !bizContentId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, bizContentId);
        }
        if (needDispatch) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, needDispatch);
        }
        return size;
    }

    @Override
    public DualConfirmResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    bizContentId = input.readString();
                    break;
                // Tag 16 is field 2 as a varint (2*8+0); readBool treats any non-zero varint as
                // true.
                case 16:
                    needDispatch = input.readBool();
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
