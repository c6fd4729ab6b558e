/*
 * Data exception for a tvId that is missing or invalid when a video plays. Its classifier accepts
 * three subBizId prefixes and wraps the throwable in this type with the given message.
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
 * @desc: TvId缺失异常
 */
@SuppressWarnings("unused")
public class CardTvIdMissingException extends CardV3DataException {

    private static final String MESSAGE = "The tvId is missing on video playing:";

    /**
     * The no-argument form uses the fixed MESSAGE. The other forms take a cause, optionally with a
     * custom message.
     */
    public CardTvIdMissingException() {
        super(MESSAGE);
    }

    public CardTvIdMissingException(Throwable cause) {
        super(cause);
    }

    public CardTvIdMissingException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class TvIdMissingClassifier extends RuleChain {

        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            CardPingbackBuilder bizExceptionContext = (CardPingbackBuilder) context;
            String errorCode = bizExceptionContext.subBizId;
            // Any one of the three prefixes is enough. For example, card_short_tvid_invalid_x
            // matches through the third prefix, while card_tvid matches none of them. A null or
            // empty code is rejected first.
            return !TextUtils.isEmpty(errorCode) &&
                    (errorCode.startsWith("card_tvid_empty")
                            || errorCode.startsWith("card_tvid_invalid")
                            || errorCode.startsWith("card_short_tvid_invalid"));
        }

        @Override
        public final BizThrowable wrap(String message, @NonNull Throwable throwable) {
            return new CardTvIdMissingException(throwable).setBizMessage(message);
        }
    }
}
