package com.iqiyi.video.download.utils;

/** An error of the video download module, made to be logged with its message. */
public class DLVException extends Exception {

    public DLVException(String message) {
        super(message);
    }
}
