/*
 * Models a box shown over the player, identified by a BoxType and given a display duration and a
 * visible flag. It also supplies a nested calculator that turns the player's display mode into
 * pixel sizes for laying the box out. Both constructors pass the type up to PiecemealItem, and the
 * one-argument form defaults the duration to 1000 ms. Most calculator methods pick one of two
 * dimension resources, depending on whether the mode is full screen. getVerticalSpace and
 * getVerticalOffset also have a separate branch for vertical-full mode.
 */
package player.base;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import app.display.DensityUtils;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;

import player.box.AbstractBox;

import video.piecemeal.PiecemealItem;

public abstract class BaseBoxProvider<T extends AbstractBox, S extends BaseBoxProvider.BoxDimensionCalculator> extends PiecemealItem {
    /**
     * Set to true by the two-argument constructor, which every constructor reaches, and final, so
     * it is true for every provider.
     */
    public final boolean wrapContent;
    public int durationMs;
    public boolean visible;

    public BaseBoxProvider(@NonNull BoxType type) {
        // Default duration of 1000 ms when the caller gives none.
        this(type, 1000);
    }

    @Override
    public final Config createConfig() {
        return new BoxDimensionCalculator();
    }

    public BaseBoxProvider(@NonNull BoxType type, int durationMs) {
        super(type);
        this.visible = true;
        this.wrapContent = true;
        this.durationMs = durationMs;
    }

    public static class BoxDimensionCalculator implements Config {
        /**
         * The type argument is not read; only full screen versus not decides which resource is
         * used.
         */
        public int getHorizontalSpace(@NonNull Context context, int type, int videoDisplayMode) {
            int dimension;
            if (PlayTools.isFullScreen(videoDisplayMode)) {
                dimension = (int)context.getResources().getDimension(R.dimen.player_box_horizontal_space_full);
            } else {
                dimension = (int)context.getResources().getDimension(R.dimen.player_box_horizontal_space);
            }
            return dimension;
        }

        public int getVerticalSpace(@NonNull Context context, int type, int videoDisplayMode) {
            if (PlayTools.isVerticalFull(videoDisplayMode)) {
                // Requires an Activity context in vertical-full mode because of the cast. The
                // result is the status bar height plus 5 dp, so the box sits just below the status
                // bar.
                return DensityUtils.getStatusBarHeight((Activity) context) + DensityUtils.dpToPxWithContext(context, 5.0f);
            } else
            {
                return (int)(PlayTools.isFullScreen(videoDisplayMode) ? context.getResources().getDimension(R.dimen.player_box_vertical_space_full) : context.getResources().getDimension(R.dimen.player_box_vertical_space));
            }
        }

        /**
         * Picks an offset in dp from the flags, converts it to pixels, and signs it by mode.
         * Example: dolby set, full landscape, type 1 gives 52 dp; type 2 gives 75 dp. With neither
         * dolby nor hasDescTv the offset is 0. Vertical-full returns the positive value, type 1
         * returns it positive (52 dp whenever overlapping is set), and any other type returns it
         * negated.
         */
        public int getVerticalOffset(int type, int videoDisplayMode, @NonNull Context context, boolean dolby, boolean overlapping, boolean hasDescTv) {
            boolean isFullMode = PlayTools.isFullScreen(videoDisplayMode);
            boolean isVerticalScreen = PlayTools.isVerticalMode(videoDisplayMode);
            float offset = 0.0f;
            if (dolby) {
                if (isFullMode) {
                    offset = isVerticalScreen ? 42 : type == 1 ? 52 : 75;
                } else {
                    offset = 28;
                }
            } else if (hasDescTv) {
                offset = isFullMode ? 35 : 16;
            }

            // Checked before the type test, so vertical-full mode takes precedence over type 1 and
            // the overlapping flag.
            if (PlayTools.isVerticalFull(videoDisplayMode)) {
                return DensityUtils.dpToPxWithContext(context, offset);
            } else if (type == 1) {
                return DensityUtils.dpToPxWithContext(context, overlapping ? 52 : offset);
            } else {
                return -DensityUtils.dpToPxWithContext(context, offset);
            }
        }

        public int getBoxHeight(@NonNull Context context, int type, int videoDisplayMode) {
            return (int) (PlayTools.isFullScreen(videoDisplayMode)?context.getResources().getDimension(R.dimen.height_box_full):context.getResources().getDimension(R.dimen.height_box));
        }

        public int getBoxPadding(@NonNull Context context, int type, int videoDisplayMode) {
            return (int) (PlayTools.isFullScreen(videoDisplayMode) ? context.getResources().getDimension(R.dimen.player_box_padding_full) : context.getResources().getDimension(R.dimen.player_box_padding));
        }

        public int getTextSize(int videoDisplayMode, @NonNull Context context) {
            return (int)(PlayTools.isFullScreen(videoDisplayMode) ? context.getResources().getDimension(R.dimen.player_box_text_size_full) : context.getResources().getDimension(R.dimen.player_box_text_size));
        }
    }
}
