/*
 * Moves the inner views of a prepared playback surface instead of scaling the page. When the
 * page's transform_layer_tag holds a PlaybackSurface that reports complete and exposes both views,
 * those views slide; otherwise the parent scale transform runs.
 */
package org.velreren.basecard.v3.viewmodel.row.gallery;

import android.view.View;

import androidx.annotation.NonNull;

import video.surface.PlaybackSurface;

import org.velreren.card.v3.R;

public class UI2021Transformer extends ScaleTransformer {
    @Override
    public void transformPage(@NonNull View page, float position) {
        if (page == null){
            super.transformPage(page, position);
            return;
        }
        Object o = page.getTag(R.id.transform_layer_tag);
        if (o instanceof PlaybackSurface) {
            PlaybackSurface playbackSurface = (PlaybackSurface) o;

            boolean prepared = playbackSurface.isComplete();
            if (!prepared) {
                super.transformPage(page, position);
                return;
            }

            View ivTransformTarget = playbackSurface.getPrimaryView();
            View tvTransformTarget = playbackSurface.getSecondaryView();

            if (ivTransformTarget == null || tvTransformTarget == null) {
                //如果获取不到transform的view, 则停止transform
                return;
            }

            // The primary view follows the position until 0.55 and the secondary view moves at 1.5
            // times that rate until 0.4, after which each sits at the full surface width. With
            // width 400, position 0.3 gives 120 and 180, 0.5 gives 200 and 400, and -0.5 gives
            // -200 and -300. Positions at or beyond -1 or 1 reset both views to 0.
            if (position < 1 && position > -1) {
                if (position < 0.55f) {
                    ivTransformTarget.setTranslationX(playbackSurface.getWidth() * position);
                } else {
                    ivTransformTarget.setTranslationX(playbackSurface.getWidth());
                }

                if (position < 0.4f) {
                    tvTransformTarget.setTranslationX(position * playbackSurface.getWidth() * 1.5f);
                } else {
                    tvTransformTarget.setTranslationX(playbackSurface.getWidth());
                }
            } else {
                ivTransformTarget.setTranslationX(0);
                tvTransformTarget.setTranslationX(0);
            }
        } else {
            super.transformPage(page, position);
        }
    }
}
