/*
 * Scrolls the thumbnail strip so the current page's thumbnail is centred on screen.
 */
package photo.preview;

import android.view.View;

public final class ScrollToCurrentTask implements Runnable {

    public final PhotoPreviewFragment fragment;

    public ScrollToCurrentTask(PhotoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        View view = fragment.selectedImageRecyclerView.getLayoutManager().findViewByPosition(fragment.findCurrentThumbnailIndex());
        int iw1 = view.getWidth();
        int iw2 = fragment.getResources().getDisplayMetrics().widthPixels;
        // For example, on a 1080 px screen with a 200 px item whose left edge is at 600, off is
        // 600 - (540 - 100) = 160, and scrolling by that moves the item's left edge to 440.
        int off = view.getLeft() - (iw2 / 2 - iw1 / 2);
        fragment.selectedImageRecyclerView.scrollBy(off, 0);
    }
}
