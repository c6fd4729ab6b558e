package com.iqiyi.videoview.viewcomponent;

/**
 * 播放器组件对应的通用接口
 */
public interface ComponentPresenter<T extends ComponentContract> {
}
