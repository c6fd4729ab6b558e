/*
 * Carries a chat message's ids, times, sender and recipient, nested type, extra, receipt and
 * delivery parts, text content and small int codes, and converts it to and from protobuf wire form
 * with the nano runtime. Scalars and strings are omitted when they hold their defaults and nested
 * messages when null, and computeSerializedSize applies the same tests so nested length prefixes
 * come out right. mergeFrom walks tags until the input ends, creating each nested message the
 * first time it appears and merging later occurrences into it.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Envelope type 2: a chat message, or a read receipt when receipt is set. */
public final class ImMessage extends MessageNano {

    public String id = "";
    public String messageId = "";
    /**
     * The three int64 fields 3 to 5 are written as varints, and only when non-zero.
     */
    public long groupId = 0L;
    public long date = 0L;
    public long storeId = 0L;
    /**
     * Nested parts stay null until set or decoded; null means the field is absent from the wire,
     * while an instance with only default fields is still written as a zero-length message.
     */
    public MessageType messageType;
    /**
     * from and to share the SignalExtra class and differ only in field number, 7 and 8.
     */
    public SignalExtra from;
    public SignalExtra to;
    public int encryptType = 0;
    public int fromGroup = 0;
    public MessageExtra extra;
    public String business = "";
    public int category = 0;
    public ReceiptInfo receipt;
    public String content = "";
    public DeliveryOptions deliveryOptions;
    public int sessionType = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (id != null && !id.isEmpty()) {
            output.writeString(1, id);
        }
        if (messageId != null && !messageId.isEmpty()) {
            output.writeString(2, messageId);
        }
        if (groupId != 0L) {
            output.writeInt64(3, groupId);
        }
        if (date != 0L) {
            output.writeInt64(4, date);
        }
        if (storeId != 0L) {
            output.writeInt64(5, storeId);
        }
        // A non-null nested message is written as its tag, its serialized size and then its bytes,
        // even when all its own fields hold defaults.
        if (messageType != null) {
            output.writeMessage(6, messageType);
        }
        if (from != null) {
            output.writeMessage(7, from);
        }
        if (to != null) {
            output.writeMessage(8, to);
        }
        if (encryptType != 0) {
            output.writeInt32(9, encryptType);
        }
        if (fromGroup != 0) {
            output.writeInt32(10, fromGroup);
        }
        if (extra != null) {
            output.writeMessage(11, extra);
        }
        if (business != null && !business.isEmpty()) {
            output.writeString(12, business);
        }
        if (category != 0) {
            output.writeInt32(13, category);
        }
        if (receipt != null) {
            output.writeMessage(14, receipt);
        }
        if (content != null && !content.isEmpty()) {
            output.writeString(15, content);
        }
        if (deliveryOptions != null) {
            output.writeMessage(16, deliveryOptions);
        }
        // Field 17 needs a two-byte tag, since 17*8 = 136 is larger than the 127 a single varint
        // byte can hold.
        if (sessionType != 0) {
            output.writeInt32(17, sessionType);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Mirrors writeTo's tests field by field; computeMessageSize asks each nested message for
        // its own size, so a change in a nested class's rules flows through here.
        int size = super.computeSerializedSize();
        if (id != null && !id.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (messageId != null && !messageId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, messageId);
        }
        if (groupId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, groupId);
        }
        if (date != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, date);
        }
        if (storeId != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(5, storeId);
        }
        if (messageType != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(6, messageType);
        }
        if (from != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(7, from);
        }
        if (to != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, to);
        }
        if (encryptType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(9, encryptType);
        }
        if (fromGroup != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, fromGroup);
        }
        if (extra != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(11, extra);
        }
        if (business != null && !business.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(12, business);
        }
        if (category != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(13, category);
        }
        if (receipt != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, receipt);
        }
        if (content != null && !content.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(15, content);
        }
        if (deliveryOptions != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, deliveryOptions);
        }
        if (sessionType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, sessionType);
        }
        return size;
    }

    @Override
    public ImMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag is field*8 plus the wire type: varints use 0 (24, 32, 40 for fields 3 to 5; 72,
            // 80, 104, 136 for fields 9, 10, 13, 17), and strings and nested messages use 2 (10,
            // 18, 50, 58, 66, 90, 98, 114, 122, 130).
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 18:
                    messageId = input.readString();
                    break;
                case 24:
                    groupId = input.readInt64();
                    break;
                case 32:
                    date = input.readInt64();
                    break;
                case 40:
                    storeId = input.readInt64();
                    break;
                case 50:
                    // An existing instance is reused, so two occurrences of field 6 merge into one
                    // object; an ImMessage reused for a second parse keeps its old nested values
                    // unless they are cleared first.
                    if (messageType == null) {
                        messageType = new MessageType();
                    }
                    input.readMessage(messageType);
                    break;
                case 58:
                    if (from == null) {
                        from = new SignalExtra();
                    }
                    // from and to are separate instances even though they share a class, so
                    // reading field 7 never changes the recipient.
                    input.readMessage(from);
                    break;
                case 66:
                    if (to == null) {
                        to = new SignalExtra();
                    }
                    input.readMessage(to);
                    break;
                case 72:
                    encryptType = input.readInt32();
                    break;
                case 80:
                    fromGroup = input.readInt32();
                    break;
                case 90:
                    if (extra == null) {
                        extra = new MessageExtra();
                    }
                    input.readMessage(extra);
                    break;
                case 98:
                    business = input.readString();
                    break;
                case 104:
                    category = input.readInt32();
                    break;
                case 114:
                    if (receipt == null) {
                        receipt = new ReceiptInfo();
                    }
                    input.readMessage(receipt);
                    break;
                case 122:
                    content = input.readString();
                    break;
                // Tag 130 arrives as the two varint bytes 0x82 0x01, but readTag returns the
                // decoded value 130.
                case 130:
                    if (deliveryOptions == null) {
                        deliveryOptions = new DeliveryOptions();
                    }
                    input.readMessage(deliveryOptions);
                    break;
                case 136:
                    sessionType = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped; an end-group tag ends parsing and returns the
                    // message as read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
