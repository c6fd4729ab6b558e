package progressanim;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.iqiyi.videoview.widgets.MultiModeSeekBar;

/**
 * Steps the seek bar's progress drawable from one height to another while a 0..100 animator runs,
 * keeping it centred on the same line. The end drawable is set by ProgressDrawableEndListener.
 */
public final class ProgressHeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final MultiModeSeekBar seekBar;
    private final int fromHeight;
    private final int toHeight;
    private final Rect bounds;
    private final int left;
    private final int centerY;
    private final int right;
    private final Drawable drawable;

    public ProgressHeightUpdateListener(MultiModeSeekBar seekBar, int fromHeight, int toHeight, Rect bounds, int left,
                                        int centerY, int right, Drawable drawable, Drawable endDrawable) {
        this.seekBar = seekBar;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        this.bounds = bounds;
        this.left = left;
        this.centerY = centerY;
        this.right = right;
        this.drawable = drawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        int height = fromHeight + (toHeight - fromHeight) * value / 100;
        bounds.set(left, centerY - height / 2, right, centerY + height / 2);
        drawable.setBounds(bounds);
        seekBar.setProgressDrawable(drawable);
        seekBar.setProgressBarViewMaxHeight(height);
    }
}
