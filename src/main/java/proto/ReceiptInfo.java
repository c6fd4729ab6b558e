/*
 * Holds nine fields for one receipt: text ids for the message and the two parties, 64-bit store
 * and group ids, and four int32 counters. writeTo emits them in field-number order, omitting empty
 * strings and zero numbers. computeSerializedSize applies identical conditions so an enclosing
 * message can frame it, and mergeFrom overwrites each field it meets and returns at the end of
 * input.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The receipt part of an ImMessage: which message it confirms and the read counts. */
public final class ReceiptInfo extends MessageNano {

    public String messageId = "";
    public long storeId = 0L;
    public int type = 0;
    public long groupId = 0L;
    /**
     * from and to are plain strings here, unlike the nested SignalExtra addresses used by
     * NoticeMessage.
     */
    public String from = "";
    public String to = "";
    /**
     * The counters use int32 encoding: values up to 127 take one byte after the tag, and a
     * negative count would take ten.
     */
    public int total = 0;
    public int sendTotal = 0;
    public int readTotal = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (messageId != null && !messageId.isEmpty()) {
            output.writeString(1, messageId);
        }
        if (storeId != 0L) {
            output.writeInt64(2, storeId);
        }
        // A type of 0 is dropped, and a decoder then sees 0 as well, so 0 and absent are
        // equivalent.
        if (type != 0) {
            output.writeInt32(3, type);
        }
        if (groupId != 0L) {
            output.writeInt64(4, groupId);
        }
        if (from != null && !from.isEmpty()) {
            output.writeString(5, from);
        }
        if (to != null && !to.isEmpty()) {
            output.writeString(6, to);
        }
        // A receipt with all counts at zero writes none of fields 7 to 9.
        if (total != 0) {
            output.writeInt32(7, total);
        }
        if (sendTotal != 0) {
            output.writeInt32(8, sendTotal);
        }
        if (readTotal != 0) {
            output.writeInt32(9, readTotal);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (messageId != null && !messageId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, messageId);
        }
        // For storeId = 1000, computeInt64Size gives three bytes: one tag byte and a two-byte
        // varint.
        if (storeId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, storeId);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, type);
        }
        if (groupId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, groupId);
        }
        if (from != null && !from.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, from);
        }
        if (to != null && !to.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, to);
        }
        // Each counter adds its tag plus varint only when non-zero, matching the three checks in
        // writeTo.
        if (total != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, total);
        }
        if (sendTotal != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, sendTotal);
        }
        if (readTotal != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, readTotal);
        }
        return size;
    }

    @Override
    public ReceiptInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    messageId = input.readString();
                    break;
                case 16:
                    storeId = input.readInt64();
                    break;
                case 24:
                    type = input.readInt32();
                    break;
                case 32:
                    groupId = input.readInt64();
                    break;
                case 42:
                    from = input.readString();
                    break;
                case 50:
                    to = input.readString();
                    break;
                // 56, 64 and 72 are fields 7, 8 and 9 as varints; a field sent twice keeps the
                // last value read.
                case 56:
                    total = input.readInt32();
                    break;
                case 64:
                    sendTotal = input.readInt32();
                    break;
                case 72:
                    readTotal = input.readInt32();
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
