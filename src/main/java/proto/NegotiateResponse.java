/*
 * Uses the same layout as the negotiation request, with an id and a needTls flag. writeTo emits
 * only non-default fields and mergeFrom restores them, leaving unset fields at their initial
 * values.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 16: the answer to a NegotiateRequest. */
public final class NegotiateResponse extends MessageNano {

    public String id = "";
    public boolean needTls = false;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null id is omitted just like an empty one, so decoding yields the empty default in
        // either case.
        if (id != null && !id.isEmpty()) {
            output.writeString(1, id);
        }
        if (needTls) {
            output.writeBool(2, needTls);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size and adds exactly what writeTo emits; if one method
        // changes without the other, a parent framing this message gets a wrong length.
        int size = super.computeSerializedSize();
        if (id != null && !id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (needTls) {
            size += CodedOutputByteBufferNano.computeBoolSize(2, needTls);
        }
        return size;
    }

    @Override
    public NegotiateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 when the input runs out, which ends the loop.
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 16:
                    needTls = input.readBool();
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
