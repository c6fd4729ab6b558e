/*
 * Checked exception marking a failure caused by illegal danmaku content. Each constructor passes
 * its arguments straight to Exception.
 */
package com.velreren.danmaku.danmaku.loader;

/**
 * 表示异常原因来自弹幕内容非法
 *
 */
public class IllegalDataException extends Exception {
    /**
     * Fixed id used for serialization compatibility.
     */
    private static final long serialVersionUID = 10441759254L;

    public IllegalDataException() {
        super();
    }

    public IllegalDataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public IllegalDataException(String detailMessage) {
        super(detailMessage);
    }

    public IllegalDataException(Throwable throwable) {
        super(throwable);
    }
}
