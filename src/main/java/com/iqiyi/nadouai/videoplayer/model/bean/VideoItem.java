/*
 * Common video model: parseJson fills display, share, count and id fields from one JSON object,
 * and getHalfScreenVideoSize turns the stored screenSize string into a pixel width and height for
 * the half-screen player. parseJson overwrites only the keys it reads; videoUrl is never read, so
 * ItemData sets it afterwards.
 */
package com.iqiyi.nadouai.videoplayer.model.bean;

import android.content.Context;
import android.util.Pair;

import com.iqiyi.videoview.util.PlayTools;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.video.base.pingback.PingBackData;

import java.util.Map;

import org.json.JSONObject;
import org.velreren.context.QyContext;

import app.diagnostics.FoldDeviceChecker;
import app.util5.ParserUtil;
import app.util5.ScreenMetrics;
import app.util5.ScreenUtils2;

/**
 * Description:通用video item
 */
public class VideoItem {
    public boolean hasLiked;
    public boolean hasFollowed;
    public String title;
    public String videoTag;//标签信息
    public String videoTagPrefix;//标签信息前缀
    public String userIcon;//上传视频的用户头像
    public String userNick;//上传视频的用户昵称
    public String shareTitle;//分享标题
    public String shareSubTitle;//分享副标题
    public String h5ShareUrl;//短视频分享 url
    public String thumbnailSquare;//方形小图
    public String thumbnail;//小图
    public String videoUrl;//视频播放链接
    public String goldenAwardText;//动态banner中间文字
    public String goldenAwardLeftUrl;//动态banner左侧icon
    public String goldenAwardRightUrl;//动态banner右侧icon
    public String aiStatement;//ai声明
    public String aiStatementDes;//ai声明说明
    public String switchRecContentTips;//换一换时的toast
    public String screenSize; //视频宽高，格式为 宽x高
    public int playMode = 1;//播控字段，1:正常
    public PingBackData pingbackElement;
    public int likeCount;//点赞数
    public String likeCountText;//点赞数展示的文本
    public String commentCountText;//评论数展示的文本
    public String shareCountText;//分享数展示的文本
    public long uploader;//视频上传用户id
    public long duration;//视频时长
    public long commentCount;//评论数
    public long shareCount;//分享数
    public long channelId;//视频专辑channelId
    public long albumId;//视频album_id
    public long tvId;//视频分集id
    public int videoStatus;
    public int ps;
    public String itemPingbackJson = "";
    public Map<String, String> playerParams;
    public boolean showBulletEntrance;//是否展示弹幕入口
    public boolean pullUpMyPage;//是否拉起我的页面
    public boolean showUploader;//是否展示上传者
    public boolean allowLike;//是否允许点赞
    public String shareLayerText;//分享面板标题
    public String reportUrl;//举报链接
    public String underReviewText;//视频审核中文案
    public ContinuationInfo continuationInfo;
    private Pair<Integer, Integer> mVideoSize;

    /**
     * Returns a new (width, height) pair and also stores it in mVideoSize.
     */
    public Pair<Integer, Integer> getHalfScreenVideoSize(Context context,int videoSizeWidth) {
        // Stays empty when screenSize is null, which sends the height to the 16:9 branch.
        String[] videoWidthHeight = new String[0];
        if (screenSize != null) {
            videoWidthHeight = screenSize.split("x");
        }

        //mVideoSize宽高设置逻辑
        int videoWidth = Math.min(ScreenUtils2.getScreenWidth(context), ScreenUtils2.getScreenHeight(context));
        // On foldables videoSizeWidth is ignored; the width switches to ScreenMetrics.cachedWidth
        // only in portrait when isNotCompact holds, else it stays the shorter side.
        if (FoldDeviceChecker.isFoldableDevice(QyContext.getAppContext())) {
            //折叠屏忽略传入宽度
            if (!PlayTools.isLandscape(QyContext.getAppContext()) && ScreenUtils2.isNotCompact()) {
                videoWidth = ScreenMetrics.cachedWidth;
            }
        } else {
            // Non-foldables use the caller's width when positive; 0 or negative keeps the default.
            videoWidth = videoSizeWidth > 0 ? videoSizeWidth : videoWidth;
        }

        int videoHeight;
        // Only text with exactly one 'x' splits into two parts; "1080" or "1x2x3" falls through to
        // 16:9.
        if (videoWidthHeight.length == 2) {
            // 根据视频实际宽高比赋值
            int mWidth = NumberUtils.toInt(videoWidthHeight[0]);
            int mHeight = NumberUtils.toInt(videoWidthHeight[1]);

            // A zero width or height would break the ratio below, so 16:9 is used instead; e.g.
            // width 1080 gives 1080/16*9 = 607.5, plus 0.5 truncates to 608.
            if (mWidth == 0 || mHeight == 0) {
                videoHeight = (int) (videoWidth / 16.0F * 9.0F + 0.5);
            } else {
                //  videoWidth / videoHeight = mWidth / mHeight

                float ratio = ((float) mWidth) / mHeight;
                // Keeps the source aspect ratio: "720x1280" with width 1080 gives ratio 0.5625 and
                // height 1920; adding 0.5 before truncation rounds half up.
                videoHeight = (int) (videoWidth / ratio + 0.5);
            }

        } else {
            //  videoWidth / videoHeight = 16 / 9
            videoHeight = (int) (videoWidth / 16.0F * 9.0F + 0.5);
        }

        mVideoSize = new Pair<>(videoWidth, videoHeight);
        return mVideoSize;
    }

    /**
     * Uses opt getters, so missing keys leave defaults (false, 0 or optString's fallback) instead
     * of throwing; the argument must be non-null or the first call throws NullPointerException.
     */
    public void parseJson(JSONObject jsonObject) {
        showBulletEntrance = jsonObject.optBoolean("showBulletEntrance");
        pullUpMyPage = jsonObject.optBoolean("pullUpMyPage");
        showUploader = jsonObject.optBoolean("showUploader");
        allowLike = jsonObject.optBoolean("allowLike");
        videoStatus = jsonObject.optInt("videoStatus");
        tvId = jsonObject.optLong("tvId");
        title = jsonObject.optString("title");

        reportUrl = jsonObject.optString("reportUrl");
        underReviewText = jsonObject.optString("underReviewText");
        shareLayerText = jsonObject.optString("shareLayerText");
        shareTitle = jsonObject.optString("shareTitle");
        shareSubTitle = jsonObject.optString("shareSubTitle");
        h5ShareUrl = jsonObject.optString("h5ShareUrl");
        thumbnailSquare = jsonObject.optString("thumbnailSquare");
        albumId = jsonObject.optLong("albumId");
        channelId = jsonObject.optLong("channelId");
        thumbnail = jsonObject.optString("thumbnail");
        screenSize = jsonObject.optString("screenSize");
        // A missing playMode gives 0, replacing the default of 1, so showFullScreenBtn then
        // returns false.
        playMode = jsonObject.optInt("playMode");

        uploader = jsonObject.optLong("uploader");
        userNick = jsonObject.optString("userNick");
        userIcon = jsonObject.optString("userIcon");
        duration = jsonObject.optLong("duration");
        likeCount = jsonObject.optInt("likeCount");
        likeCountText = jsonObject.optString("likeCountText");
        hasLiked = jsonObject.optInt("hasLiked") == 1;//是否已点赞
        hasFollowed = jsonObject.optInt("hasFollowed") == 1;//是否已关注
        commentCount = jsonObject.optLong("commentCount");
        commentCountText = jsonObject.optString("commentCountText");
        shareCount = jsonObject.optLong("shareCount");
        shareCountText = jsonObject.optString("shareCountText");
        aiStatement = jsonObject.optString("aiStatement");
        aiStatementDes = jsonObject.optString("aiStatementDes");
        videoTag = jsonObject.optString("videoTag");
        videoTagPrefix = jsonObject.optString("videoTagPrefix");
        switchRecContentTips = jsonObject.optString("switchRecContentTips");
        ps = jsonObject.optInt("ps");
        JSONObject bannerJson = jsonObject.optJSONObject("goldenAwardInfo");
        // Banner fields change only when the block is present; otherwise they keep earlier values.
        if (bannerJson != null) {//金冠banner信息
            goldenAwardText = bannerJson.optString("text");
            goldenAwardLeftUrl = bannerJson.optString("leftIcon");
            goldenAwardRightUrl = bannerJson.optString("rightIcon");
        }

        // The raw block is kept as a string, and area, event_id and rec_source map onto
        // PingBackData's subtitle, title and url slots.
        JSONObject jsonObject1 = jsonObject.optJSONObject("itemPingback");
        if (jsonObject1 != null) {
            pingbackElement = new PingBackData();
            itemPingbackJson = jsonObject1.toString();
            pingbackElement.subtitle = jsonObject1.optString("area");
            pingbackElement.title = jsonObject1.optString("event_id");
            jsonObject1.optString("ext");//ext 读取后未保存
            pingbackElement.url = jsonObject1.optString("rec_source");
            pingbackElement.tag = "3";//推荐统计
        }
        // Assigned on every call, so an earlier map is replaced by whatever jsonToMap returns,
        // even when the block is absent.
        playerParams = ParserUtil.jsonToMap(jsonObject.optJSONObject("playerParams"));

        JSONObject jsonObj = jsonObject.optJSONObject("continuationInfo");
        if (jsonObj != null) {
            // Set only when the block exists; otherwise an earlier continuationInfo survives.
            continuationInfo = new ContinuationInfo(jsonObj);
        }

    }
    //仅正常播控模式显示全屏按钮
    public boolean showFullScreenBtn(){
        return playMode == 1;
    }
}
