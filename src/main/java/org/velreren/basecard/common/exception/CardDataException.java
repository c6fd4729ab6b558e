/*
 * Abstract base for card data errors. Subclasses pass a message, a cause or both, and the
 * no-argument form uses a fixed default message.
 */
package org.velreren.basecard.common.exception;

import org.velreren.android.bizexception.QYException;

public abstract class CardDataException extends QYException {
    private static final String MESSAGE = "Default Card Data Exception:";

    public CardDataException() {
        super(MESSAGE);
    }

    public CardDataException(String message) {
        super(message);
    }

    public CardDataException(Throwable cause) {
        super(cause);
    }

    public CardDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
