/*
 * Carries an eleven-field notice record: scalar ids, times and type codes, text fields, and two
 * nested SignalExtra addresses for sender and receiver. writeTo emits fields in field-number order
 * and skips defaults; computeSerializedSize repeats the same checks so lengths match the written
 * bytes. mergeFrom dispatches on each wire tag, replacing scalars and merging nested addresses
 * into any objects already present.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 13: a notice (1 custom, 2 online, 3 offline, 4 typing, 5 speaking). */
public final class NoticeMessage extends MessageNano {

    public String id = "";
    public long date = 0L;
    public String business = "";
    public long groupId = 0L;
    /**
     * Null means absent. Unlike the strings, an empty but non-null SignalExtra is still written,
     * as a tag byte and a zero length.
     */
    public SignalExtra from;
    public SignalExtra to;
    public String body = "";
    public String messageId = "";
    public int category = 0;
    public int type = 0;
    public String customType = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != null && !id.isEmpty()) {
            output.writeString(1, id);
        }
        // date and groupId go out as varints; a negative value takes ten bytes, while zero is not
        // written at all.
        if (date != 0L) {
            output.writeInt64(2, date);
        }
        if (business != null && !business.isEmpty()) {
            output.writeString(3, business);
        }
        if (groupId != 0L) {
            output.writeInt64(4, groupId);
        }
        // from and to are written with their own length prefix, which comes from the SignalExtra's
        // computed size.
        if (from != null) {
            output.writeMessage(5, from);
        }
        if (to != null) {
            output.writeMessage(6, to);
        }
        if (body != null && !body.isEmpty()) {
            output.writeString(7, body);
        }
        if (messageId != null && !messageId.isEmpty()) {
            output.writeString(8, messageId);
        }
        if (category != 0) {
            output.writeInt32(9, category);
        }
        if (type != 0) {
            output.writeInt32(10, type);
        }
        if (customType != null && !customType.isEmpty()) {
            output.writeString(11, customType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != null && !id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (date != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(2, date);
        }
        if (business != null && !business.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, business);
        }
        if (groupId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, groupId);
        }
        // computeMessageSize includes the tag, the length varint and the nested body; for an
        // address with name "ab" and no service that is 1 + 1 + 4 = 6 bytes.
        if (from != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(5, from);
        }
        if (to != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, to);
        }
        if (body != null && !body.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(7, body);
        }
        if (messageId != null && !messageId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(8, messageId);
        }
        if (category != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, category);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, type);
        }
        if (customType != null && !customType.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(11, customType);
        }
        return size;
    }

    @Override
    public NoticeMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Each case tag is the field number times eight plus the wire type, e.g. 42 = 5 *
                // 8 + 2 for the length-delimited from field and 72 = 9 * 8 + 0 for category.
                case 10:
                    id = input.readString();
                    break;
                case 16:
                    date = input.readInt64();
                    break;
                case 26:
                    business = input.readString();
                    break;
                case 32:
                    groupId = input.readInt64();
                    break;
                case 42:
                    // An existing from object is reused, so a second occurrence of field 5 merges
                    // into the first instead of replacing it.
                    if (from == null) {
                        from = new SignalExtra();
                    }
                    input.readMessage(from);
                    break;
                case 50:
                    // Like from, a repeated to field merges into one SignalExtra.
                    if (to == null) {
                        to = new SignalExtra();
                    }
                    input.readMessage(to);
                    break;
                case 58:
                    body = input.readString();
                    break;
                case 66:
                    messageId = input.readString();
                    break;
                case 72:
                    category = input.readInt32();
                    break;
                case 80:
                    type = input.readInt32();
                    break;
                case 90:
                    customType = input.readString();
                    break;
                default:
                    // Tags for unknown field numbers are skipped and reading continues; only an
                    // end-group tag stops the loop early.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
