/*
 * Handles page selection in the poster pager. It computes an extra horizontal offset for the page
 * transformer and stores the position in the share bean. After the first selection it reports each
 * change as a forward or backward swipe. It also posts an alpha refresh on the adapter's handler,
 * updates the 1-based page counter and rebinds content for the new poster. It shares state with
 * the activity (pendingScrollIndex, currentIndex) and with the adapter (focusedPosition).
 */
package com.velreren.share.model;

import androidx.viewpager2.widget.ViewPager2;

import app.elvero.ElveRoUtils;

import com.velreren.share.ShareHelper;

import org.velreren.android.corejar.deliver.share.ShareModuleData;

import share.log.ShareLog;
import share.poster.ViewAlphaUpdater;

public final class PosterPageChangeListener extends ViewPager2.OnPageChangeCallback {

    public final SharePosterMoreImageActivity activity;

    public PosterPageChangeListener(SharePosterMoreImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        SharePosterMoreImageActivity.PosterPageTransformer transformer = activity.pageTransformer;
        SharePosterMoreImageActivity.PosterAdapter adapter = activity.adapter;

        ShareModuleData.Poster newPoster = adapter.getPosterAt(position);
        float offset = 0f;
        // If there is no poster at this position, the offset stays 0.
        if (newPoster != null) {
            SharePosterMoreImageActivity owner = adapter.activity;
            // The width cap is 80% of the poster width for a full-screen design and 64% otherwise.
            float maxWidthAllowed = owner.posterWidth * (owner.fullScreenByDesign ? 0.8f : 0.64f);
            float maxWidthAvailable = owner.posterWidth - SharePosterMoreImageActivity.PAGE_MARGIN_PX * 6;
            // Example: posterWidth 1000, PAGE_MARGIN_PX 20, not full-screen: allowed 640,
            // available 880, offset (880-640)/2 = 120. If available does not exceed allowed, the
            // offset is 0.
            offset = (maxWidthAvailable > maxWidthAllowed) ? (maxWidthAvailable - maxWidthAllowed) / 2 : 0f;
        }
        transformer.extraOffset = offset;
        String TAG = "SharePosterMoreImageActivity--->";
        ShareLog.log(TAG, "onPageSelected position is " + position);

        activity.shareBean.setPosition(position);

        int idx = activity.pendingScrollIndex;
        // A value of -1 means no page has been selected yet, so the first selection only records
        // the position and sends no click.
        if (idx == -1) {
            activity.pendingScrollIndex = position;
        } else {
            String d;
            // A position equal to the previous one is reported as swipe_front.
            if (position > idx) {
                d = "swipe_next";
            } else {
                d = "swipe_front";
            }
            activity.pendingScrollIndex = position;
            ElveRoUtils.sendClick(ShareHelper.resolveRpage(activity.shareBean), activity.getModuleName(), d, "20", activity.shareBean);
        }

        // focusedPosition is set before the alpha update is posted.
        adapter.focusedPosition = position;
        adapter.handler.post(new ViewAlphaUpdater(adapter, position));
        // The counter is 1-based: position 0 of 5 posters passes 1 and 5.
        activity.updatePageIndex(position + 1, adapter.posters.size());
        activity.currentIndex = position;
        activity.bindPosterContent(adapter.getPosterAt(position), 3);
    }

}
