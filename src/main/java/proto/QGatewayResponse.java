/*
 * Encodes two text fields, an integer compression code and a raw byte body, and decodes them back.
 * The body is stored as given, with no decompression in this class.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Push type 12: a gateway answer, its body compressed as compressType says (2 gzip). */
public final class QGatewayResponse extends MessageNano {

    public String key = "";
    public String code = "";
    public int compressType = 0;
    /**
     * Starts as the shared empty array rather than null; readBytes replaces the reference when
     * field 4 arrives.
     */
    public byte[] body = WireFormatNano.EMPTY_BYTES;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (key != null && !key.isEmpty()) {
            output.writeString(1, key);
        }
        if (code != null && !code.isEmpty()) {
            output.writeString(2, code);
        }
        // compressType 0 is not written, so a reader cannot tell an explicit 0 from an absent
        // field.
        if (compressType != 0) {
            output.writeInt32(3, compressType);
        }
        // A zero-length body is skipped like a null one; a 100-byte body costs 102 bytes: one tag
        // byte, one length byte and the data.
        if (body != null && body.length > 0) {
            output.writeBytes(4, body);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (key != null && !key.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, key);
        }
        if (code != null && !code.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, code);
        }
        if (compressType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, compressType);
        }
        if (body != null && body.length > 0) {
            size += CodedOutputByteBufferNano.computeBytesSize(4, body);
        }
        return size;
    }

    @Override
    public QGatewayResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    key = input.readString();
                    break;
                case 18:
                    code = input.readString();
                    break;
                case 24:
                    compressType = input.readInt32();
                    break;
                // 34 is field 4 with the length-delimited wire type; the earlier 10, 18 and 24 are
                // fields 1 to 3.
                case 34:
                    body = input.readBytes();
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
