/*
 * A protobuf nano message of five optional string fields, numbered 1 to 5. writeTo and
 * computeSerializedSize use the same non-empty check, so the computed size equals the bytes
 * written, and mergeFrom maps the tags back to the fields.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 5: the login answer (code A00000 for success). */
public final class AuthResponse extends MessageNano {

    public String id = "";
    public String code = "";
    public String message = "";
    public String sessionId = "";
    public String hydraToken = "";

    /**
     * An empty or null string is left out, so a response with only code set encodes just field 2.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != null && !id.isEmpty()) {
            output.writeString(1, id);
        }
        if (code != null && !code.isEmpty()) {
            output.writeString(2, code);
        }
        if (message != null && !message.isEmpty()) {
            output.writeString(3, message);
        }
        if (sessionId != null && !sessionId.isEmpty()) {
            output.writeString(4, sessionId);
        }
        if (hydraToken != null && !hydraToken.isEmpty()) {
            output.writeString(5, hydraToken);
        }
        super.writeTo(output);
    }

    /**
     * Must mirror writeTo field for field; a field counted here but not written, or the reverse,
     * would leave the size out of step with the bytes.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != null && !id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (code != null && !code.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, code);
        }
        if (message != null && !message.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, message);
        }
        if (sessionId != null && !sessionId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, sessionId);
        }
        if (hydraToken != null && !hydraToken.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, hydraToken);
        }
        return size;
    }

    /**
     * Tags are field number times 8 plus wire type 2, so 10, 18, 26, 34 and 42 are fields 1 to 5;
     * a field the input lacks keeps its current value, and tag 0 ends the input.
     */
    @Override
    public AuthResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 18:
                    code = input.readString();
                    break;
                case 26:
                    message = input.readString();
                    break;
                case 34:
                    sessionId = input.readString();
                    break;
                case 42:
                    hydraToken = input.readString();
                    break;
                // Other tags, such as field numbers this class does not declare, are skipped; a
                // false result from parseUnknownField stops reading.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
