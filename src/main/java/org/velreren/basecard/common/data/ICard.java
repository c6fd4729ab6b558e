package org.velreren.basecard.common.data;

/**
 * A card of the card framework; Card.cardSource() tells where it came from.
 */
public interface ICard {

    /**
     * Origin of a card, with exactly two values: DEFAULT or CUSTOM.
     */
    enum CardSource {

        DEFAULT,

        CUSTOM,

    }
}
