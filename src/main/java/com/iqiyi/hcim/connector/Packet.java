package com.iqiyi.hcim.connector;

/**
 * A unit the IM connector writes to its socket: a header, a payload packet or a heartbeat. Its
 * bytes go out as they are; its key is those bytes read as text.
 */
public abstract class Packet {

    public abstract String getKey();

    public abstract byte[] getData();
}
