/*
 * Encodes a name and service pair as two optional strings and reads them back; it serves as the
 * nested from and to values of NoticeMessage.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** An IM address: a user or group name and the service it lives on. */
public final class SignalExtra extends MessageNano {

    public String name = "";
    public String service = "";

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // With both strings empty nothing is written, yet a parent still emits this message as a
        // zero-length field when its reference is non-null.
        if (name != null && !name.isEmpty()) {
            output.writeString(1, name);
        }
        if (service != null && !service.isEmpty()) {
            output.writeString(2, service);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // For name "bob" and service "im" the size is 5 + 4 = 9 bytes, each string taking a tag
        // byte and a length byte.
        if (name != null && !name.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, name);
        }
        if (service != null && !service.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, service);
        }
        return size;
    }

    @Override
    public SignalExtra mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    name = input.readString();
                    break;
                // 18 is field 2, length-delimited; when a parent merges twice into one object, a
                // later name or service overwrites the earlier one.
                case 18:
                    service = input.readString();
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
