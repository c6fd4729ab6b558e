/*
 * Exposes one resource id constant, blockIdTag, taken from R.IdRes2.
 */
package org.velreren.basecard.v3.utils;

import org.velreren.card.v3.R;

public final class BlockIdConstants {

    public static final int blockIdTag = R.IdRes2.blockId_0;
}
