/*
 * CSS data exception for a value in an invalid format. It can be built with a fixed default
 * message, a given message, or a cause.
 */
package org.velreren.basecard.v3.exception.classifier;

public class CssFormatException extends CssDataException {

    private static final String MESSAGE = "The format of the value is invalid:";

    public CssFormatException() {
        super(MESSAGE);
    }

    public CssFormatException(String message) {
        super(message);
    }

    public CssFormatException(Throwable cause) {
        super(cause);
    }
}
