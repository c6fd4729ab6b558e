/*
 * Handles the reply to a delete request from the share panel. Every outcome first stops the
 * panel's loading animation and closes its progress dialog. On success it posts the video's tvId
 * in a LongHolder on the default EventBus and reports "删除成功" to the share listener; on failure it
 * shows a toast.
 */
package com.iqiyi.nadouai.video.fragment;

import com.iqiyi.nadouai.comp.network.response.entity.ResponseEntity;
import com.iqiyi.nadouai.videoplayer.model.bean.VideoItem;

import app.timing.LongHolder;
import network.ResponseListener;
import app.util.ToastHelper;

import org.greenrobot.eventbus.EventBus;
import org.velreren.net.exception.HttpException;

public final class DeleteVideoCallback implements ResponseListener {
    public final ShareDialogFragment fragment;

    public DeleteVideoCallback(ShareDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onErrorResponse(HttpException httpException) {
        ShareDialogFragment.dismissAndCancelAnimation(fragment);
        ToastHelper.showToast(fragment.hostActivity, "删除失败");
    }

    @Override
    public final void onResponse(Object responseObject) {
        ResponseEntity entity = (ResponseEntity) responseObject;
        ShareDialogFragment.dismissAndCancelAnimation(fragment);
        VideoItem videoItem = fragment.videoItem;
        // A null entity counts as a failure. Without a video item the event is skipped, but the
        // listener is still told about the success.
        if (entity != null && entity.isSuccess()) {
            if (videoItem != null) {
                EventBus bus = EventBus.getDefault();
                LongHolder deletedEvent = new LongHolder();
                deletedEvent.value = videoItem.tvId;
                bus.post(deletedEvent);
            }
            if (fragment.shareListener != null) {
                fragment.shareListener.setCardText(fragment.sourceId, "删除成功");
            }
        } else {
            ToastHelper.showToast(fragment.hostActivity, "删除失败");
        }
        // The panel closes after both successful and failed responses.
        fragment.dismissSelf();
    }
}
