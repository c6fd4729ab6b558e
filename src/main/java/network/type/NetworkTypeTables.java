/*
 * Static initializer fills an int table mapping eleven integer keys to values from 1 to 8, and a
 * boolean table marking the same eleven keys true.
 */
package network.type;

import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

public final class NetworkTypeTables {

    public static final int DEFAULT = 0;

    static {
        // SparseIntArray keeps its keys sorted whatever the insertion order, so the order of these
        // puts has no effect on lookups.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIntArray.put(0, 1);
        sparseIntArray.put(8, 1);
        sparseIntArray.put(1000, 8);
        sparseIntArray.put(10, 1);
        sparseIntArray.put(2, 1);
        sparseIntArray.put(11, 1);
        sparseIntArray.put(100, 5);
        sparseIntArray.put(108, 5);
        sparseIntArray.put(200, 4);
        sparseIntArray.put(208, 4);
        sparseIntArray.put(20, 1);
        // Flags exactly the key set used in the int table above, inserted in a different order.
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        sparseBooleanArray.put(0, true);
        sparseBooleanArray.put(8, true);
        sparseBooleanArray.put(1000, true);
        sparseBooleanArray.put(10, true);
        sparseBooleanArray.put(11, true);
        sparseBooleanArray.put(100, true);
        sparseBooleanArray.put(108, true);
        sparseBooleanArray.put(200, true);
        sparseBooleanArray.put(208, true);
        sparseBooleanArray.put(2, true);
        sparseBooleanArray.put(20, true);
    }
}
