/*
 * Data exception for a failure while binding card data. Its classifier accepts contexts whose
 * subBizId starts with card_bind_failed and wraps the throwable in this type with the given
 * message.
 */
package org.velreren.basecard.v3.exception.classifier;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.rule.RuleChain;
import card.exception.CardPingbackBuilder;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.v3.exception.CardV3DataException;

/**
 * Card Data Bind异常
 */
@SuppressWarnings("unused")
public class CardBindingFailedException extends CardV3DataException {

    private static final String MESSAGE = " Card data binding is failed:";

    /**
     * The default MESSAGE begins with a leading space, which appears as-is in the exception text.
     */
    public CardBindingFailedException() {
        super(MESSAGE);
    }

    public CardBindingFailedException(Throwable cause) {
        super(cause);
    }

    public CardBindingFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class BindingFailedClassifier extends RuleChain {

        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            CardPingbackBuilder bizExceptionContext = (CardPingbackBuilder) context;
            String errorCode = bizExceptionContext.subBizId;
            // Null or empty codes fail the isEmpty check first. For example, card_bind_failed_view
            // passes and card_bind fails.
            return !TextUtils.isEmpty(errorCode) && errorCode.startsWith("card_bind_failed");
        }

        @Override
        public final BizThrowable wrap(String message, @NonNull Throwable throwable) {
            return new CardBindingFailedException(throwable).setBizMessage(message);
        }
    }
}
