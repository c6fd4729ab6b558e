package com.iqiyi.videoview.module.danmaku;

import android.util.Pair;

/**
 * The host's danmaku hook handed in through DanmakuConfig.Builder.eventHandler. When one is set,
 * VideoPlayerPresenter builds a DanmakuModulePresenter from its switches instead of the base
 * presenter.
 */
public interface DanmakuEventHandler {

    /**
     * first: danmaku is open by default; second: the user is allowed to open danmaku.
     */
    Pair<Boolean, Boolean> getSwitchPair();
}
