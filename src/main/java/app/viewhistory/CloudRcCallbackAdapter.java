/*
 * Adapts an ItemSink of VideoInfo to a module Callback: putItems forwards the item list to
 * onSuccess, while putTypedItems reports only the tag through onFail and drops its items.
 */
package app.viewhistory;

import java.util.List;

import app.listener2.ItemSink;

import player.model.VideoInfo;

import org.velreren.video.module.icommunication.Callback;

final class CloudRcCallbackAdapter implements ItemSink<VideoInfo> {
    private final Callback callback;

    CloudRcCallbackAdapter(Callback callbackAdapted) {
        callback = callbackAdapted;
    }

    @Override
    public void putItems(String tag, List items) {
        callback.onSuccess(items);
    }

    @Override
    public void putTypedItems(String tag, List<VideoInfo> items) {
        callback.onFail(tag);
    }
}
