/*
 * Card data exception that serves as the parent of the specific card data failures. Its nested
 * classifier accepts any exception context and wraps the given throwable in this type, setting the
 * given business message on it.
 */
package org.velreren.basecard.v3.exception;

import androidx.annotation.NonNull;

import app.rule.RuleChain;
import card.exception.CardPingbackBuilder;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.common.exception.CardDataException;

/**
 * Card数据异常
 */
public class CardV3DataException extends CardDataException {

    public CardV3DataException() {
    }

    public CardV3DataException(String message) {
        super(message);
    }

    public CardV3DataException(Throwable cause) {
        super(cause);
    }

    public CardV3DataException(String message, Throwable cause) {
        super(message, cause);
    }


    @SuppressWarnings("unused")
    public static final class DataExceptionClassifier extends RuleChain {

        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            // 匹配所有数据异常
            CardPingbackBuilder bizExceptionContext = (CardPingbackBuilder) context;
            // Returns true for every context. The cast above still throws ClassCastException when
            // the context is not a CardPingbackBuilder.
            return true;
        }

        @Override
        public final BizThrowable wrap(String message, @NonNull Throwable throwable) {
            // The caught throwable is passed in as the cause, and the message is set through
            // setBizMessage.
            return new CardV3DataException(throwable).setBizMessage(message);
        }
    }
}
