/*
 * Serializes and parses a signal message in the protobuf binary format with nano's hand-written
 * codec. writeTo emits each set field as a tag and a value, computeSerializedSize counts the same
 * bytes, and mergeFrom reads tags until the end of input, filling fields 1 to 9 by number. The
 * nested ExtraInfo uses the same pattern for one string and is embedded as field 7. Fields left at
 * their defaults ("", 0, null, an empty array) are not written, so they read back as those
 * defaults.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 17: a signal about another client session of this user. */
public final class SignalMessage extends MessageNano {

    /** Extra text of a signal. */
    public static final class ExtraInfo extends MessageNano {

        /**
         * Field 1 of the nested message; an empty string and null are both left out, so each reads
         * back as "".
         */
        public String value = "";

        /**
         * writeTo must test the same conditions as computeSerializedSize, because an embedding
         * writeMessage writes the counted size as the length prefix, and a mismatch corrupts the
         * outer message.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (value != null && !value.isEmpty()) {
                output.writeString(1, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (value != null && !value.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(1, value);
            }
            return size;
        }

        @Override
        public ExtraInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 at the end of input; tag 10 is field 1 with wire type 2,
                // length-delimited (1 << 3 | 2).
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        value = input.readString();
                        break;
                    default:
                        // Unknown fields are skipped and not kept; a false result, as for an
                        // end-group tag, stops the parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    public String sessionId = "";
    public String token = "";
    public String deviceId = "";
    public long createTime = 0L;
    public String userName = "";
    public long expireTime = 0L;
    /**
     * Null means absent. When set, it is written as field 7 even if its own value is empty, as a
     * zero-length message.
     */
    public SignalMessage.ExtraInfo extraInfo;
    /**
     * Each non-null element becomes its own field 8 entry; null elements are skipped on write.
     */
    public String[] tags = WireFormatNano.EMPTY_STRING_ARRAY;
    public int status = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (sessionId != null && !sessionId.isEmpty()) {
            output.writeString(1, sessionId);
        }
        if (token != null && !token.isEmpty()) {
            output.writeString(2, token);
        }
        if (deviceId != null && !deviceId.isEmpty()) {
            output.writeString(3, deviceId);
        }
        if (createTime != 0L) {
            output.writeInt64(4, createTime);
        }
        if (userName != null && !userName.isEmpty()) {
            output.writeString(5, userName);
        }
        if (expireTime != 0L) {
            output.writeInt64(6, expireTime);
        }
        if (extraInfo != null) {
            output.writeMessage(7, extraInfo);
        }
        if (tags != null) {
            for (String element : tags) {
                if (element != null) {
                    output.writeString(8, element);
                }
            }
        }
        if (status != 0) {
            output.writeInt32(9, status);
        }
        super.writeTo(output);
    }

    /**
     * Counts the tag plus either the length-prefixed bytes or the varint bytes, for exactly the
     * fields writeTo emits. For example, sessionId "abc" costs 1 tag byte, 1 length byte and 3
     * data bytes, 5 in all.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (sessionId != null && !sessionId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, sessionId);
        }
        if (token != null && !token.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, token);
        }
        if (deviceId != null && !deviceId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, deviceId);
        }
        if (createTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, createTime);
        }
        if (userName != null && !userName.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(5, userName);
        }
        if (expireTime != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(6, expireTime);
        }
        if (extraInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, extraInfo);
        }
        if (tags != null) {
            for (String element : tags) {
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeStringSize(8, element);
                }
            }
        }
        if (status != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, status);
        }
        return size;
    }

    @Override
    public SignalMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each tag is the field number shifted left by three plus the wire type: 32 = 4 << 3 | 0
        // (varint), 58 = 7 << 3 | 2. Because parsing merges, a scalar field seen twice keeps its
        // last value.
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    sessionId = input.readString();
                    break;
                case 18:
                    token = input.readString();
                    break;
                case 26:
                    deviceId = input.readString();
                    break;
                case 32:
                    createTime = input.readInt64();
                    break;
                case 42:
                    userName = input.readString();
                    break;
                case 48:
                    expireTime = input.readInt64();
                    break;
                case 58:
                    // An existing extraInfo is reused, so a second field 7 entry merges into it
                    // instead of replacing it.
                    if (extraInfo == null) {
                        extraInfo = new SignalMessage.ExtraInfo();
                    }
                    input.readMessage(extraInfo);
                    break;
                case 66: {
                    // Counts the consecutive field 8 entries, starting with the one whose tag was
                    // just read. New strings are appended after any existing tags: 2 existing tags
                    // and 3 entries give an array of 5, with reads into slots 2, 3 and 4.
                    int count = WireFormatNano.getRepeatedFieldArrayLength(input, tag);
                    int i = tags == null ? 0 : tags.length;
                    String[] values = new String[i + count];
                    if (i != 0) {
                        System.arraycopy(tags, 0, values, 0, i);
                    }
                    // Each read except the last is followed by readTag, which consumes the next
                    // entry's tag. The tag after the last string is left for the outer loop's
                    // readTag.
                    for (; i < values.length - 1; i++) {
                        values[i] = input.readString();
                        input.readTag();
                    }
                    values[i] = input.readString();
                    tags = values;
                    break;
                }
                case 72:
                    status = input.readInt32();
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
