/*
 * Matches cards whose type is not 64, 79 or 106 and whose non-null ID starts with one of two fixed
 * prefixes; cards of those three types never match.
 */
package card.filter;

import app.card.api.CardFilter;

import org.velreren.basecard.v3.data.Card;

public final class BlockedCardFilter implements CardFilter {
    @Override
    public boolean matches(Card card) {
        final int cardType = card.card_Type;

        if (cardType != 64 && cardType != 79 && cardType != 106) {
            if (card.id != null) {
                return card.id.startsWith("F1:10000001_") || card.id.startsWith("big_img_flow_selected_list_");
            }
        }

        return false;
    }
}
