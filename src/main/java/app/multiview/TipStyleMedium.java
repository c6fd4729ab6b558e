/*
 * Sizes the timed tip box that setTimeText posts in full screen: 39 dp horizontal space, 84 dp
 * vertical space and 11 dp text, each converted to pixels by PlayTools.dpTopx.
 */
package app.multiview;

import android.content.Context;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.util.PlayTools;

import player.base.BaseBoxProvider;

public final class TipStyleMedium extends BaseBoxProvider.BoxDimensionCalculator {
    @Override
    public int getHorizontalSpace(@NonNull Context c, int width, int height) {
        return PlayTools.dpTopx(39);
    }

    @Override
    public int getVerticalSpace(@NonNull Context c, int width, int height) {
        return PlayTools.dpTopx(84);
    }

    @Override
    public int getTextSize(int id, @NonNull Context c) {
        return PlayTools.dpTopx(11);
    }
}
