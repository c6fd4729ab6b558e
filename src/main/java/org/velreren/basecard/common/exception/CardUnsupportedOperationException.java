package org.velreren.basecard.common.exception;

/** A card API that is no longer supported was called; the message names the one to use. */
public class CardUnsupportedOperationException extends CardRuntimeException {
    public CardUnsupportedOperationException(String message) {
        super(message);
    }
}
