/*
 * A protobuf nano message of ten optional fields: nine strings (numbers 1 to 7, 9 and 10) and the
 * nested ServerConfigMessage at number 8. writeTo and computeSerializedSize apply the same
 * presence checks, so the size reported matches the bytes written, and mergeFrom reads the same
 * numbers back. An empty string is never written, so after a round trip it reads back as the
 * default empty string, the same as an absent field.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 4: the login request. */
public final class AuthRequest extends MessageNano {

    public String id = "";
    public String extraValue = "";
    public String authType = "";
    public String account = "";
    public String token = "";
    public String loginType = "";
    public String serviceName = "";
    /**
     * Null means absent; it is written only when set, and mergeFrom creates it the first time
     * field 8 arrives.
     */
    public ServerConfigMessage server;
    public String business = "";
    public String extra = "";

    /**
     * A null or empty string is skipped, so a field left at its default costs no bytes.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != null && !id.isEmpty()) {
            output.writeString(1, id);
        }
        if (extraValue != null && !extraValue.isEmpty()) {
            output.writeString(2, extraValue);
        }
        if (authType != null && !authType.isEmpty()) {
            output.writeString(3, authType);
        }
        if (account != null && !account.isEmpty()) {
            output.writeString(4, account);
        }
        if (token != null && !token.isEmpty()) {
            output.writeString(5, token);
        }
        if (loginType != null && !loginType.isEmpty()) {
            output.writeString(6, loginType);
        }
        if (serviceName != null && !serviceName.isEmpty()) {
            output.writeString(7, serviceName);
        }
        if (server != null) {
            output.writeMessage(8, server);
        }
        if (business != null && !business.isEmpty()) {
            output.writeString(9, business);
        }
        if (extra != null && !extra.isEmpty()) {
            output.writeString(10, extra);
        }
        super.writeTo(output);
    }

    /**
     * Must skip exactly the fields writeTo skips: if the two disagreed, the length prefix of this
     * message when nested in another, and any buffer sized from this value, would not match the
     * bytes written.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != null && !id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (extraValue != null && !extraValue.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, extraValue);
        }
        if (authType != null && !authType.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, authType);
        }
        if (account != null && !account.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, account);
        }
        if (token != null && !token.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, token);
        }
        if (loginType != null && !loginType.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, loginType);
        }
        if (serviceName != null && !serviceName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(7, serviceName);
        }
        if (server != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, server);
        }
        if (business != null && !business.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(9, business);
        }
        if (extra != null && !extra.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(10, extra);
        }
        return size;
    }

    /**
     * Each tag is the field number shifted left three bits ORed with wire type 2
     * (length-delimited), so field 1 is 10, field 8 is 8*8+2 = 66 and field 10 is 82; tag 0 means
     * the input has ended.
     */
    @Override
    public AuthRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A string field that appears twice keeps the later value, so the last
                    // occurrence wins.
                    id = input.readString();
                    break;
                case 18:
                    extraValue = input.readString();
                    break;
                case 26:
                    authType = input.readString();
                    break;
                case 34:
                    account = input.readString();
                    break;
                case 42:
                    token = input.readString();
                    break;
                case 50:
                    loginType = input.readString();
                    break;
                case 58:
                    serviceName = input.readString();
                    break;
                case 66:
                    // An existing server is reused, so a second field-8 entry merges into it
                    // instead of replacing it, as protobuf does for embedded messages.
                    if (server == null) {
                        server = new ServerConfigMessage();
                    }
                    input.readMessage(server);
                    break;
                case 74:
                    business = input.readString();
                    break;
                case 82:
                    extra = input.readString();
                    break;
                // Unrecognised tags are skipped; when parseUnknownField returns false, reading
                // stops and the fields read so far are kept.
                default:
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
