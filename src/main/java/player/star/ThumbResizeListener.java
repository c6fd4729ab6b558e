/*
 * Animates the height of a seek bar's progress drawable around a fixed center line. Each frame
 * reads an int percentage from the animator, interpolates between fromHeight and toHeight, and
 * resizes altDrawable. On the frame that reaches toHeight it sizes progressDrawable instead,
 * installs it on the seek bar and records toHeight as the maximum height.
 */
package player.star;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.iqiyi.videoview.widgets.MultiModeSeekBar;

public final class ThumbResizeListener implements ValueAnimator.AnimatorUpdateListener {

    public final MultiModeSeekBar seekBar;

    public final int left;
    public final int centerY;
    public final int right;
    public final Rect bounds;
    public final int fromHeight;
    public final int toHeight;
    public final Drawable progressDrawable;
    public final Drawable altDrawable;

    public ThumbResizeListener(MultiModeSeekBar seekBar,
                               int fromHeight, int toHeight,
                               Rect bounds,
                               int left, int centerY, int right,
                               Drawable progressDrawable,
                               Drawable altDrawable) {
        this.seekBar = seekBar;
        this.fromHeight = fromHeight;
        this.toHeight = toHeight;
        this.bounds = bounds;
        this.left = left;
        this.centerY = centerY;
        this.right = right;
        this.progressDrawable = progressDrawable;
        this.altDrawable = altDrawable;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int mSmallThumbWidth = MultiModeSeekBar.SMALL_THUMB_WIDTH;
        // The value must be an Integer or the cast throws; the formula below treats it as 0 to
        // 100.
        int value = (Integer) animation.getAnimatedValue();
        // Example: from 4 to 12 at 50 gives 4 + 8 * 50 / 100 = 8, so the bounds run from centerY -
        // 4 to centerY + 4. Odd heights lose a pixel: 9 gives a half height of 4.
        int targetHeight = fromHeight + (toHeight - fromHeight) * value / 100;
        int delta = 0 / 100;
        int halfHeight = targetHeight >> 1;

        if (targetHeight == toHeight) {
            // bounds is the caller's Rect and is overwritten on every frame. When fromHeight
            // equals toHeight, every frame takes this branch.
            bounds.set(left, centerY - halfHeight, right, centerY + halfHeight);
            progressDrawable.setBounds(bounds);
            progressDrawable.invalidateSelf();
            seekBar.setProgressDrawable(progressDrawable);

            if (delta > 0 && seekBar.mode == 5) {
                seekBar.dotRadius = delta;
                seekBar.invalidate();
            }

            seekBar.setProgressBarViewMaxHeight(toHeight);
        } else {
            bounds.set(left, centerY - halfHeight, right, centerY + halfHeight);
            altDrawable.setBounds(bounds);
            altDrawable.invalidateSelf();

            if (delta > 0 && seekBar.mode == 5) {
                seekBar.dotRadius = delta;
                seekBar.invalidate();
            }
            seekBar.setProgressBarViewMaxHeight(targetHeight);
        }
    }
}
