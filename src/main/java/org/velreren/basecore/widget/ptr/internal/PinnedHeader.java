package org.velreren.basecore.widget.ptr.internal;

import android.view.View;

/**
 * The view of a pinned section header, with the adapter position and item id it shows.
 */
public class PinnedHeader {
    public View view;
    public int position;
    public long itemId;
}
