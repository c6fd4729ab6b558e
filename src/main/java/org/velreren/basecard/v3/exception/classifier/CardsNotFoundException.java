/*
 * Data exception for page data whose card list is null or empty. Its classifier accepts contexts
 * whose subBizId starts with card_list_not_found and wraps the throwable in this type with the
 * given message.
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
 * @desc: 页面数据中的卡片列表丢失
 */
@SuppressWarnings("unused")
public class CardsNotFoundException extends CardV3DataException {

    private static final String MESSAGE = "The card list of the page data is null or empty:";

    /**
     * The no-argument form uses the fixed MESSAGE. The other forms take a cause, optionally with a
     * custom message.
     */
    public CardsNotFoundException() {
        super(MESSAGE);
    }

    public CardsNotFoundException(Throwable cause) {
        super(cause);
    }

    public CardsNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class CardListNotFoundClassifier extends RuleChain {

        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            CardPingbackBuilder bizExceptionContext = (CardPingbackBuilder) context;
            String errorCode = bizExceptionContext.subBizId;
            // isEmpty rejects null and empty codes first. For example, card_list_not_found_page
            // matches and card_list does not.
            return !TextUtils.isEmpty(errorCode) && errorCode.startsWith("card_list_not_found");
        }

        @Override
        public final BizThrowable wrap(String message, @NonNull Throwable throwable) {
            return new CardsNotFoundException(throwable).setBizMessage(message);
        }
    }
}
