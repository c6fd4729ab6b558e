package org.velreren.video.module.danmaku.external;

import org.velreren.video.module.danmaku.exbean.player.model.PlayerEvent;
import org.velreren.video.module.danmaku.external.model.BundleEvent;
import org.velreren.video.module.danmaku.external.model.DanmakuEvent;

/** Receives the events the danmaku module posts through its IDanmakuInvoker. */
public interface IDanmakuPostEventListener {

    void onPostEvent(DanmakuEvent danmakuEvent);

    void onPostEvent(BundleEvent bundleEvent);

    void onPostEvent(PlayerEvent playerEvent);
}
