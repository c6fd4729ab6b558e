/*
 * Carries one selected video's path, ids, cover, size, play mode and duration as a mutable,
 * Serializable value.
 */
package com.iqiyi.evvolio.publish.style.entity

import java.io.Serializable

/**
 * Unset defaults: width and height are -1, duration is 0, the local path is null, and the other
 * strings are empty.
 */
data class ChangeStylePublishConfig(
    var localVideoPath:String? = null, //选择的视频文件路径
    var videoQipuId: String? = "", //选择的视频qipuId
    var videoCover: String? = "", //选择的视频封面
    var videoWidth:Int = -1, //视频原始宽度
    var videoHeight:Int = -1, //视频原始高度
    var playMode : Int = 0, //播放模式
    var videoDuration: Long = 0, //视频时长
    var videoFileId: String?="", //选择的视频的fileId
    var qipuIdFrom: String? = "", //视频qipuId来源
) : Serializable
