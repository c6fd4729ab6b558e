/*
 * Groups every option a media gallery picker needs into one serializable tree: the outer class
 * holds the source page plus one nested object each for photo capture, video limits, image limits,
 * preview, tip texts and statistics. Every class in the tree implements Serializable, so the whole
 * configuration can be serialized as a unit. All fields are mutable vars with defaults, so a
 * caller can build it with no arguments and change only the settings it needs.
 */
package com.iqiyi.evvolio.publish.gallery

import java.io.Serializable

/**
 * This sourcePage is separate from PreviewConfig.sourcePage, so setting one leaves the other
 * unchanged. The generated copy() is shallow, so a copy shares its nested config objects with the
 * original.
 */
data class GalleryConfig(
    var sourcePage: String? = null,
    var takePhotoConfig: TakePhotoConfig = TakePhotoConfig(),
    var videoConfig: VideoConfig = VideoConfig(),
    var imageConfig: ImageConfig = ImageConfig(),
    var previewConfig: PreviewConfig = PreviewConfig(),
    var tipConfig: TipConfig = TipConfig(),
    var statisticsConfig: StatisticsConfig = StatisticsConfig()
) : Serializable {

    /**
     * Both flags default to false, so taking photos stays off unless a caller enables it.
     */
    data class TakePhotoConfig(
        // 是否可以拍摄照片
        var enableTakePhoto: Boolean = false,
        // 拍照后是否显示预览页面
        var showPreviewAfterTakePhoto: Boolean = false
    ) : Serializable

    /**
     * The preview starts at index 0 and closes after a bottom-button click unless told otherwise.
     */
    data class PreviewConfig(
        var sourcePage: String? = null,
        // 点击预览页面底部按钮时展示的文案
        var bottomBtnText: String? = null,
        // 初始预览图的index
        var initIndex: Int = 0,
        // 点击底部按钮后是否关闭预览页面，默认关闭
        var closePreviewAfterBottomBtnClick: Boolean = true,
    ) : Serializable

    data class StatisticsConfig(
        // 打点用的参数
        var s2: String? = ""
    ) : Serializable

    /**
     * All three tips default to null.
     */
    data class TipConfig(
        // top提示内容
        var topTip: String? = null,
        // 媒体为空时的提示内容
        var mediaEmptyTip: String? = null,
        // 视频资源不能选中的提示内容
        var videoDisableTip: String? = null
    ) : Serializable

    /**
     * The defaults set a lower bound of 1 pixel and upper bounds at the type maxima, so they leave
     * sizes open. The default MIME list is a new list for each instance, so changing one
     * instance's list does not affect another.
     */
    data class ImageConfig(
        // 支持的图片最小宽度(像素)
        var imageMinWidth: Int = 1,
        // 支持的图片最小高度(像素)
        var imageMinHeight: Int = 1,
        // 支持的图片最大宽度(像素)
        var imageMaxWidth: Int = Int.MAX_VALUE,
        // 支持的图片最大高度(像素)
        var imageMaxHeight: Int = Int.MAX_VALUE,
        // 支持的图片最大大小(字节)
        var imageMaxSize: Long = Long.MAX_VALUE,
        // 是否允许宽高颠倒
        var allowWidthHeightExchange: Boolean = true,
        // 图片超过大小限制时是否展示吐司
        var showImageOutOfSize: Boolean = false,
        // 图片超过分辨率限制时是否展示吐司
        var showImageOutOfResolution: Boolean = false,
        // 是否只能展示静图
        var forceStatic: Boolean = false,
        // 使用视频的第一帧作为视频封面
        var useFirstFrameForVideoThumb: Boolean = false,
        // 支持图片的类型
        var allowImgMimeType: MutableList<String> = mutableListOf("image/*"),
        // 是否显示图片格式不支持吐司
        var showImgOutMimeType: Boolean = false
    ) : Serializable

    /**
     * Durations are in milliseconds and default to the range 0 to Long.MAX_VALUE. Each instance
     * also gets its own default MIME list.
     */
    data class VideoConfig(
        // 支持的视频最大时长(毫秒)
        var videoMaxDuration: Long = Long.MAX_VALUE,
        // 支持的视频最小时长(毫秒)
        var videoMinDuration: Long = 0,
        // 支持的视频最小宽度(像素)
        var videoMinWidth: Int = 1,
        // 支持的视频最小高度(像素)
        var videoMinHeight: Int = 1,
        // 支持的视频最大宽度(像素)
        var videoMaxWidth: Int = Int.MAX_VALUE,
        // 支持的视频最大高度(像素)
        var videoMaxHeight: Int = Int.MAX_VALUE,
        // 支持的视频最大大小(字节)
        var videoMaxSize: Long = Long.MAX_VALUE,
        // 是否允许宽高颠倒
        var allowWidthHeightExchange: Boolean = true,
        // 视频分辨率超过限制时是否展示吐司
        var showVideoOutOfResolution: Boolean = false,
        // 视频超出大小限制时是否展示吐司
        var showVideoOutOfSize: Boolean = false,
        // 视频时长超出限制时是否展示吐司
        var showVideoOutOfDuration: Boolean = false,
        // 支持视频的格式
        var allowVideoMimeType: MutableList<String> = mutableListOf("video/*"),
        // 是否显示视频格式不支持吐司
        var showVideoOutOfMimeType: Boolean = false,
        // 是否disable视频的选中操作
        var videoDisableSelect: Boolean = false
    ) : Serializable
}
