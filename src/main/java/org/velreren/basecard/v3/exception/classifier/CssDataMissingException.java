/*
 * CSS data exception for absent CSS data. It can be built with a fixed default message, a given
 * message, or a cause.
 */
package org.velreren.basecard.v3.exception.classifier;

public class CssDataMissingException extends CssDataException {

    private static final String MESSAGE = "Css data is missing:";

    public CssDataMissingException() {
        super(MESSAGE);
    }

    public CssDataMissingException(String message) {
        super(message);
    }

    public CssDataMissingException(Throwable cause) {
        super(cause);
    }
}
