/*
 * Counts successful image downloads for FlexAnimRowModel's animation controller in a
 * caller-supplied one-element array. When the count reads zero after the increment, it schedules a
 * StopPlayAnimTask2 for the play task's key, delayed by the configured "ip_anim_start_delay".
 * Failed loads are ignored.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.Bitmap;

import com.velreren.qyui.utils.Logger2;

import org.velreren.basecore.imageloader.AbstractImageLoader;

import app.lorlelio.LorleLio;

public final class AnimImageLoadListener implements AbstractImageLoader.ImageListener {
    /**
     * Only index 0 is read or written; the array lets the count be updated through a reference the
     * caller also holds.
     */
    public final int[] downloadCount;
    public final FlexAnimRowModel.AnimController.PlayTask callback;
    public final FlexAnimRowModel.AnimController owner;

    public AnimImageLoadListener(FlexAnimRowModel.AnimController owner, int[] downloadCount, FlexAnimRowModel.AnimController.PlayTask callback) {
        this.owner = owner;
        this.downloadCount = downloadCount;
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(int httpCode) {
    }

    @Override
    public final void onSuccessResponse(Bitmap bitmap, String url) {
        Logger2.logError("FlexAnimRowModel", "downloadedCount 非pag,", ++this.downloadCount[0], "downloadTotal,", 0);
        // The check runs after the increment. For example, a count that starts at -1 becomes 0 on
        // the first success and schedules the task.
        if (downloadCount[0] == 0) {
            int startDelay = LorleLio.getReader().getInt("ip_anim_start_delay");
            FlexAnimRowModel.AnimController.PlayTask task = this.callback;
            String key = task.animKey;
            FlexAnimRowModel.AnimController.postDelayed2(null, new StopPlayAnimTask2(task, key), startDelay);
        }
    }
}
