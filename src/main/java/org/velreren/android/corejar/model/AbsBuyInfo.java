package org.velreren.android.corejar.model;

import java.io.Serializable;

/**
 * The common type of the buy information a play-control request answers (BuyInfo), as the player
 * callbacks pass it on.
 */
public abstract class AbsBuyInfo implements Serializable {
}
