/*
 * Lists the publisher kinds, each bound to a fixed integer code that callers compare through
 * getType.
 */
package com.iqiyi.sns.publisher.exlib;

/**
 * PUBLISHER TYPE
 *
 */
public enum SnsPublisherType {
    FEED(0),
    COMMENT(1),
    RATE(2),
    WISH(3),
    PM(4)

    ;
    private int type;

    SnsPublisherType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
