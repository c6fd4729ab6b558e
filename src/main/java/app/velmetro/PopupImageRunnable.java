/*
 * Needs popupHolder.popup to be non-null and the panel's bottomLayout to be laid out, since it
 * reads the anchor's screen position and width.
 */
package app.velmetro;

import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.qywebcontainer.R;

/**
 * Shows the popup above the bottom bar's content holder, then loads the animated image into it.
 */
public final class PopupImageRunnable implements Runnable {
    public final PopupHolder popupHolder;
    public final View contentView;
    public final String imageUrl;

    public PopupImageRunnable(PopupHolder popupHolder, View contentView, String imageUrl) {
        this.popupHolder = popupHolder;
        this.contentView = contentView;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        int[] position = new int[2];
        PopupHolder popupHolder = this.popupHolder;
        View anchor = popupHolder.panel.bottomLayout.contentHolder;
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int width = anchor.getWidth();
        View contentView = this.contentView;
        // Measuring with 0, the unspecified spec, gives the content's natural height before it has
        // ever been shown.
        contentView.measure(0, 0);
        int measuredHeight = contentView.getMeasuredHeight();
        // x is the anchor's left minus its width, and y is the anchor's top minus the popup
        // height. For example, an anchor at (300, 1800) with width 200 and popup height 150 gives
        // (100, 1650).
        position[0] = anchorLocation[0] - width;
        position[1] = anchorLocation[1] - measuredHeight;
        popupHolder.popup.showAtLocation(popupHolder.panel.bottomLayout.contentHolder, 48, position[0], position[1]);
        // The content layout must contain gif_pop, or the cast below fails.
        SimpleDraweeView gifView = (SimpleDraweeView) contentView.findViewById(R.id.gif_pop);
        Uri uri = Uri.parse(this.imageUrl);
        if (uri != null) {
            // Auto-play starts an animated image as soon as it loads, with no further call.
            gifView.setController(Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build());
        }
    }
}
