/*
 * Declares a message with no fields of its own. Writing emits only what the base class writes, and
 * the size is the base size. Parsing reads tags until readTag returns 0 at end of input,
 * discarding each field it meets.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 14: a payload that neither side reads or fills in this app. */
public final class Case14Payload extends MessageNano {


    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        return size;
    }

    @Override
    public Case14Payload mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // Every nonzero tag comes here and its field is skipped; a false result marks
                    // an end-group tag and stops parsing early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
