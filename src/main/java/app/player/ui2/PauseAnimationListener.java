/*
 * Swaps the pause button and its Lottie animation on a VerticalBottomComponent around each run of
 * the animation. While the animation plays, the animation view shows and the button is hidden.
 * When it ends, the button returns with an icon that matches the presenter's play state.
 */
package app.player.ui2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.iqiyi.videoview.R;

public final class PauseAnimationListener extends AnimatorListenerAdapter {
    /**
     * Its presenter, context and views are read on each callback, so initComponent must have set
     * the views before the animation runs.
     */
    public final VerticalBottomComponent component;

    public PauseAnimationListener(final VerticalBottomComponent component) {
        this.component = component;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no presenter, the end callback changes nothing, and the animation view stays
        // visible.
        BottomControlPresenter presenter = component.presenter;
        if (presenter != null) {
            boolean isPlaying = presenter.isPlaying();

            if (component.context != null) {
                @SuppressWarnings("deprecation")
                Drawable pauseDrawable = isPlaying ? component.context.getResources().getDrawable(R.drawable.player_panel_pause_default) : component.context.getResources().getDrawable(R.drawable.player_panel_play_default);
                component.pauseButton.setImageDrawable(pauseDrawable);
            }

            component.pauseButton.setVisibility(View.VISIBLE);
            component.pauseAnimation.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        component.pauseButton.setVisibility(View.INVISIBLE);
        component.pauseAnimation.setVisibility(View.VISIBLE);
    }
}
