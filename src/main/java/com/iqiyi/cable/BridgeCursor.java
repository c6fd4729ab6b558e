/*
 * A single-column MatrixCursor whose extras Bundle is set directly through the public field and
 * returned as is by getExtras.
 */
package com.iqiyi.cable;

import android.database.MatrixCursor;
import android.os.Bundle;

public final class BridgeCursor extends MatrixCursor {

    public static final String[] COLUMNS = {"bridge"};

    public Bundle extras;

    public BridgeCursor(String[] columnNames) {
        super(columnNames);
    }

    @Override
    public final Bundle getExtras() {
        return extras;
    }
}
