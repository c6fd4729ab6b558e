package com.iqiyi.video.qyplayersdk.view.masklayer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;

/**
 * Mask layers are addressed by an int layerType. Most calls show, hide or update the layer of that
 * type inside the given parent container.
 */
public interface IMaskLayerManager {
    /**
     * Player全系统遮罩层管理中心
     */
    void showPelraVoLayer(int layerType, ViewGroup parentContainer, boolean show, IMaskLayerEventClickListener maskLayerEventClickListener, IVideoViewStatus videoViewStatus, boolean needBigCoverPicture);

    /**
     * Player全系统遮罩层管理中心
     */
    void updatePelraVoLayer(int layerType);

    /**
     * 隐藏遮罩层
     */
    void hideMaskLayer(int layerType);

    /**
     * 重置管理器自带的优先级列表
     */
    void resetLayerTypeList();

    /**
     * 隐藏所有遮罩层
     */
    void hideMaskLayer();

    /**
     * 隐藏当前的遮罩层
     */
    void hideCurrentMaskLayer();

    /**
     * 获取当前遮罩层类型
     *
     * @return 遮罩层类型
     */
    int getCurrentMaskLayerType();

    /**
     * 自定义遮罩层
     *
     * @param layerType       自定义遮罩层的类型
     * @param show            是否立即显示
     * @param parentContainer 其父面板
     * @param playerView      自定义遮罩层视图
     */
    void addCustomMaskLayerOnPlayer(int layerType, boolean show, ViewGroup parentContainer, RelativeLayout playerView);

    /**
     * 添加自定义布局视图到指定的遮罩层中
     *
     * @param layerType    遮罩层类型
     * @param customView   自定义布局视图
     * @param params       自定义布局视图的布局参数
     */
    void addCustomViewOnMaskLayer(@Deprecated int layerType, View customView, RelativeLayout.LayoutParams params);

    /**
     * 添加自定义布局视图到指定的遮罩层中
     *
     * @param layerType    遮罩层类型
     * @param priority     需要添加的自定义布局视图在遮罩层的优先级
     * @param customView   自定义布局视图
     * @param params       自定义布局视图的布局参数
     */
    void addCustomViewOnMaskLayerSet(int layerType, @Deprecated int priority, View customView, RelativeLayout.LayoutParams params);

    /**
     * player横竖屏时候调用
     *
     * @param isToLandscape 是否横屏
     * @param screenWidth   当前 Player 视频控制面板的宽
     * @param screenHeight  当前 Player 视频控制面板的高
     */
    void onScreenChanged(boolean isToLandscape, int screenWidth, int screenHeight);

    /**
     * 是否有提示框显示
     *
     * @return false表示没有遮罩层
     *         true表示有遮罩层
     */
    boolean isMakerLayerShow();

    /**
     * 窗口模式调用
     * @param isInPipMode 是否小窗模式
     */
    void onPipModeChanged(boolean isInPipMode);

    /**
     * 对外的 MaskLayerPresenter 配置入口
     * 通过 QYPelraVoLayerConfig 实现遮罩层
     */
    void configureMaskLayer(QYPelraVoLayerConfig qyPelraVoLayerConfig);

    /**
     * Releases the manager and the mask layers it holds.
     */
    void release();
}
