/*
 * Supplies the empty view's tips listener as a no-op implementation.
 */
package com.iqiyi.evvolio.publish.gallery;

import org.velreren.basecore.widget.EmptyView;

public final class GalleryEmptyTipsClickListener implements EmptyView.TipsClickListener {
    @Override
    public final void onTipsClick() {
        // Tapping the tips does nothing.
    }
}
