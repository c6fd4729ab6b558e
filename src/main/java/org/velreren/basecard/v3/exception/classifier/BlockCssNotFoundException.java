/*
 * Data exception for a block whose item_class is not found on the theme. Its classifier accepts
 * contexts whose subBizId starts with block_css_not_found. It supplies one rule group built by
 * SearchPageFilter and wraps the throwable in this type with the given message.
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
 * @desc: block样式未找到异常
 */
@SuppressWarnings("unused")
public class BlockCssNotFoundException extends CardV3DataException {

    private static final String MESSAGE = "The item_class of the block is not found on theme:";

    /**
     * The no-argument form uses the fixed MESSAGE. The other forms take a cause, optionally with a
     * custom message.
     */
    public BlockCssNotFoundException() {
        super(MESSAGE);
    }

    public BlockCssNotFoundException(Throwable cause) {
        super(cause);
    }

    public BlockCssNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class BlockCssClassifier extends RuleChain {

        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            CardPingbackBuilder bizExceptionContext = (CardPingbackBuilder) context;
            String errorCode = bizExceptionContext.subBizId;
            // isEmpty rejects null and empty codes, so startsWith never runs on null. For example,
            // block_css_not_found_x matches and block_css does not.
            return !TextUtils.isEmpty(errorCode) && errorCode.startsWith("block_css_not_found");
        }

        @Override
        public final List<RuleGroup<CardPingbackBuilder>> createRuleGroups() {
            // singletonList returns an immutable list with exactly one group.
            return Collections.singletonList(SearchPageFilter.buildSearchFilter());
        }

        @Override
        public final BizThrowable wrap(String message, @NonNull Throwable throwable) {
            return new BlockCssNotFoundException(throwable).setBizMessage(message);
        }
    }
}
