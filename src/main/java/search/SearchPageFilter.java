/*
 * Builds a rule group with one rule, which matches when the page behind a card pingback context is
 * the search page. The page comes from the builder's card or, when that card is null, from the
 * card of the image element's item. Any null along either path, or a page type other than
 * "search", gives no match.
 */
package search;

import android.text.TextUtils;

import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.data.Page;
import org.velreren.basecard.v3.data.PageBase;
import org.velreren.basecard.v3.data.component.ITEM;
import org.velreren.basecard.v3.data.element.Element;

import card.exception.CardPingbackBuilder;
import app.rule.RuleChain;

public final class SearchPageFilter {

    public static RuleChain.RuleGroup<CardPingbackBuilder> buildSearchFilter() {
        RuleChain.RuleGroup<CardPingbackBuilder> ruleGroup = new RuleChain.RuleGroup<>();
        ruleGroup.addRule(new RuleChain.Rule() {
            @Override
            public boolean matches(ExceptionContext context) {
                // The cast is unchecked, so the group suits only CardPingbackBuilder contexts; any
                // other type throws ClassCastException.
                CardPingbackBuilder cardPingbackBuilder = (CardPingbackBuilder) context;
                final Card cardPagePage = cardPingbackBuilder.card;
                Page page = null;
                if (cardPagePage == null) {
                    Element image = cardPingbackBuilder.image;
                    if (image != null) {
                        ITEM item = image.item;
                        if (item != null) {
                            Card card = item.card;
                            if (card != null) {
                                page = card.page;
                            }
                        }
                    }
                } else {
                    page = cardPagePage.page;
                }
                if (page != null) {
                    PageBase pageBase = page.pageBase;
                    if (pageBase != null) {
                        // TextUtils.equals accepts a null page_t, which simply does not match.
                        return TextUtils.equals("search", pageBase.page_t);
                    }
                }
                return false;
            }
        });
        return ruleGroup;
    }
}
