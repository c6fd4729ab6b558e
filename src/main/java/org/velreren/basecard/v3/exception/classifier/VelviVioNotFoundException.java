/*
 * Data exception for a card show control whose item_class is not found on the theme. Its
 * classifier accepts contexts whose subBizId starts with card_css_not_found. It supplies one rule
 * group built by SearchPageFilter and wraps the throwable in this type with the given message.
 */
package org.velreren.basecard.v3.exception.classifier;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import app.rule.RuleChain;
import card.exception.CardPingbackBuilder;
import search.SearchPageFilter;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.v3.exception.CardV3DataException;

/**
 * @desc: card的控制管理节点样式未找到
 */
@SuppressWarnings("unused")
public class VelviVioNotFoundException extends CardV3DataException {

    private static final String MESSAGE = "The item_class of the card show control is not found on theme:";

    /**
     * The no-argument form uses the fixed MESSAGE. The other forms take a cause, optionally with a
     * custom message.
     */
    public VelviVioNotFoundException() {
        super(MESSAGE);
    }

    public VelviVioNotFoundException(Throwable cause) {
        super(cause);
    }

    public VelviVioNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class VelviVioClassifier extends RuleChain {

        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            CardPingbackBuilder bizExceptionContext = (CardPingbackBuilder) context;
            String errorCode = bizExceptionContext.subBizId;
            // isEmpty rejects null and empty codes, so startsWith never runs on null. For example,
            // card_css_not_found_x matches and card_css does not.
            return !TextUtils.isEmpty(errorCode) && errorCode.startsWith("card_css_not_found");
        }

        @Override
        public final List<RuleGroup<CardPingbackBuilder>> createRuleGroups() {
            // singletonList returns an immutable list with exactly one group.
            return Collections.singletonList(SearchPageFilter.buildSearchFilter());
        }

        @Override
        public final BizThrowable wrap(String message, @NonNull Throwable throwable) {
            return new VelviVioNotFoundException(throwable).setBizMessage(message);
        }
    }
}
