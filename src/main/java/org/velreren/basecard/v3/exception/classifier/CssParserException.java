/*
 * CardRuntimeException subtype for CSS parsing failures. Both constructors require a cause, and
 * one also takes a message.
 */
package org.velreren.basecard.v3.exception.classifier;

import org.velreren.basecard.common.exception.CardRuntimeException;

/**
 * Css解析异常
 */
@SuppressWarnings("unused")
public class CssParserException extends CardRuntimeException {

    public CssParserException(Throwable cause) {
        super(cause);
    }

    public CssParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
