/*
 * Adds a 37dp image view to the container, centred over the start image, and loads the URL into it
 * with autoplay. The controller listener it attaches later removes the view and refreshes the like
 * holder. Positions come from the start view's current layout, so it must already be laid out
 * inside the container.
 */
package app.common2;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.display.DensityUtils;
import app.social.ImageBrowserBottomBar;
import app.social.LikeButtonUpdater;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;

import org.velreren.basecard.common.utils.ViewLayoutUtils;
import org.velreren.basecore.widget.QiyiDraweeView;

public final class ImageFlyRunnable implements Runnable {
    public final ViewGroup container;
    public final ImageView image;
    public final String url;
    public final LikeButtonUpdater holder;

    public ImageFlyRunnable(ImageBrowserBottomBar container, ImageView image, String url, LikeButtonUpdater holder) {
        this.container = container;
        this.image = image;
        this.url = url;
        this.holder = holder;
    }

    @Override
    public final void run() {
        int finalWidth = DensityUtils.dpToPx(37.0F);
        int finalHeight = DensityUtils.dpToPx(37.0F);
        int screenLoc = ViewLayoutUtils.ZERO;
        ViewGroup viewParent = this.container;
        View startView = this.image;
        int startLeft = 0;
        // 累加到容器为止各层的left
        if (viewParent != null) {
            // Summing getLeft up the parent chain gives the start view's x offset inside the
            // container. This requires the image to be a descendant of the container.
            for (View view = startView; view != viewParent; view = (View) view.getParent()) {
                startLeft += view.getLeft();
            }
        }

        int[] screenLoc1 = new int[2];
        startView.getLocationInWindow(screenLoc1);
        int[] parentLoc = new int[2];
        viewParent.getLocationInWindow(parentLoc);
        // The vertical offset comes from window locations instead. For example, an image at window
        // y 900 and a container at 800 give startTop 100.
        int startTop = screenLoc1[1] - parentLoc[1];
        int startWidth = startView.getMeasuredWidth();
        int startHeight = startView.getMeasuredHeight();

        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ViewLayoutUtils.createLayoutParams(viewParent, finalWidth, finalHeight);
        // Padding is subtracted because margins start inside it. With startLeft 100, padding 0,
        // 37dp at 111px and a start width of 51, leftMargin is 100 - (111 - 51) / 2 = 70.
        params.leftMargin = startLeft - viewParent.getPaddingLeft() - (finalWidth - startWidth) / 2;
        params.topMargin = startTop - viewParent.getPaddingTop() - (finalHeight - startHeight) / 2;

        final QiyiDraweeView view = new QiyiDraweeView(viewParent.getContext());
        view.setAdjustViewBounds(true);
        view.setTag(url);
        viewParent.addView(view, params);

        view.setController(((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setUri(Uri.parse(url)).setAutoPlayAnimations(true)).setControllerListener(new FlyControllerListener(this, view)).build());
    }
}
