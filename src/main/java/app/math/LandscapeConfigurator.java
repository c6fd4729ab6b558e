/*
 * Sets the spacing calculator of player overlay items according to the activity's current
 * orientation. intercept checks the item's type and assigns a new calculator to its config field.
 * In landscape only CustomBox items are changed. In portrait, BottomTipsPresenter, CustomBox and
 * other BaseBoxProvider items each get their own calculator. The if-else chain tests CustomBox
 * before BaseBoxProvider, so an item that matches both gets the CustomBox calculator.
 */
package app.math;

import android.content.Context;

import androidx.annotation.NonNull;

import app.util5.MlKitSupport;

import com.iqiyi.videoview.util.PlayTools;
import com.iqiyi.videoview.util.ViewUtils2;

import org.teldetix.video.utils.ScreenUtils;

import player.base.BaseBoxProvider;
import player.base.CustomBox;
import player.base.sync.BottomTipsPresenter;

import video.piecemeal.PiecemealInterceptor;
import video.piecemeal.PiecemealItem;

public final class LandscapeConfigurator implements PiecemealInterceptor {
    public final PlayerViewConfig config;

    /**
     * Landscape calculator for CustomBox items. When the first int argument is 1, padding and
     * horizontal space are 0. In every other case the base calculator decides.
     */
    public static final class LandscapeMarginProvider extends BaseBoxProvider.BoxDimensionCalculator {
        public final PiecemealItem item;
        public final CustomBox customBox;

        public LandscapeMarginProvider(PiecemealItem piecemealItem, CustomBox customBox) {
            super();
            this.item = piecemealItem;
            this.customBox = customBox;
        }

        @Override // player.base.BaseBoxProvider.BoxDimensionCalculator
        public final int getBoxHeight(@NonNull Context context, int i6, int i7) {
            // getClass() here only throws NullPointerException when customBox is null. Its result
            // is discarded, and the height always comes from the base calculator.
            this.customBox.getClass();
            return super.getBoxHeight(context, i6, i7);
        }

        @Override // player.base.BaseBoxProvider.BoxDimensionCalculator
        public final int getBoxPadding(@NonNull Context context, int i6, int i7) {
            // For example, getBoxPadding(ctx, 1, h) returns 0 without calling super, while
            // getBoxPadding(ctx, 2, h) returns the base padding.
            if (i6 == 1) {
                return 0;
            }
            this.item.getClass();
            return super.getBoxPadding(context, i6, i7);
        }

        @Override // player.base.BaseBoxProvider.BoxDimensionCalculator
        public final int getHorizontalSpace(@NonNull Context context, int i6, int i7) {
            if (i6 == 1) {
                return 0;
            }
            return super.getHorizontalSpace(context, i6, i7);
        }
    }

    /**
     * Portrait calculator for BaseBoxProvider items that are not CustomBox. It has no vertical
     * offset and leaves a fixed top space of 39dp, plus the status bar height when
     * MlKitSupport.isSdkSupported() is true.
     */
    public static final class MarginProvider extends BaseBoxProvider.BoxDimensionCalculator {
        public MarginProvider() {
        }

        @Override // player.base.BaseBoxProvider.BoxDimensionCalculator
        public final int getVerticalOffset(int i6, int i7, @NonNull Context context, boolean z5, boolean z6, boolean z7) {
            return 0;
        }

        @Override // player.base.BaseBoxProvider.BoxDimensionCalculator
        public final int getVerticalSpace(@NonNull Context context, int i6, int i7) {
            // The int cast truncates the converted dp. For example, at density 3 with a 72px
            // status bar, the result is 72 + 117 = 189 when the check is true and 117 when it is
            // false.
            return MlKitSupport.isSdkSupported() ? ViewUtils2.getStatusBarHeight(context) + ((int) ScreenUtils.dipToPx(39.0f)) : (int) ScreenUtils.dipToPx(39.0f);
        }
    }

    /**
     * Portrait calculator for BottomTipsPresenter. It uses the same 39dp top space formula as
     * MarginProvider.
     */
    public static final class TopMarginProvider extends BottomTipsPresenter.VerticalSpaceCalculator {
        public TopMarginProvider() {
        }

        @Override // player.base.sync.BottomTipsPresenter.VerticalSpaceCalculator
        public final int calculateVerticalSpace(@NonNull Context context, int i6, int i7) {
            return MlKitSupport.isSdkSupported() ? ViewUtils2.getStatusBarHeight(context) + ((int) ScreenUtils.dipToPx(39.0f)) : (int) ScreenUtils.dipToPx(39.0f);
        }
    }

    public LandscapeConfigurator(PlayerViewConfig playerViewConfig) {
        this.config = playerViewConfig;
    }

    @Override // video.piecemeal.PiecemealInterceptor
    public final boolean intercept(PiecemealItem piecemealItem) {
        // Orientation is read on every call, so an item intercepted after a rotation gets the
        // calculator for the new orientation. Items that are not intercepted again keep their old
        // calculator.
        if (PlayTools.isLandscape(this.config.activity)) {
            if (piecemealItem instanceof CustomBox) {
                CustomBox customBox = (CustomBox) piecemealItem;
                // A new calculator is installed on every intercept call, replacing any previous
                // one.
                customBox.config = new LandscapeMarginProvider(piecemealItem, customBox);
            }
        } else if (piecemealItem instanceof BottomTipsPresenter) {
            ((BottomTipsPresenter) piecemealItem).config = new TopMarginProvider();
        } else if (piecemealItem instanceof CustomBox) {
            final CustomBox customBox2 = (CustomBox) piecemealItem;
            // Portrait CustomBox calculator. It combines LandscapeMarginProvider's zero padding
            // and zero horizontal space for a first argument of 1 with MarginProvider's zero
            // vertical offset and 39dp top space.
            customBox2.config = new BaseBoxProvider.BoxDimensionCalculator() {
                @Override // player.base.BaseBoxProvider.BoxDimensionCalculator
                public final int getBoxHeight(@NonNull Context context, int i6, int i7) {
                    customBox2.getClass();
                    return super.getBoxHeight(context, i6, i7);
                }

                @Override // player.base.BaseBoxProvider.BoxDimensionCalculator
                public final int getBoxPadding(@NonNull Context context, int i6, int i7) {
                    if (i6 == 1) {
                        return 0;
                    }
                    // piecemealItem is the same object as customBox2, captured here because the
                    // parameter is effectively final.
                    piecemealItem.getClass();
                    return super.getBoxPadding(context, i6, i7);
                }

                @Override // player.base.BaseBoxProvider.BoxDimensionCalculator
                public final int getHorizontalSpace(@NonNull Context context, int i6, int i7) {
                    if (i6 == 1) {
                        return 0;
                    }
                    return super.getHorizontalSpace(context, i6, i7);
                }

                @Override // player.base.BaseBoxProvider.BoxDimensionCalculator
                public final int getVerticalOffset(int i6, int i7, @NonNull Context context, boolean z5, boolean z6, boolean z7) {
                    return 0;
                }

                @Override // player.base.BaseBoxProvider.BoxDimensionCalculator
                public final int getVerticalSpace(@NonNull Context context, int i6, int i7) {
                    customBox2.getClass();
                    return MlKitSupport.isSdkSupported() ? ViewUtils2.getStatusBarHeight(context) + ((int) ScreenUtils.dipToPx(39.0f)) : (int) ScreenUtils.dipToPx(39.0f);
                }
            };
        } else if (piecemealItem instanceof BaseBoxProvider) {
            ((BaseBoxProvider) piecemealItem).config = new MarginProvider();
        }
        // Returns false for every item, after at most one config assignment.
        return false;
    }
}
