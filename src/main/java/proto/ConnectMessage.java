/*
 * Encodes and decodes a seventeen-field message of strings, int32 values and two booleans with the
 * nano protobuf runtime. writeTo emits fields 1 to 17 in order and skips any that hold the
 * default: null or empty strings, zero ints and false booleans. computeSerializedSize adds a size
 * term for exactly the fields writeTo emits, so the size it reports matches the byte count.
 * mergeFrom maps each wire tag back to its field, and the last occurrence of a field wins. It
 * skips unknown tags and stops at end of input.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/** Push type 2: the client's connect request. */
public final class ConnectMessage extends MessageNano {

    public String deviceId = "";
    public String cookie = "";
    public String olDeviceId = "";
    public String deviceIdentifier = "";
    /**
     * appId, packageVer, net and osPlatForm are int32 varints omitted when zero; a negative value
     * would take ten bytes on the wire.
     */
    public int appId = 0;
    public String appVersion = "";
    public int packageVer = 0;
    public int net = 0;
    public String channel = "";
    public String qpid = "";
    public String pushUrl = "";
    /**
     * partition and separateAck are sent only when true, so a receiver cannot distinguish false
     * from absent.
     */
    public boolean partition = false;
    public boolean separateAck = false;
    public String deviceOsVer = "";
    public String isp = "";
    public String ua = "";
    public int osPlatForm = 0;

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (deviceId != null && !deviceId.isEmpty()) {
            output.writeString(1, deviceId);
        }
        if (cookie != null && !cookie.isEmpty()) {
            output.writeString(2, cookie);
        }
        if (olDeviceId != null && !olDeviceId.isEmpty()) {
            output.writeString(3, olDeviceId);
        }
        if (deviceIdentifier != null && !deviceIdentifier.isEmpty()) {
            output.writeString(4, deviceIdentifier);
        }
        if (appId != 0) {
            output.writeInt32(5, appId);
        }
        if (appVersion != null && !appVersion.isEmpty()) {
            output.writeString(6, appVersion);
        }
        if (packageVer != 0) {
            output.writeInt32(7, packageVer);
        }
        if (net != 0) {
            output.writeInt32(8, net);
        }
        if (channel != null && !channel.isEmpty()) {
            output.writeString(9, channel);
        }
        if (qpid != null && !qpid.isEmpty()) {
            output.writeString(10, qpid);
        }
        if (pushUrl != null && !pushUrl.isEmpty()) {
            output.writeString(11, pushUrl);
        }
        // Boolean fields are written only when true.
        if (partition) {
            output.writeBool(12, partition);
        }
        if (separateAck) {
            output.writeBool(13, separateAck);
        }
        if (deviceOsVer != null && !deviceOsVer.isEmpty()) {
            output.writeString(14, deviceOsVer);
        }
        if (isp != null && !isp.isEmpty()) {
            output.writeString(15, isp);
        }
        if (ua != null && !ua.isEmpty()) {
            output.writeString(16, ua);
        }
        if (osPlatForm != 0) {
            output.writeInt32(17, osPlatForm);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Each size term uses the same field number and skip test as writeTo; if they diverge, a
        // length prefix computed from this size will not match the bytes actually written.
        if (deviceId != null && !deviceId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, deviceId);
        }
        if (cookie != null && !cookie.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, cookie);
        }
        if (olDeviceId != null && !olDeviceId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(3, olDeviceId);
        }
        if (deviceIdentifier != null && !deviceIdentifier.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(4, deviceIdentifier);
        }
        if (appId != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, appId);
        }
        if (appVersion != null && !appVersion.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(6, appVersion);
        }
        if (packageVer != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, packageVer);
        }
        if (net != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, net);
        }
        if (channel != null && !channel.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(9, channel);
        }
        if (qpid != null && !qpid.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(10, qpid);
        }
        if (pushUrl != null && !pushUrl.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(11, pushUrl);
        }
        if (partition) {
            size += CodedOutputByteBufferNano.computeBoolSize(12, partition);
        }
        if (separateAck) {
            size += CodedOutputByteBufferNano.computeBoolSize(13, separateAck);
        }
        if (deviceOsVer != null && !deviceOsVer.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(14, deviceOsVer);
        }
        if (isp != null && !isp.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(15, isp);
        }
        if (ua != null && !ua.isEmpty()) {
            // Field 16 and above need a two-byte tag; computeStringSize includes that in its
            // result.
            size += CodedOutputByteBufferNano.computeStringSize(16, ua);
        }
        if (osPlatForm != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(17, osPlatForm);
        }
        return size;
    }

    @Override
    public ConnectMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 = (1 << 3) | 2: field 1, length-delimited; every string field here uses
                // wire type 2.
                case 10:
                    deviceId = input.readString();
                    break;
                case 18:
                    cookie = input.readString();
                    break;
                case 26:
                    olDeviceId = input.readString();
                    break;
                case 34:
                    deviceIdentifier = input.readString();
                    break;
                // Tag 40 = (5 << 3) | 0: appId is a varint, as are packageVer (56) and net (64).
                case 40:
                    appId = input.readInt32();
                    break;
                case 50:
                    appVersion = input.readString();
                    break;
                case 56:
                    packageVer = input.readInt32();
                    break;
                case 64:
                    net = input.readInt32();
                    break;
                case 74:
                    channel = input.readString();
                    break;
                case 82:
                    qpid = input.readString();
                    break;
                case 90:
                    pushUrl = input.readString();
                    break;
                // Tag 96 = (12 << 3) | 0: partition as a varint bool; separateAck follows at 104.
                case 96:
                    partition = input.readBool();
                    break;
                case 104:
                    separateAck = input.readBool();
                    break;
                case 114:
                    deviceOsVer = input.readString();
                    break;
                case 122:
                    isp = input.readString();
                    break;
                // Tag 130 = (16 << 3) | 2, which is above 127 and so is encoded as two varint
                // bytes; readTag returns the decoded value.
                case 130:
                    ua = input.readString();
                    break;
                // Tag 136 = (17 << 3) | 0: osPlatForm as a varint int32.
                case 136:
                    osPlatForm = input.readInt32();
                    break;
                default:
                    // Unknown fields are skipped; a false result means an end-group tag and
                    // returns the message parsed so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }
}
