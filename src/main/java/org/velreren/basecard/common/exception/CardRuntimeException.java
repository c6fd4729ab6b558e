/*
 * Unchecked-style card error carrying a message, a cause or both.
 */
package org.velreren.basecard.common.exception;

import org.velreren.android.bizexception.QYRuntimeException;

public class CardRuntimeException extends QYRuntimeException {
    private static final String MESSAGE = "Default Card Runtime Exception: ";

    public CardRuntimeException(String message) {
        super(message);
    }

    public CardRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public CardRuntimeException(Throwable cause) {
        // The cause must be non-null, since its message is read here. A cause with message "bad"
        // gives "Default Card Runtime Exception: bad".
        super(MESSAGE + cause.getMessage(), cause);
    }
}
