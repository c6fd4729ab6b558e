package com.iqiyi.hcim.utils;

import com.iqiyi.hcim.core.im.SendCode;

/**
 * Thrown when a message can not be sent over HTTP (no context, empty parameters, no response);
 * HCSender takes its code as the send's result.
 */
public class SendException extends Exception {

    public final SendCode code;

    public SendException(SendCode code) {
        super(code.toString());
        this.code = code;
    }
}
