/*
 * Runtime exception for card event failures. Its classifier accepts contexts whose subBizId starts
 * with card_event_exception and wraps the throwable in this type with the given message.
 */
package org.velreren.basecard.v3.exception;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.rule.RuleChain;
import card.exception.CardPingbackBuilder;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.common.exception.CardRuntimeException;

/**
 * Card事件异常
 */
@SuppressWarnings("unused")
public class CardV3EventException extends CardRuntimeException {

    public CardV3EventException(Throwable cause) {
        super(cause);
    }

    public CardV3EventException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class EventExceptionClassifier extends RuleChain {

        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            CardPingbackBuilder bizExceptionContext = (CardPingbackBuilder) context;
            String errorCode = bizExceptionContext.subBizId;
            // A null or empty code is rejected before the prefix test. For example,
            // card_event_exception_click passes and card_event fails.
            return !TextUtils.isEmpty(errorCode) && errorCode.startsWith("card_event_exception");
        }

        @Override
        public final BizThrowable wrap(String message, @NonNull Throwable throwable) {
            return new CardV3EventException(throwable).setBizMessage(message);
        }
    }
}
