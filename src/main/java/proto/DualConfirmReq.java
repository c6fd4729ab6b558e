/*
 * Encodes and decodes a confirmation request made of three identifying strings and a 64-bit
 * timestamp, using the nano protobuf runtime. writeTo and computeSerializedSize apply the same
 * omit-when-default rule in field order, and mergeFrom fills fields from tags until the input
 * ends.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Push type 8: asks the server to confirm a dual-channel push message. */
public final class DualConfirmReq extends MessageNano {

    public String appId = "";
    public String deviceId = "";
    public String bizContentId = "";
    /**
     * Zero counts as unset: a timestamp of 0 is not written and reads back as 0.
     */
    public long timestamp = 0L;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (appId != null && !appId.isEmpty()) {
            output.writeString(1, appId);
        }
        if (deviceId != null && !deviceId.isEmpty()) {
            output.writeString(2, deviceId);
        }
        if (bizContentId != null && !bizContentId.isEmpty()) {
            output.writeString(3, bizContentId);
        }
        if (timestamp != 0L) {
            output.writeInt64(4, timestamp);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Same tests as writeTo, so that the size given to a length prefix equals the bytes later
        // written.
        int size = super.computeSerializedSize();
        if (appId != null && !appId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, appId);
        }
        if (deviceId != null && !deviceId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, deviceId);
        }
        if (bizContentId != null && !bizContentId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, bizContentId);
        }
        if (timestamp != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, timestamp);
        }
        return size;
    }

    @Override
    public DualConfirmReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags 10, 18 and 26 are the length-delimited strings of fields 1 to 3; tag 32 is
            // field 4 as a varint (4*8+0).
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    appId = input.readString();
                    break;
                case 18:
                    deviceId = input.readString();
                    break;
                case 26:
                    bizContentId = input.readString();
                    break;
                case 32:
                    timestamp = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped; an end-group tag stops the loop and returns what
                    // has been read.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
