package org.velreren.basecard.common.data;

/**
 * Origin of a card, with exactly two values: DEFAULT or CUSTOM.
 */
public enum ICard$CardSource {

    DEFAULT,

    CUSTOM,

}
