/*
 * Carries eight text settings, including a host, region, port and path, as string fields 1 to 8.
 * writeTo writes each non-empty one in field order, computeSerializedSize totals the same fields,
 * and mergeFrom assigns each string it decodes. A round trip therefore keeps every non-empty value
 * and turns null into empty.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** The server settings sent with an AuthRequest. */
public final class ServerConfigMessage extends MessageNano {

    public String host = "";
    public String region = "";
    /**
     * The port is carried as text, so a number such as 443 travels as three characters and is not
     * parsed here.
     */
    public String port = "";
    public String path = "";
    public String extra1 = "";
    public String extra2 = "";
    /**
     * secret and key are encoded exactly like the other strings, as plain UTF-8 with no
     * transformation in this class.
     */
    public String secret = "";
    public String key = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // Each string check tests for null first, so a null field is skipped instead of reaching
        // writeString; an empty one is skipped too.
        if (host != null && !host.isEmpty()) {
            output.writeString(1, host);
        }
        if (region != null && !region.isEmpty()) {
            output.writeString(2, region);
        }
        if (port != null && !port.isEmpty()) {
            output.writeString(3, port);
        }
        if (path != null && !path.isEmpty()) {
            output.writeString(4, path);
        }
        if (extra1 != null && !extra1.isEmpty()) {
            output.writeString(5, extra1);
        }
        if (extra2 != null && !extra2.isEmpty()) {
            output.writeString(6, extra2);
        }
        if (secret != null && !secret.isEmpty()) {
            output.writeString(7, secret);
        }
        if (key != null && !key.isEmpty()) {
            output.writeString(8, key);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // computeStringSize covers the tag, the length varint and the UTF-8 bytes; a host of 20
        // ASCII characters adds 22 bytes.
        if (host != null && !host.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, host);
        }
        if (region != null && !region.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, region);
        }
        if (port != null && !port.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, port);
        }
        if (path != null && !path.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, path);
        }
        if (extra1 != null && !extra1.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, extra1);
        }
        if (extra2 != null && !extra2.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, extra2);
        }
        if (secret != null && !secret.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(7, secret);
        }
        if (key != null && !key.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(8, key);
        }
        // The returned total must equal the bytes writeTo produces, since parents use it as this
        // message's length prefix.
        return size;
    }

    @Override
    public ServerConfigMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // The tags from 10 to 66 step by eight because consecutive field numbers share
                // wire type 2: 10 is field 1 and 66 is field 8.
                case 10:
                    host = input.readString();
                    break;
                case 18:
                    region = input.readString();
                    break;
                case 26:
                    port = input.readString();
                    break;
                case 34:
                    path = input.readString();
                    break;
                case 42:
                    extra1 = input.readString();
                    break;
                case 50:
                    extra2 = input.readString();
                    break;
                case 58:
                    secret = input.readString();
                    break;
                case 66:
                    key = input.readString();
                    break;
                default:
                    // Fields beyond 8 are skipped, so input with extra field numbers still parses.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
