package app.card.api;

import org.velreren.basecard.v3.data.Card;

/**
 * Single-method predicate over cards; true means the card matches.
 */
public interface CardFilter {

    /**
     * 如果属于则返回true
     *
     * @return true if the card matches this filter; false otherwise.
     */
    boolean matches(Card card);
}
