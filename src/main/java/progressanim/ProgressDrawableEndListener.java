package progressanim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;

import com.iqiyi.videoview.widgets.MultiModeSeekBar;

/**
 * Puts the final progress drawable on the seek bar, in the bounds the height animation ended at.
 */
public final class ProgressDrawableEndListener extends AnimatorListenerAdapter {
    private final MultiModeSeekBar seekBar;
    private final Drawable endDrawable;

    public ProgressDrawableEndListener(MultiModeSeekBar seekBar, Drawable endDrawable) {
        this.seekBar = seekBar;
        this.endDrawable = endDrawable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (seekBar.getProgressDrawable() != null) {
            endDrawable.setBounds(seekBar.getProgressDrawable().getBounds());
        }
        seekBar.setProgressDrawable(endDrawable);
    }
}
