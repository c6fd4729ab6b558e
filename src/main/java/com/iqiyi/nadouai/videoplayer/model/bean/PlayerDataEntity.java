/*
 * Plain mutable holder for one playback's settings: ids, local or remote source, size, margins,
 * statistics fields and player flags. It has no logic, and several fields start with non-zero
 * defaults (videoType, cType, ps, vvauto, showWaterMark, isSavePlayerRecord) that a caller
 * inherits unless it overwrites them.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

import android.util.Pair;

import java.util.HashMap;

public class PlayerDataEntity {
    public boolean isHorizontalMaterial;
    public long mStartTime = 0L;
    public String mLocalVideoName;
    public String mLocalPath;
    public long mAlbumId;//视频专辑id
    public long mTvId;//视频分集id
    public long collectionId;//视频集id
    /**
     * Width and height pair; null until a caller assigns it.
     */
    public Pair<Integer, Integer> mVideoSize;
    public String mVideoUrl;
    public int playMode;//视频播控类型
    public String mVideoTitle;
    public int channelId;
    public int videoType = -1;
    public int mIsShort = 0;
    public long adInitTime;
    public int isPushSource;
    public boolean adFree;
    public boolean isAdMp4Param;//是否为mp4类型广告
    public boolean needRcCheckPolicy = false;
    public String mVideoThumbnailUrl;//视频缩略图
    public long pst;//进度
    public int audioPs;
    public int vertical_plyert;// 竖屏播放器类型
    public int horizontal_plyert;// 横屏播放器类型
    public int videoContentType;//视频类型
    public boolean isFastLive;
    public int vvauto = 2;//是否自动播放
    public int replay = 0;
    public boolean showWaterMark = true;//是否显示水印
    public int cType = -1;
    /**
     * Created eagerly, so entries can be put without a null check; whoever reads the field shares
     * this same map object.
     */
    public HashMap<String, String> vv2Map = new HashMap<>();//外部埋点参数，用于透传
    public String rpage;
    public String s2;
    public String s3;
    public String ps2;
    public String ps3;
    public String ps4;
    public String psc;
    public int ps = 99;
    public String s4;

    public int cupidEpisodeScene;
    public boolean isSavePlayerRecord = true;
    public int topMargin;//距离顶部的外边距
    public int bottomMargin;//距离底部的外边距
    public boolean forceUseSystemCore = false;//强制使用系统内核


}
