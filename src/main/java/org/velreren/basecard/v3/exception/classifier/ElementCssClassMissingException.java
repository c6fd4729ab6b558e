/*
 * Data exception for an element whose item_class is missing. Its classifier accepts contexts whose
 * subBizId starts with element_css_missing and builds two rule groups: one holding an
 * ImageClassPredicate and one from SearchPageFilter. It then wraps the throwable in this type with
 * the given message.
 */
package org.velreren.basecard.v3.exception.classifier;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

import app.rule.RuleChain;
import card.exception.CardPingbackBuilder;
import search.SearchPageFilter;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.v3.exception.CardV3DataException;

/**
 * @desc: 组件样式类型缺失
 */
@SuppressWarnings("unused")
public class ElementCssClassMissingException extends CardV3DataException {

    private static final String MESSAGE = "The item_class of the element is missing:";

    /**
     * The no-argument form uses the fixed MESSAGE. The other forms take a cause, optionally with a
     * custom message.
     */
    public ElementCssClassMissingException() {
        super(MESSAGE);
    }

    public ElementCssClassMissingException(Throwable cause) {
        super(cause);
    }

    public ElementCssClassMissingException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class ElementCssClassClassifier extends RuleChain {

        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            CardPingbackBuilder bizExceptionContext = (CardPingbackBuilder) context;
            String errorCode = bizExceptionContext.subBizId;
            // A null or empty code is rejected before the prefix test. For example,
            // element_css_missing_btn matches and element_css does not.
            return !TextUtils.isEmpty(errorCode) && errorCode.startsWith("element_css_missing");
        }

        @Override
        public final List<RuleGroup<CardPingbackBuilder>> createRuleGroups() {
            // The groups are built in a fixed order: the ImageClassPredicate group first, then the
            // SearchPageFilter group. LinkedList keeps that order in the returned list.
            List<RuleGroup<CardPingbackBuilder>> groups = new LinkedList<>();
            RuleGroup<CardPingbackBuilder> group = new RuleGroup<>();
            group.addRule(new ImageClassPredicate());
            groups.add(group);
            groups.add(SearchPageFilter.buildSearchFilter());
            return groups;
        }

        @Override
        public final BizThrowable wrap(String message, @NonNull Throwable throwable) {
            return new ElementCssClassMissingException(throwable).setBizMessage(message);
        }
    }
}
