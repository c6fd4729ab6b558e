/*
 * Carries a result code and a message text as strings in fields 1 and 2. Each is written only when
 * non-null and non-empty, and the size computation counts exactly those writes. Parsing assigns
 * each string from its tag and skips unknown fields.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Push type 3: the answer to a ConnectMessage (code A00000 for success). */
public final class ConnectResponse extends MessageNano {

    public String code = "";
    public String message = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // A null or empty code is omitted, so a parsed response without a code holds the default
        // empty string rather than null; a comparison against a success code then simply fails.
        if (code != null && !code.isEmpty()) {
            output.writeString(1, code);
        }
        if (message != null && !message.isEmpty()) {
            output.writeString(2, message);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (code != null && !code.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, code);
        }
        if (message != null && !message.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, message);
        }
        return size;
    }

    @Override
    public ConnectResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 = (1 << 3) | 2 for code; tag 18 = (2 << 3) | 2 for message, both
                // length-delimited.
                case 10:
                    code = input.readString();
                    break;
                case 18:
                    message = input.readString();
                    break;
                default:
                    // Unknown fields are skipped; a false result on an end-group tag ends parsing.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
