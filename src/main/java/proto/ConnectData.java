/*
 * Serializes and parses a nine-field push message with the nano protobuf runtime. It holds int64
 * ids, int32 values, strings and two booleans. Every field is left out when it holds its default,
 * so zero, false, null and empty strings cost no bytes. mergeFrom sets each field from its tag and
 * skips unknown ones. Field numbers 1 to 9 are kept the same in all three methods.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Push type 4: a push message (ackFlag 1 asks for a PushAckMessage). */
public final class ConnectData extends MessageNano {

    /**
     * messageId is an int64 varint at field 1; small ids take few bytes, e.g. 300 needs two varint
     * bytes because it exceeds 127 but stays under 16384.
     */
    public long messageId = 0L;
    public int ackFlag = 0;
    public String bizContentId = "";
    /**
     * createdAt is an int32, so it cannot hold values beyond 2,147,483,647; a zero value is not
     * written.
     */
    public int createdAt = 0;
    public String businessType = "";
    public long appIdSingle = 0L;
    public long appDataSingle = 0L;
    /**
     * Both booleans are written only when true, so false costs nothing and reads back as false.
     */
    public boolean appResourceBizId = false;
    public boolean appStatus = false;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Field order here matches computeSerializedSize; a field added to one but not the other
        // makes the computed size disagree with the bytes written.
        if (messageId != 0L) {
            output.writeInt64(1, messageId);
        }
        if (ackFlag != 0) {
            output.writeInt32(2, ackFlag);
        }
        if (bizContentId != null && !bizContentId.isEmpty()) {
            output.writeString(3, bizContentId);
        }
        if (createdAt != 0) {
            output.writeInt32(4, createdAt);
        }
        if (businessType != null && !businessType.isEmpty()) {
            output.writeString(5, businessType);
        }
        if (appIdSingle != 0L) {
            output.writeInt64(6, appIdSingle);
        }
        if (appDataSingle != 0L) {
            output.writeInt64(7, appDataSingle);
        }
        if (appResourceBizId) {
            output.writeBool(8, appResourceBizId);
        }
        if (appStatus) {
            output.writeBool(9, appStatus);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (messageId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(1, messageId);
        }
        if (ackFlag != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, ackFlag);
        }
        if (bizContentId != null && !bizContentId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, bizContentId);
        }
        if (createdAt != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(4, createdAt);
        }
        if (businessType != null && !businessType.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, businessType);
        }
        if (appIdSingle != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, appIdSingle);
        }
        if (appDataSingle != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(7, appDataSingle);
        }
        if (appResourceBizId) {
            size += CodedOutputByteBufferNano.computeBoolSize(8, appResourceBizId);
        }
        if (appStatus) {
            size += CodedOutputByteBufferNano.computeBoolSize(9, appStatus);
        }
        return size;
    }

    @Override
    public ConnectData mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 = (1 << 3) | 0: field 1 as a varint.
                case 8:
                    messageId = input.readInt64();
                    break;
                case 16:
                    ackFlag = input.readInt32();
                    break;
                // Tag 26 = (3 << 3) | 2: bizContentId is length-delimited, like businessType at
                // tag 42.
                case 26:
                    bizContentId = input.readString();
                    break;
                case 32:
                    createdAt = input.readInt32();
                    break;
                case 42:
                    businessType = input.readString();
                    break;
                case 48:
                    appIdSingle = input.readInt64();
                    break;
                case 56:
                    appDataSingle = input.readInt64();
                    break;
                case 64:
                    appResourceBizId = input.readBool();
                    break;
                // Tag 72 = (9 << 3) | 0: appStatus as a varint bool; a field seen twice keeps the
                // last value read.
                case 72:
                    appStatus = input.readBool();
                    break;
                default:
                    // Unknown fields are skipped; parseUnknownField returns false only on an
                    // end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
