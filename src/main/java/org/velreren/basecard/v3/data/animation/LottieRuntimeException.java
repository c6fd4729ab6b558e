/*
 * Package-private exception that only passes its message to CardRuntimeException.
 */
package org.velreren.basecard.v3.data.animation;

import org.velreren.basecard.common.exception.CardRuntimeException;

class LottieRuntimeException extends CardRuntimeException {
    public LottieRuntimeException(String msg) {
        super(msg);
    }
}
