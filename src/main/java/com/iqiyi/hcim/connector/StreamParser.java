package com.iqiyi.hcim.connector;

/**
 * States of the packet stream parser in NexusReader.
 */
public final class StreamParser {

    /**
     * VOID_BYTE skips bytes up to the start byte 7, BUSINESS reads the two business bytes (both
     * zero means no packet), HEADER fills the 12-byte header, BODY_START takes a body that the
     * current read holds whole, and BODY_REMAIN collects one that spans later reads.
     */
    public enum Event {
        VOID_BYTE,
        BUSINESS,
        HEADER,
        BODY_START,
        BODY_REMAIN
    }
}
