/*
 * Swaps a seek bar's progress drawable to a given drawable when the animation it listens to
 * starts.
 */
package player.star;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.iqiyi.videoview.widgets.MultiModeSeekBar;

public final class SeekBarDrawableListener extends AnimatorListenerAdapter {

    public final MultiModeSeekBar seekBar;
    public final Drawable drawable;

    public SeekBarDrawableListener(MultiModeSeekBar seekBar, Drawable drawable) {
        this.seekBar = seekBar;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Runs once, at the start of the animation, before any update frame.
        seekBar.setProgressDrawable(drawable);
    }
}
