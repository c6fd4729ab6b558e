/*
 * Wraps one int64, requestType, at field 1 using the nano protobuf runtime. writeTo and
 * computeSerializedSize both skip it when zero, and mergeFrom reads it back from tag 8, skipping
 * anything else.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** How a message is delivered (request type). */
public final class DeliveryOptions extends MessageNano {

    /**
     * A zero requestType is never sent and reads back as zero; a negative value takes ten varint
     * bytes.
     */
    public long requestType = 0L;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (requestType != 0L) {
            output.writeInt64(1, requestType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (requestType != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, requestType);
        }
        return size;
    }

    @Override
    public DeliveryOptions mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 = (1 << 3) | 0: field 1 as a varint.
                case 8:
                    requestType = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped; false on an end-group tag returns early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
