/*
 * Card data exception for CSS data problems, and the parent of the missing, format and unsupported
 * CSS exceptions. The no-argument form uses a fixed message.
 */
package org.velreren.basecard.v3.exception.classifier;

import org.velreren.basecard.common.exception.CardDataException;

public class CssDataException extends CardDataException {

    private static final String MESSAGE = "Css data exception:";

    public CssDataException() {
        super(MESSAGE);
    }

    public CssDataException(String message) {
        super(message);
    }

    public CssDataException(Throwable cause) {
        super(cause);
    }
}
