/*
 * Data exception for a failure while building a card. Its classifier accepts contexts whose
 * subBizId starts with card_build_failed and wraps the throwable in this type, carrying the given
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
 * Card构建异常
 */
@SuppressWarnings("unused")
public class CardBuildingFailedException extends CardV3DataException {

    private static final String MESSAGE = "Card buiding is failed:";

    /**
     * The no-argument form uses the fixed MESSAGE. The other forms take a cause, optionally with a
     * custom message.
     */
    public CardBuildingFailedException() {
        super(MESSAGE);
    }

    public CardBuildingFailedException(Throwable cause) {
        super(cause);
    }

    public CardBuildingFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class BuildingFailedClassifier extends RuleChain {

        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            CardPingbackBuilder bizExceptionContext = (CardPingbackBuilder) context;
            String errorCode = bizExceptionContext.subBizId;
            // isEmpty guards against a null code before startsWith runs. For example,
            // card_build_failed_row matches and card_build does not.
            return !TextUtils.isEmpty(errorCode) && errorCode.startsWith("card_build_failed");
        }

        @Override
        public final BizThrowable wrap(String message, @NonNull Throwable throwable) {
            return new CardBuildingFailedException(throwable).setBizMessage(message);
        }
    }
}
