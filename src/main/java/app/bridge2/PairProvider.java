/*
 * Supplies an untyped android.util.Pair on demand.
 */
package app.bridge2;

import android.util.Pair;

public interface PairProvider {
    Pair getPair();
}
