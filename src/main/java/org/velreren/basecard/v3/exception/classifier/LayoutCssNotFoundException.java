/*
 * Exception for a card layout whose style class is missing on the theme, with a nested classifier
 * that recognises it. The classifier accepts a context when its sub-business id starts with the
 * layout-CSS prefix and wraps the cause in this exception. Its rule groups are the layout CSS rule
 * followed by the shared search-page filter.
 */
package org.velreren.basecard.v3.exception.classifier;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

import app.rule.RuleChain;
import card.exception.CardPingbackBuilder;
import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.v3.exception.CardV3DataException;
import search.SearchPageFilter;

public class LayoutCssNotFoundException extends CardV3DataException {
    /**
     * Message used only by the no-argument constructor.
     */
    private static final String MESSAGE = "The item_class of the card layout is not found on theme:";

    public LayoutCssNotFoundException() {
        super(MESSAGE);
    }

    public LayoutCssNotFoundException(Throwable throwable) {
        super(throwable);
    }

    public LayoutCssNotFoundException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public static final class LayoutCssNotFoundClassifier extends RuleChain {


        @Override
        public final BizThrowable wrap(String bizMessage, @NonNull Throwable throwable) {
            // Wraps the throwable as the cause and attaches the business message; the result of
            // setBizMessage is returned.
            return new LayoutCssNotFoundException(throwable).setBizMessage(bizMessage);
        }

        @Override
        public final boolean accepts(@NonNull ExceptionContext exContext) {
            // Assumes the context is a CardPingbackBuilder; any other type fails the cast.
            String errorCode = ((CardPingbackBuilder) exContext).subBizId;
            // Null or empty ids never match; any id beginning with "layout_css_not_found" does,
            // whatever its suffix.
            return !TextUtils.isEmpty(errorCode) && errorCode.startsWith("layout_css_not_found");
        }

        @Override
        public final List<RuleGroup<CardPingbackBuilder>> createRuleGroups() {
            // Builds a fresh list on each call: a group holding LayoutCssFilter, then the search
            // filter group.
            LinkedList<RuleGroup<CardPingbackBuilder>> groups = new LinkedList<>();
            RuleGroup<CardPingbackBuilder> group = new RuleGroup<>();
            group.addRule(new LayoutCssFilter());
            groups.add(group);
            groups.add(SearchPageFilter.buildSearchFilter());
            return groups;
        }

    }
}
