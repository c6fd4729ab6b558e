/*
 * Matches only a card whose id equals one fixed string; a card with a null id fails.
 */
package app.card.filter2;

import org.velreren.basecard.v3.data.Card;

import app.card.api.CardFilter;

public final class CardIdFilter implements CardFilter {

    @Override
    public final boolean matches(Card card) {
        return "K_R:423687912".equals(card.id);
    }

}
