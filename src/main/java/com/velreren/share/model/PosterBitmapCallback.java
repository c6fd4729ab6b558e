/*
 * Takes a loaded poster bitmap for one pager item and sizes that item's image view before showing
 * it. When the "share_poster_match_ratio" preference is "1" and the bitmap's width-to-height ratio
 * is close to the target for the poster style, the current layout is kept. Otherwise the view
 * height follows the bitmap's aspect, and the holder's container grows by its bottom bar height.
 * Load failures change nothing.
 */
package com.velreren.share.model;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.zaldaza.SharedPrefsHelper;
import app.share.ShareUtils;

import org.velreren.android.corejar.deliver.share.ShareModuleData;
import org.velreren.context.QyContext;

import share.poster.PosterImageCallback;

public final class PosterBitmapCallback implements PosterImageCallback {

    public final SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder holder;
    public final ShareModuleData.Poster poster;

    public PosterBitmapCallback(SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder holder, ShareModuleData.Poster poster) {
        this.holder = holder;
        this.poster = poster;
    }

    @Override
    public final void onSuccess(Bitmap bmp) {
        if (bmp != null) {
            // Style 0 targets a 0.75 width/height ratio with a 0.1 tolerance; any other style
            // targets 1.78 with a 0.15 tolerance.
            boolean fs = poster.posterStyle == 0;
            int w = bmp.getWidth(), h = bmp.getHeight();
            boolean nightMode = ShareUtils.nightForced;
            float ratio = fs ? 0.75f : 1.78f;
            float bound = fs ? 0.1f : 0.15f;
            boolean s = "1".equals(SharedPrefsHelper.getString(QyContext.getAppContext(), "share_poster_match_ratio", ""));
            SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder vh = holder;
            // Example: style 0 with a 750x1000 bitmap gives 0.75, a difference of 0, which is
            // below 0.1, so the existing layout is kept.
            if (s && Math.abs(ratio - w * 1.0f / h) < bound) {

            } else if (w > 0 && h > 0) {
                // Integer math keeps the bitmap aspect at the current layout width: a width of 600
                // with a 1000x1500 bitmap gives 600*1500/1000 = 900.
                int adj = vh.posterImage.getLayoutParams().width * h / w;
                ViewGroup.LayoutParams lp = vh.posterImage.getLayoutParams();
                lp.height = adj;
                vh.posterImage.setLayoutParams(lp);
                vh.setContainerHeight(adj + vh.bottomHeight);
            }
            vh.posterImage.setImageBitmap(bmp);
        }
    }

    @Override
    public final void onFailure(String e) {

    }
}
