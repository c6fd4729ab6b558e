/*
 * Encodes and decodes a two-string logout request with the nano protobuf runtime, writing each
 * string only when non-empty and reading them back by tag until the input ends.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 11: the logout request. */
public final class LogoutRequest extends MessageNano {

    /**
     * Both fields default to empty; an empty or null value is omitted, so the peer sees the
     * default.
     */
    public String id = "";
    public String sessionId = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != null && !id.isEmpty()) {
            output.writeString(1, id);
        }
        if (sessionId != null && !sessionId.isEmpty()) {
            output.writeString(2, sessionId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Must skip the same strings that writeTo skips so the size matches the written bytes.
        int size = super.computeSerializedSize();
        if (id != null && !id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (sessionId != null && !sessionId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, sessionId);
        }
        return size;
    }

    @Override
    public LogoutRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type (1*8+2 and
                // 2*8+2).
                case 10:
                    id = input.readString();
                    break;
                case 18:
                    sessionId = input.readString();
                    break;
                default:
                    // Other fields are skipped; an end-group tag ends parsing early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
