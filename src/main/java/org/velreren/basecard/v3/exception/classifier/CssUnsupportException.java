/*
 * CSS data exception for a CSS attribute that is not supported. It can be built with a fixed
 * default message, a given message, or a cause.
 */
package org.velreren.basecard.v3.exception.classifier;

public class CssUnsupportException extends CssDataException {

    private static final String MESSAGE = "The css attribute does not suppurt now:";

    public CssUnsupportException() {
        super(MESSAGE);
    }

    public CssUnsupportException(String message) {
        super(message);
    }

    public CssUnsupportException(Throwable cause) {
        super(cause);
    }
}
