/*
 * Data exception for missing card or page data. Its classifier accepts contexts whose subBizId
 * starts with card_data_missing or page_data_missing. It adds one rule group holding an
 * ImgLinePredicate, and wraps the throwable in this type with the given message.
 */
package org.velreren.basecard.v3.exception.classifier;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import app.rule.RuleChain;
import card.exception.CardPingbackBuilder;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.v3.exception.CardV3DataException;

/**
 * Card data丢失异常
 */
@SuppressWarnings("unused")
public class CardDataMissingException extends CardV3DataException {

    private static final String MESSAGE = "Card data is missing:";

    /**
     * The no-argument form uses the fixed MESSAGE. The other forms take a cause, optionally with a
     * custom message.
     */
    public CardDataMissingException() {
        super(MESSAGE);
    }

    public CardDataMissingException(Throwable cause) {
        super(cause);
    }

    public CardDataMissingException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class DataMissingClassifier extends RuleChain {

        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            CardPingbackBuilder bizExceptionContext = (CardPingbackBuilder) context;
            String errorCode = bizExceptionContext.subBizId;
            // Either prefix is enough. For example, page_data_missing_list matches, card_data
            // fails, and a null or empty code is rejected before any prefix test.
            return !TextUtils.isEmpty(errorCode) &&
                    (errorCode.startsWith("card_data_missing") || errorCode.startsWith("page_data_missing"));
        }

        @Override
        public final List<RuleGroup<CardPingbackBuilder>> createRuleGroups() {
            // The group holds a single rule, which matches when the context's image has item_class
            // equal to b78_img_line.
            RuleGroup<CardPingbackBuilder> group = new RuleGroup<>();
            group.addRule(new ImgLinePredicate());
            return Collections.singletonList(group);
        }

        @Override
        public final BizThrowable wrap(String message, @NonNull Throwable throwable) {
            return new CardDataMissingException(throwable).setBizMessage(message);
        }
    }
}
