/*
 * Matches any card on a page whose page_t is "general_levo" or whose getPageId() returns
 * "category_home.8196".
 */
package app.card.filter2;

import org.velreren.basecard.v3.data.Card;

import app.card.api.CardFilter;

public final class GeneralLevoCardFilter implements CardFilter {

    @Override
    public final boolean matches(Card card) {
        return "general_levo".equals(card.page.pageBase.page_t)
                || "category_home.8196".equals(card.page.pageBase.getPageId());
    }

}
