/*
 * Matches only the card with id "base_card_slide_h8", and only when its page's page_t is
 * "views_discovery".
 */
package app.card.filter2;

import org.velreren.basecard.v3.data.Card;

import app.card.api.CardFilter;

public final class SlideDiscoveryCardFilter implements CardFilter {

    @Override
    public final boolean matches(Card card) {
        return "base_card_slide_h8".equals(card.id)
                && "views_discovery".equals(card.page.pageBase.page_t);
    }

}
