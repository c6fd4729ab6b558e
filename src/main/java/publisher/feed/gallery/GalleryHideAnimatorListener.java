/*
 * Sets the controller's bottom bar to GONE when the hide animation ends, so the bar stops taking
 * layout space.
 */
package publisher.feed.gallery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class GalleryHideAnimatorListener extends AnimatorListenerAdapter {
    public final FeedPublishGalleryController publisher;

    public GalleryHideAnimatorListener(FeedPublishGalleryController publisher) {
        this.publisher = publisher;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        publisher.bottomBar.setVisibility(View.GONE);
    }
}
