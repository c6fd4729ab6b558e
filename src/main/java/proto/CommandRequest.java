/*
 * Encodes and decodes a command message holding eleven fields: strings, two nested SignalExtra
 * messages, int32 codes and int64 values. writeTo, computeSerializedSize and mergeFrom visit
 * fields in the same order, from 1 to 11. Each uses a per-field rule: strings are skipped when
 * null or empty, the nested messages when null, and numbers when zero. Because writing a nested
 * message emits its cached size, this message's size must be computed before writeTo.
 * MessageNano.toByteArray does this.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 8: a command (2 revoke, 3 kickoff, 4 upload, 5 query, 6 delete, else custom) with a JSON body. */
public final class CommandRequest extends MessageNano {

    public String id = "";
    /**
     * The nested messages use null to mean absent. Unlike the strings, they are written whenever
     * non-null, even when they are empty.
     */
    public SignalExtra from;
    public SignalExtra to;
    public String json = "";
    public String messageId = "";
    public String business = "";
    /**
     * category and type are int32 varints sent only when nonzero; a negative value would be
     * written by writeInt32 as a ten-byte varint.
     */
    public int category = 0;
    public int type = 0;
    public String customType = "";
    /**
     * date and groupId are int64 varints at fields 10 and 11, omitted when zero, so a zero value
     * reads back the same as an unset one.
     */
    public long date = 0L;
    public long groupId = 0L;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != null && !id.isEmpty()) {
            output.writeString(1, id);
        }
        if (from != null) {
            // writeMessage writes the nested message's cached size before its bytes, so
            // computeMessageSize must already have run on from; getSerializedSize on this message
            // does that first.
            output.writeMessage(2, from);
        }
        if (to != null) {
            output.writeMessage(3, to);
        }
        if (json != null && !json.isEmpty()) {
            output.writeString(4, json);
        }
        if (messageId != null && !messageId.isEmpty()) {
            output.writeString(5, messageId);
        }
        if (business != null && !business.isEmpty()) {
            output.writeString(6, business);
        }
        if (category != 0) {
            output.writeInt32(7, category);
        }
        if (type != 0) {
            output.writeInt32(8, type);
        }
        if (customType != null && !customType.isEmpty()) {
            output.writeString(9, customType);
        }
        if (date != 0L) {
            output.writeInt64(10, date);
        }
        if (groupId != 0L) {
            output.writeInt64(11, groupId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (id != null && !id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (from != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, from);
        }
        if (to != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, to);
        }
        if (json != null && !json.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, json);
        }
        if (messageId != null && !messageId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, messageId);
        }
        if (business != null && !business.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, business);
        }
        if (category != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, category);
        }
        if (type != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, type);
        }
        if (customType != null && !customType.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(9, customType);
        }
        if (date != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(10, date);
        }
        if (groupId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(11, groupId);
        }
        return size;
    }

    @Override
    public CommandRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 18:
                    // Tag 18 is field 2, length-delimited. An existing from is merged into rather
                    // than replaced, so two occurrences combine field by field.
                    if (from == null) {
                        from = new SignalExtra();
                    }
                    input.readMessage(from);
                    break;
                case 26:
                    if (to == null) {
                        to = new SignalExtra();
                    }
                    input.readMessage(to);
                    break;
                case 34:
                    json = input.readString();
                    break;
                case 42:
                    messageId = input.readString();
                    break;
                case 50:
                    business = input.readString();
                    break;
                // Tag 56 = (7 << 3) | 0: field 7 as a varint, the category code.
                case 56:
                    category = input.readInt32();
                    break;
                case 64:
                    type = input.readInt32();
                    break;
                case 74:
                    customType = input.readString();
                    break;
                // Tag 80 = (10 << 3) | 0 for date and tag 88 = (11 << 3) | 0 for groupId, both
                // varint int64s.
                case 80:
                    date = input.readInt64();
                    break;
                case 88:
                    groupId = input.readInt64();
                    break;
                default:
                    // Unknown fields are skipped; a false result, meaning an end-group tag,
                    // returns the message parsed so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
