/*
 * Common contract for player components: a presenter through PresenterAware, configuration through
 * a property object or deprecated Long flags, and init and release hooks.
 */
package com.iqiyi.videoview.viewcomponent;

import app.presenter.PresenterAware;

import com.iqiyi.videoview.player.VideoViewPropertyConfig;

/**
 * 播放器组件通用接口
 */
public interface ComponentContract<T extends ComponentPresenter> extends PresenterAware<T> {

    @Deprecated
    void setFunctionConfig(Long config);

    void setPropertyConfig(VideoViewPropertyConfig config);

    void initComponent(long functionConfig);

    void release();
}
