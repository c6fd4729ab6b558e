/*
 * Immutable record of episode-level play data, created only by the nested Builder: setters fill
 * builder fields, build() copies them into final fields, and copyFrom loads an existing record so
 * that a changed copy can be built. Several values are int codes that the record turns into
 * booleans by comparing with 1 or -1, so only those exact numbers count. Lists, arrays, the map,
 * the JSON object and the interactive beans are held by reference, so a change made through any
 * holder shows in every record and builder sharing them. Nothing is checked at build time; callers
 * own every range and consistency rule.
 */
package com.iqiyi.video.qyplayersdk.model;

import android.util.Pair;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import org.teldetix.video.mode.PlayerDataSizeInfo;
import org.teldetix.video.mode.PlayerDots;
import org.teldetix.video.mode.PlayerRate;
import org.teldetix.video.mode.PlayerTopicInfo;
import org.teldetix.video.mode.PreviewImage;
import org.teldetix.video.mode.StarInfo;

/**
 * The episode side of a play as the play-info response gives it: ids, titles, images,
 * duration, danmaku, cut and capture state and the attached infos. Built only through Builder.
 */
public class PlayerVideoInfo {

    private final String id;
    private final String liveType;
    private final int segment;
    /**
     * A boolean filled by Builder.isCutVideo, separate from the int segment; the two are never
     * compared here.
     */
    private final boolean cutVideo;
    private final String fatherEpisodeId;
    private final int recordScreen;
    /**
     * Start and end are longs stored as given; nothing here checks that start comes before end or
     * that either lies inside the duration, which is kept as a String.
     */
    private final long cutVideoStartPoint;
    private final long cutVideoEndPoint;
    private final int viewAttitude;
    /**
     * The list is held by reference and stays null unless Builder.playDataSizeInfos was called.
     */
    private final List<PlayerDataSizeInfo> playerDataSizeInfos;
    private final List<PlayerTopicInfo> playerTopicInfos;
    private final int audioMode;
    private final int videoAvailable;
    private final String incompleteFeatureFilm;
    /**
     * A String, not a number; callers parse it themselves and must handle null or non-numeric
     * text.
     */
    private final String duration;
    private final int videoCtype;
    private final int videoUnlockedType;
    /**
     * Read through getVipDeadlineNotify; 0 unless the builder set another value.
     */
    private final int videoVipDeadlineNotify;
    private final String ht;
    private final int ctt;
    private final String sportVipFlag;
    private final String sourceId;
    private final String startTime;
    private final String endTime;
    private final String title;
    private final int order;
    private final String img;
    private final String frtImg;
    private final String subtitle;
    private final String description;
    private final String webUrl;
    private final int openDanmaku;
    /**
     * showDanmakuContent, showDanmakuSend and supportDanmakuFake each back a boolean getter that
     * tests for exactly 1, so a stored 2 or -1 reads as false.
     */
    private final int showDanmakuContent;
    private final int showDanmakuSend;
    private final int supportDanmakuFake;
    private final String anchorName;
    /**
     * Exposed as getDanmuRoleType.
     */
    private final int danmuType;
    private final int playTime;
    private final int playMode;
    private final int canShare;
    private final int markShow;
    private final int contentType;
    private final int episodeType;
    /**
     * Set on its own, apart from episodeType; nothing keeps the two values consistent.
     */
    private final int episodeTypeV2;
    private final String shareWxImage;
    private final String needProduceWxImg;
    private final String notShareControlIds;
    private final String shareH5Url;
    private final String primaryEntityId;
    private final String danmakuGlobalPublishTime;
    private final String danmakuPackageCount;
    private final boolean aiRecognize;
    private final boolean supportAIFastForward;
    private final int forbiddenStatus;
    /**
     * org.json object held by reference; a put on the object that getDeviceInfo returns changes it
     * for every record sharing it.
     */
    private final JSONObject deviceInfo;
    private final AIGuideInfo aiGuideInfo;
    private final String subType;
    private final String subKey;
    private final boolean original;
    private final boolean onlyYouUseNewStyle;
    private final String phaseName;
    private final String bulletNumText;
    private final String screenshotTitle;
    private final String cldPreivew;
    private final String cldOfficialId;
    private final String cldOfficialStatus;
    private final String dualScreenExclude;
    private final int platinumCast;
    /**
     * Read raw by getCloudTicketType and as a flag by isCloudTicketFilm.
     */
    private final int cloudTicketFilm;
    private final int gesturesDraw;
    private final int gesturesDrawTime;
    private final ShareOperationalInfo shareOperationalInfo;
    /**
     * Arrays are stored by reference, not cloned.
     */
    private final int[] aiSubtitlePos;
    /**
     * getVipTypes returns this array as is, so writing into the returned array changes this record
     * and any other record sharing the array.
     */
    private final int[] vipTypes;
    private final PlayerDots playerDots;
    private final PreviewImage preViewImg;
    /**
     * Map held by reference; getStarInfoMap returns it directly, or null if it was never set.
     */
    private final Map<String, StarInfo> starInfoMap;
    private final int cutPictureStatus;
    private final int videoCaptureLimitState;
    private final int cutSegmentLimitDetalStatus;
    /**
     * List of android.util.Pair values with boxed Integer parts, kept as given; each Pair is
     * immutable, but the list is not.
     */
    private final List<Pair<Integer, Integer>> captureVideoTimeList;
    private final int cutGifStatus;
    private final int gifEditStatus;
    private final VideoHotInfo videoHotInfo;
    /**
     * InteractVideoInfo and Interact are mutable beans with setters, so calling a setter on the
     * instance held here changes this record despite its final fields.
     */
    private final InteractVideoInfo interactVideoInfo;
    private final Interact interact;
    private final BranchEpisodeInfo branchEpisode;
    private final boolean enableIVOS;
    /**
     * These lists are held by reference as given, and may be null.
     */
    private final List<ChatRoomInfoV1> chatRoomInfoV1;
    private final List<AiCGuideInfo> aiCGuideInfo;
    private final RecordInfo recordInfo;
    private final int payMark;
    private final boolean splitSwitch;
    private final String splitPosition;
    private final boolean splitWithTile;
    private final String splitAbType;
    /**
     * Typed as ArrayList rather than List, so the builder setter accepts only an ArrayList.
     */
    private final ArrayList<PlayerRate> mp4Res;

    /**
     * Only Builder.build calls this private constructor. Each field takes the builder's value at
     * this moment, so setters called on the builder afterwards do not reach this record, except
     * through the shared mutable objects.
     */
    private PlayerVideoInfo(Builder builder) {
        this.id = builder.id;
        this.liveType = builder.liveType;
        this.segment = builder.segment;
        this.cutVideo = builder.cutVideo;
        this.fatherEpisodeId = builder.fatherEpisodeId;
        this.recordScreen = builder.recordScreen;
        this.cutVideoStartPoint = builder.cutVideoStartPoint;
        this.cutVideoEndPoint = builder.cutVideoEndPoint;
        this.viewAttitude = builder.viewAttitude;
        this.playerDataSizeInfos = builder.playerDataSizeInfos;
        this.playerTopicInfos = builder.playerTopicInfos;
        this.audioMode = builder.audioMode;
        this.videoAvailable = builder.videoAvailable;
        this.incompleteFeatureFilm = builder.incompleteFeatureFilm;
        this.duration = builder.duration;
        this.videoCtype = builder.videoCtype;
        this.videoUnlockedType = builder.videoUnlockedType;
        this.videoVipDeadlineNotify = builder.videoVipDeadlineNotify;
        this.ht = builder.ht;
        this.ctt = builder.ctt;
        this.sportVipFlag = builder.sportVipFlag;
        this.sourceId = builder.sourceId;
        this.startTime = builder.startTime;
        this.endTime = builder.endTime;
        this.title = builder.title;
        this.order = builder.order;
        this.img = builder.img;
        this.frtImg = builder.frtImg;
        this.subtitle = builder.subtitle;
        this.description = builder.description;
        this.webUrl = builder.webUrl;
        this.openDanmaku = builder.openDanmaku;
        this.showDanmakuContent = builder.showDanmakuContent;
        this.showDanmakuSend = builder.showDanmakuSend;
        this.supportDanmakuFake = builder.supportDanmakuFake;
        this.anchorName = builder.anchorName;
        this.danmuType = builder.danmuType;
        this.playTime = builder.playTime;
        this.playMode = builder.playMode;
        this.canShare = builder.canShare;
        this.markShow = builder.markShow;
        this.contentType = builder.contentType;
        this.episodeType = builder.episodeType;
        this.episodeTypeV2 = builder.episodeTypeV2;
        this.shareWxImage = builder.shareWxImage;
        this.needProduceWxImg = builder.needProduceWxImg;
        this.notShareControlIds = builder.notShareControlIds;
        this.shareH5Url = builder.shareH5Url;
        this.primaryEntityId = builder.primaryEntityId;
        this.danmakuGlobalPublishTime = builder.danmakuGlobalPublishTime;
        this.danmakuPackageCount = builder.danmakuPackageCount;
        this.aiRecognize = builder.aiRecognize;
        this.supportAIFastForward = builder.supportAIFastForward;
        this.forbiddenStatus = builder.forbiddenStatus;
        this.deviceInfo = builder.deviceInfo;
        this.aiGuideInfo = builder.aiGuideInfo;
        this.subType = builder.subType;
        this.subKey = builder.subKey;
        this.original = builder.original;
        this.onlyYouUseNewStyle = builder.onlyYouUseNewStyle;
        this.phaseName = builder.phaseName;
        this.bulletNumText = builder.bulletNumText;
        this.screenshotTitle = builder.screenshotTitle;
        this.cldPreivew = builder.cldPreivew;
        this.cldOfficialId = builder.cldOfficialId;
        this.cldOfficialStatus = builder.cldOfficialStatus;
        this.dualScreenExclude = builder.dualScreenExclude;
        this.platinumCast = builder.platinumCast;
        this.cloudTicketFilm = builder.cloudTicketFilm;
        this.gesturesDraw = builder.gesturesDraw;
        this.gesturesDrawTime = builder.gesturesDrawTime;
        this.shareOperationalInfo = builder.shareOperationalInfo;
        this.aiSubtitlePos = builder.aiSubtitlePos;
        this.vipTypes = builder.vipTypes;
        this.playerDots = builder.playerDots;
        this.preViewImg = builder.preViewImg;
        this.starInfoMap = builder.starInfoMap;
        this.cutPictureStatus = builder.cutPictureStatus;
        this.videoCaptureLimitState = builder.videoCaptureLimitState;
        this.cutSegmentLimitDetalStatus = builder.cutSegmentLimitDetalStatus;
        this.captureVideoTimeList = builder.captureVideoTimeList;
        this.cutGifStatus = builder.cutGifStatus;
        this.gifEditStatus = builder.gifEditStatus;
        this.videoHotInfo = builder.videoHotInfo;
        this.interactVideoInfo = builder.interactVideoInfo;
        this.interact = builder.interact;
        this.branchEpisode = builder.branchEpisode;
        this.enableIVOS = builder.enableIVOS;
        this.chatRoomInfoV1 = builder.chatRoomInfoV1;
        this.aiCGuideInfo = builder.aiCGuideInfo;
        this.recordInfo = builder.recordInfo;
        this.payMark = builder.payMark;
        this.splitSwitch = builder.splitSwitch;
        this.splitPosition = builder.splitPosition;
        this.splitWithTile = builder.splitWithTile;
        this.splitAbType = builder.splitAbType;
        this.mp4Res = builder.mp4Res;
    }

    /**
     * Returns the value given to Builder.tvId, or null if that setter was never called.
     */
    public String getId() {
        return id;
    }

    public String getLiveType() {
        return liveType;
    }

    /**
     * The "vip_tvod" value of the play response (-1 when absent); 1 asks for the VIP deadline
     * notice.
     */
    public int getVipDeadlineNotify() {
        return videoVipDeadlineNotify;
    }

    /**
     * Independent of isSegmentVideo: a record can be a cut video while segment stays 0, since
     * nothing ties the two.
     */
    public boolean isCutVideo() {
        return cutVideo;
    }

    public String getFatherEpisodeId() {
        return fatherEpisodeId;
    }

    /**
     * 0 when unset, which a caller cannot tell apart from a cut that starts at 0.
     */
    public long getCutVideoStartPoint() {
        return cutVideoStartPoint;
    }

    public long getCutVideoEndPoint() {
        return cutVideoEndPoint;
    }

    /**
     * Hands out the stored list itself; the builder setter is named playDataSizeInfos.
     */
    public List<PlayerDataSizeInfo> getPlayerDataSizeInfos() {
        return playerDataSizeInfos;
    }

    /**
     * Filled by Builder.setAudioMode; 0 when unset.
     */
    public int getAudioMode() {
        return audioMode;
    }

    public String getDuration() {
        return duration;
    }

    public int getVideoCtype() {
        return videoCtype;
    }

    /**
     * Filled by Builder.videoHt.
     */
    public String getHt() {
        return ht;
    }

    public String getSourceId() {
        return sourceId;
    }

    /**
     * Start and end times are strings kept as given; no format is enforced, and each is null when
     * unset.
     */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 0 when unset.
     */
    public int getOrder() {
        return order;
    }

    public String getImg() {
        return img;
    }

    public String getFrtImg() {
        return frtImg;
    }

    public String getWebUrl() {
        return webUrl;
    }

    /**
     * Reads danmuType, filled by Builder.setDanmuType.
     */
    public int getDanmuRoleType() {
        return danmuType;
    }

    public int getPlayTime() {
        return playTime;
    }

    public int getPlayMode() {
        return playMode;
    }

    public int getMarkShow() {
        return markShow;
    }

    public int getContentType() {
        return contentType;
    }

    public int getEpisodeType() {
        return episodeType;
    }

    public int getEpisodeTypeV2() {
        return episodeTypeV2;
    }

    public String getDanmakuGlobalPublishTime() {
        return danmakuGlobalPublishTime;
    }

    /**
     * Kept as a String, so the caller must parse the count and handle null.
     */
    public String getDanmakuPackageCount() {
        return danmakuPackageCount;
    }

    /**
     * Stored directly as a boolean, unlike the danmaku flags, which are ints compared with 1.
     */
    public boolean isSupportAIFastForward() {
        return supportAIFastForward;
    }

    /**
     * Returns the stored JSONObject, not a copy; null when the builder never received one.
     */
    public JSONObject getDeviceInfo() {
        return deviceInfo;
    }

    public boolean isOnlyYouUseNewStyle() {
        return onlyYouUseNewStyle;
    }

    /**
     * Raw value of cloudTicketFilm; isCloudTicketFilm reduces the same value to a flag.
     */
    public int getCloudTicketType() {
        return cloudTicketFilm;
    }

    public int[] getVipTypes() {
        return vipTypes;
    }

    /**
     * Filled by Builder.previewImage.
     */
    public PreviewImage getPreViewImg() {
        return preViewImg;
    }

    public Map<String, StarInfo> getStarInfoMap() {
        return starInfoMap;
    }

    public VideoHotInfo getVideoHotInfo() {
        return videoHotInfo;
    }

    /**
     * Returns the InteractVideoInfo given to the builder; that object has setters, so changes made
     * to it show in this record.
     */
    public InteractVideoInfo getInteractVideoInfo() {
        return interactVideoInfo;
    }

    public RecordInfo getRecordInfo() {
        return recordInfo;
    }

    /** True for a film bought with a cloud ticket (type -1). */
    public boolean isCloudTicketFilm() {
        // The builder default of 0 gives false; only cloudTicketFilm(-1) on the builder makes this
        // true, and 1 gives false.
        return cloudTicketFilm == -1;
    }

    /** True for a cut-out segment of a longer video. */
    public boolean isSegmentVideo() {
        // Only 1 gives true; the default of 0 and any other value, such as 2, give false.
        return segment == 1;
    }

    public boolean isShowDanmakuContent() {
        // Only 1 counts; the default is 0, so this reads false until the builder sets 1.
        return showDanmakuContent == 1;
    }

    public boolean isShowDanmakuSend() {
        // Same rule: exactly 1 gives true.
        return showDanmakuSend == 1;
    }

    public boolean isSupportDanmakuFake() {
        // Same rule: exactly 1 gives true.
        return supportDanmakuFake == 1;
    }

    /**
     * Chainable holder of every episode value; each setter stores its argument unchanged and
     * returns this, and build() checks nothing. Unset values stay at Java defaults: null, 0 or
     * false. Several setters have names unlike their fields, for example tvId for id, videoHt for
     * ht, previewImage for preViewImg, enableOrDisableIVOS for enableIVOS and
     * enableForbiddenStatus for forbiddenStatus. A new field must be added here, in the outer
     * class, in the constructor and in copyFrom; otherwise a copyFrom round trip resets it.
     */
    public static final class Builder {

        private String id;
        private String liveType;
        private int segment;
        private boolean cutVideo;
        private String fatherEpisodeId;
        private int recordScreen;
        private long cutVideoStartPoint;
        private long cutVideoEndPoint;
        private int viewAttitude;
        private List<PlayerDataSizeInfo> playerDataSizeInfos;
        private List<PlayerTopicInfo> playerTopicInfos;
        private int audioMode;
        private int videoAvailable;
        private String incompleteFeatureFilm;
        private String duration;
        private int videoCtype;
        private int videoUnlockedType;
        private int videoVipDeadlineNotify;
        private String ht;
        private int ctt;
        private String sportVipFlag;
        private String sourceId;
        private String startTime;
        private String endTime;
        private String title;
        private int order;
        private String img;
        private String frtImg;
        private String subtitle;
        private String description;
        private String webUrl;
        private int openDanmaku;
        private int showDanmakuContent;
        private int showDanmakuSend;
        private int supportDanmakuFake;
        private String anchorName;
        private int danmuType;
        private int playTime;
        private int playMode;
        private int canShare;
        private int markShow;
        private int contentType;
        private int episodeType;
        private int episodeTypeV2;
        private String shareWxImage;
        private String needProduceWxImg;
        private String notShareControlIds;
        private String shareH5Url;
        private String primaryEntityId;
        private String danmakuGlobalPublishTime;
        private String danmakuPackageCount;
        private boolean aiRecognize;
        private boolean supportAIFastForward;
        private int forbiddenStatus;
        private JSONObject deviceInfo;
        private AIGuideInfo aiGuideInfo;
        private String subType;
        private String subKey;
        private boolean original;
        private boolean onlyYouUseNewStyle;
        private String phaseName;
        private String bulletNumText;
        private String screenshotTitle;
        private String cldPreivew;
        private String cldOfficialId;
        private String cldOfficialStatus;
        private String dualScreenExclude;
        private int platinumCast;
        private int cloudTicketFilm;
        private int gesturesDraw;
        private int gesturesDrawTime;
        private ShareOperationalInfo shareOperationalInfo;
        private int[] aiSubtitlePos;
        private int[] vipTypes;
        private PlayerDots playerDots;
        private PreviewImage preViewImg;
        private Map<String, StarInfo> starInfoMap;
        private int cutPictureStatus;
        private int videoCaptureLimitState;
        private int cutSegmentLimitDetalStatus;
        private List<Pair<Integer, Integer>> captureVideoTimeList;
        private int cutGifStatus;
        private int gifEditStatus;
        private VideoHotInfo videoHotInfo;
        private InteractVideoInfo interactVideoInfo;
        private Interact interact;
        private BranchEpisodeInfo branchEpisode;
        private boolean enableIVOS;
        private List<ChatRoomInfoV1> chatRoomInfoV1;
        private List<AiCGuideInfo> aiCGuideInfo;
        private RecordInfo recordInfo;
        private int payMark;
        private boolean splitSwitch;
        private String splitPosition;
        private boolean splitWithTile;
        private String splitAbType;
        private ArrayList<PlayerRate> mp4Res;

        /** Takes every value of info; a null info leaves the builder as it is. */
        public Builder copyFrom(PlayerVideoInfo info) {
            if (info == null) {
                return this;
            }
            // Replaces everything set earlier on this builder, so set overrides after this call;
            // collections, arrays, the map, the JSON object and the beans are copied as
            // references.
            this.id = info.id;
            this.liveType = info.liveType;
            this.segment = info.segment;
            this.cutVideo = info.cutVideo;
            this.fatherEpisodeId = info.fatherEpisodeId;
            this.recordScreen = info.recordScreen;
            this.cutVideoStartPoint = info.cutVideoStartPoint;
            this.cutVideoEndPoint = info.cutVideoEndPoint;
            this.viewAttitude = info.viewAttitude;
            this.playerDataSizeInfos = info.playerDataSizeInfos;
            this.playerTopicInfos = info.playerTopicInfos;
            this.audioMode = info.audioMode;
            this.videoAvailable = info.videoAvailable;
            this.incompleteFeatureFilm = info.incompleteFeatureFilm;
            this.duration = info.duration;
            this.videoCtype = info.videoCtype;
            this.videoUnlockedType = info.videoUnlockedType;
            this.videoVipDeadlineNotify = info.videoVipDeadlineNotify;
            this.ht = info.ht;
            this.ctt = info.ctt;
            this.sportVipFlag = info.sportVipFlag;
            this.sourceId = info.sourceId;
            this.startTime = info.startTime;
            this.endTime = info.endTime;
            this.title = info.title;
            this.order = info.order;
            this.img = info.img;
            this.frtImg = info.frtImg;
            this.subtitle = info.subtitle;
            this.description = info.description;
            this.webUrl = info.webUrl;
            this.openDanmaku = info.openDanmaku;
            this.showDanmakuContent = info.showDanmakuContent;
            this.showDanmakuSend = info.showDanmakuSend;
            this.supportDanmakuFake = info.supportDanmakuFake;
            this.anchorName = info.anchorName;
            this.danmuType = info.danmuType;
            this.playTime = info.playTime;
            this.playMode = info.playMode;
            this.canShare = info.canShare;
            this.markShow = info.markShow;
            this.contentType = info.contentType;
            this.episodeType = info.episodeType;
            this.episodeTypeV2 = info.episodeTypeV2;
            this.shareWxImage = info.shareWxImage;
            this.needProduceWxImg = info.needProduceWxImg;
            this.notShareControlIds = info.notShareControlIds;
            this.shareH5Url = info.shareH5Url;
            this.primaryEntityId = info.primaryEntityId;
            this.danmakuGlobalPublishTime = info.danmakuGlobalPublishTime;
            this.danmakuPackageCount = info.danmakuPackageCount;
            this.aiRecognize = info.aiRecognize;
            this.supportAIFastForward = info.supportAIFastForward;
            this.forbiddenStatus = info.forbiddenStatus;
            this.deviceInfo = info.deviceInfo;
            this.aiGuideInfo = info.aiGuideInfo;
            this.subType = info.subType;
            this.subKey = info.subKey;
            this.original = info.original;
            this.onlyYouUseNewStyle = info.onlyYouUseNewStyle;
            this.phaseName = info.phaseName;
            this.bulletNumText = info.bulletNumText;
            this.screenshotTitle = info.screenshotTitle;
            this.cldPreivew = info.cldPreivew;
            this.cldOfficialId = info.cldOfficialId;
            this.cldOfficialStatus = info.cldOfficialStatus;
            this.dualScreenExclude = info.dualScreenExclude;
            this.platinumCast = info.platinumCast;
            this.cloudTicketFilm = info.cloudTicketFilm;
            this.gesturesDraw = info.gesturesDraw;
            this.gesturesDrawTime = info.gesturesDrawTime;
            this.shareOperationalInfo = info.shareOperationalInfo;
            this.aiSubtitlePos = info.aiSubtitlePos;
            this.vipTypes = info.vipTypes;
            this.playerDots = info.playerDots;
            this.preViewImg = info.preViewImg;
            this.starInfoMap = info.starInfoMap;
            this.cutPictureStatus = info.cutPictureStatus;
            this.videoCaptureLimitState = info.videoCaptureLimitState;
            this.cutSegmentLimitDetalStatus = info.cutSegmentLimitDetalStatus;
            this.captureVideoTimeList = info.captureVideoTimeList;
            this.cutGifStatus = info.cutGifStatus;
            this.gifEditStatus = info.gifEditStatus;
            this.videoHotInfo = info.videoHotInfo;
            this.interactVideoInfo = info.interactVideoInfo;
            this.interact = info.interact;
            this.branchEpisode = info.branchEpisode;
            this.enableIVOS = info.enableIVOS;
            this.chatRoomInfoV1 = info.chatRoomInfoV1;
            this.aiCGuideInfo = info.aiCGuideInfo;
            this.recordInfo = info.recordInfo;
            this.payMark = info.payMark;
            this.splitSwitch = info.splitSwitch;
            this.splitPosition = info.splitPosition;
            this.splitWithTile = info.splitWithTile;
            this.splitAbType = info.splitAbType;
            this.mp4Res = info.mp4Res;
            return this;
        }

        /**
         * Fills id, read by getId.
         */
        public Builder tvId(String id) {
            this.id = id;
            return this;
        }

        public Builder liveType(String liveType) {
            this.liveType = liveType;
            return this;
        }

        /**
         * Only 1 makes isSegmentVideo true on the built record.
         */
        public Builder segment(int segment) {
            this.segment = segment;
            return this;
        }

        /**
         * A setter despite the is prefix; it fills cutVideo.
         */
        public Builder isCutVideo(boolean cutVideo) {
            this.cutVideo = cutVideo;
            return this;
        }

        public Builder fatherEpisodeId(String fatherEpisodeId) {
            this.fatherEpisodeId = fatherEpisodeId;
            return this;
        }

        public Builder recordScreen(int recordScreen) {
            this.recordScreen = recordScreen;
            return this;
        }

        /**
         * No order against cutVideoEndPoint is enforced; both are stored as given.
         */
        public Builder cutVideoStartPoint(long cutVideoStartPoint) {
            this.cutVideoStartPoint = cutVideoStartPoint;
            return this;
        }

        public Builder cutVideoEndPoint(long cutVideoEndPoint) {
            this.cutVideoEndPoint = cutVideoEndPoint;
            return this;
        }

        public Builder viewAttitude(int viewAttitude) {
            this.viewAttitude = viewAttitude;
            return this;
        }

        /**
         * Fills playerDataSizeInfos; the list is kept by reference.
         */
        public Builder playDataSizeInfos(List<PlayerDataSizeInfo> playerDataSizeInfos) {
            this.playerDataSizeInfos = playerDataSizeInfos;
            return this;
        }

        public Builder playerTopicInfos(List<PlayerTopicInfo> playerTopicInfos) {
            this.playerTopicInfos = playerTopicInfos;
            return this;
        }

        /**
         * Fills audioMode, read by getAudioMode.
         */
        public Builder setAudioMode(int audioMode) {
            this.audioMode = audioMode;
            return this;
        }

        public Builder videoAvailable(int videoAvailable) {
            this.videoAvailable = videoAvailable;
            return this;
        }

        public Builder incompleteFeatureFilm(String incompleteFeatureFilm) {
            this.incompleteFeatureFilm = incompleteFeatureFilm;
            return this;
        }

        public Builder duration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder videoCtype(int videoCtype) {
            this.videoCtype = videoCtype;
            return this;
        }

        public Builder videoUnlockedType(int videoUnlockedType) {
            this.videoUnlockedType = videoUnlockedType;
            return this;
        }

        /**
         * Fills the value that getVipDeadlineNotify reads.
         */
        public Builder videoVipDeadlineNotify(int videoVipDeadlineNotify) {
            this.videoVipDeadlineNotify = videoVipDeadlineNotify;
            return this;
        }

        /**
         * Fills ht, read by getHt.
         */
        public Builder videoHt(String ht) {
            this.ht = ht;
            return this;
        }

        public Builder ctt(int ctt) {
            this.ctt = ctt;
            return this;
        }

        public Builder sportVipFlag(String sportVipFlag) {
            this.sportVipFlag = sportVipFlag;
            return this;
        }

        public Builder sourceId(String sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder startTime(String startTime) {
            this.startTime = startTime;
            return this;
        }

        public Builder endTime(String endTime) {
            this.endTime = endTime;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder order(int order) {
            this.order = order;
            return this;
        }

        public Builder img(String img) {
            this.img = img;
            return this;
        }

        public Builder frtImg(String frtImg) {
            this.frtImg = frtImg;
            return this;
        }

        public Builder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder webUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        /**
         * Takes an int, not a boolean, and stores it in openDanmaku unchanged.
         */
        public Builder isOpenDanmaku(int openDanmaku) {
            this.openDanmaku = openDanmaku;
            return this;
        }

        /**
         * Takes an int; the built record's isShowDanmakuContent is true only when this was 1, and
         * the next two setters follow the same rule.
         */
        public Builder isShowDanmakuContent(int showDanmakuContent) {
            this.showDanmakuContent = showDanmakuContent;
            return this;
        }

        public Builder isShowDanmakuSend(int showDanmakuSend) {
            this.showDanmakuSend = showDanmakuSend;
            return this;
        }

        public Builder isSupportDanmakuFake(int supportDanmakuFake) {
            this.supportDanmakuFake = supportDanmakuFake;
            return this;
        }

        public Builder anchorName(String anchorName) {
            this.anchorName = anchorName;
            return this;
        }

        /**
         * Fills danmuType, which the record exposes as getDanmuRoleType.
         */
        public Builder setDanmuType(int danmuType) {
            this.danmuType = danmuType;
            return this;
        }

        public Builder playTime(int playTime) {
            this.playTime = playTime;
            return this;
        }

        public Builder playMode(int playMode) {
            this.playMode = playMode;
            return this;
        }

        public Builder canShare(int canShare) {
            this.canShare = canShare;
            return this;
        }

        public Builder markShow(int markShow) {
            this.markShow = markShow;
            return this;
        }

        public Builder contentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder episodeType(int episodeType) {
            this.episodeType = episodeType;
            return this;
        }

        /**
         * Independent of episodeType; setting one leaves the other as it was.
         */
        public Builder episodeTypeV2(int episodeTypeV2) {
            this.episodeTypeV2 = episodeTypeV2;
            return this;
        }

        public Builder setShareWxImage(String shareWxImage) {
            this.shareWxImage = shareWxImage;
            return this;
        }

        public Builder setNeedProduceWxImg(String needProduceWxImg) {
            this.needProduceWxImg = needProduceWxImg;
            return this;
        }

        public Builder setNotShareControlIds(String notShareControlIds) {
            this.notShareControlIds = notShareControlIds;
            return this;
        }

        public Builder setShareH5Url(String shareH5Url) {
            this.shareH5Url = shareH5Url;
            return this;
        }

        public Builder primaryEntityId(String primaryEntityId) {
            this.primaryEntityId = primaryEntityId;
            return this;
        }

        public Builder danmakuGlobalPublishTime(String danmakuGlobalPublishTime) {
            this.danmakuGlobalPublishTime = danmakuGlobalPublishTime;
            return this;
        }

        public Builder danmakuPackageCount(String danmakuPackageCount) {
            this.danmakuPackageCount = danmakuPackageCount;
            return this;
        }

        /**
         * Fills aiRecognize; it takes both true and false, as its name says.
         */
        public Builder enableOrDisableAIRecognize(boolean aiRecognize) {
            this.aiRecognize = aiRecognize;
            return this;
        }

        public Builder supportAIFastForward(boolean supportAIFastForward) {
            this.supportAIFastForward = supportAIFastForward;
            return this;
        }

        /**
         * Takes an int code and stores it unchanged in forbiddenStatus.
         */
        public Builder enableForbiddenStatus(int forbiddenStatus) {
            this.forbiddenStatus = forbiddenStatus;
            return this;
        }

        /**
         * Stores the JSONObject reference, so later puts by the caller show in every record built
         * from this builder.
         */
        public Builder deviceInfo(JSONObject deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public Builder aiGuideInfo(AIGuideInfo aiGuideInfo) {
            this.aiGuideInfo = aiGuideInfo;
            return this;
        }

        public Builder subType(String subType) {
            this.subType = subType;
            return this;
        }

        public Builder subKey(String subKey) {
            this.subKey = subKey;
            return this;
        }

        public Builder original(boolean original) {
            this.original = original;
            return this;
        }

        public Builder onlyYouUseNewStyle(boolean onlyYouUseNewStyle) {
            this.onlyYouUseNewStyle = onlyYouUseNewStyle;
            return this;
        }

        public Builder phaseName(String phaseName) {
            this.phaseName = phaseName;
            return this;
        }

        public Builder bulletNumText(String bulletNumText) {
            this.bulletNumText = bulletNumText;
            return this;
        }

        public Builder screenshotTitle(String screenshotTitle) {
            this.screenshotTitle = screenshotTitle;
            return this;
        }

        public Builder cldPreivew(String cldPreivew) {
            this.cldPreivew = cldPreivew;
            return this;
        }

        public Builder cldOfficialId(String cldOfficialId) {
            this.cldOfficialId = cldOfficialId;
            return this;
        }

        public Builder cldOfficialStatus(String cldOfficialStatus) {
            this.cldOfficialStatus = cldOfficialStatus;
            return this;
        }

        public Builder dualScreenExclude(String dualScreenExclude) {
            this.dualScreenExclude = dualScreenExclude;
            return this;
        }

        public Builder platinumCast(int platinumCast) {
            this.platinumCast = platinumCast;
            return this;
        }

        /**
         * Pass -1 to make isCloudTicketFilm true; any other value, such as 0 or 1, gives false,
         * while getCloudTicketType still returns it.
         */
        public Builder cloudTicketFilm(int cloudTicketFilm) {
            this.cloudTicketFilm = cloudTicketFilm;
            return this;
        }

        public Builder gesturesDraw(int gesturesDraw) {
            this.gesturesDraw = gesturesDraw;
            return this;
        }

        public Builder gesturesDrawTime(int gesturesDrawTime) {
            this.gesturesDrawTime = gesturesDrawTime;
            return this;
        }

        public Builder shareOperationalInfo(ShareOperationalInfo shareOperationalInfo) {
            this.shareOperationalInfo = shareOperationalInfo;
            return this;
        }

        /**
         * Keeps the array reference; writing into the array afterwards changes built records too.
         */
        public Builder setAISubtitlePos(int[] aiSubtitlePos) {
            this.aiSubtitlePos = aiSubtitlePos;
            return this;
        }

        /**
         * Stored by reference in the same way; getVipTypes returns this same array.
         */
        public Builder vipTypes(int[] vipTypes) {
            this.vipTypes = vipTypes;
            return this;
        }

        public Builder playerDots(PlayerDots playerDots) {
            this.playerDots = playerDots;
            return this;
        }

        /**
         * Fills preViewImg, read by getPreViewImg.
         */
        public Builder previewImage(PreviewImage preViewImg) {
            this.preViewImg = preViewImg;
            return this;
        }

        /**
         * The map is stored by reference.
         */
        public Builder starInfoMap(Map<String, StarInfo> starInfoMap) {
            this.starInfoMap = starInfoMap;
            return this;
        }

        public Builder cutPictureStatus(int cutPictureStatus) {
            this.cutPictureStatus = cutPictureStatus;
            return this;
        }

        public Builder videoCaptureLimitState(int videoCaptureLimitState) {
            this.videoCaptureLimitState = videoCaptureLimitState;
            return this;
        }

        public Builder cutSegmentLimitDetalStatus(int cutSegmentLimitDetalStatus) {
            this.cutSegmentLimitDetalStatus = cutSegmentLimitDetalStatus;
            return this;
        }

        /**
         * Stored by reference; the Pair parts are boxed Integer values.
         */
        public Builder captureVideoTimeList(List<Pair<Integer, Integer>> captureVideoTimeList) {
            this.captureVideoTimeList = captureVideoTimeList;
            return this;
        }

        public Builder cutGifStatus(int cutGifStatus) {
            this.cutGifStatus = cutGifStatus;
            return this;
        }

        public Builder gifEditStatus(int gifEditStatus) {
            this.gifEditStatus = gifEditStatus;
            return this;
        }

        public Builder videoHotInfo(VideoHotInfo videoHotInfo) {
            this.videoHotInfo = videoHotInfo;
            return this;
        }

        /**
         * Keeps the mutable bean itself, so setters called on it later change every record built
         * from this builder.
         */
        public Builder interactVideoInfo(InteractVideoInfo interactVideoInfo) {
            this.interactVideoInfo = interactVideoInfo;
            return this;
        }

        public Builder interact(Interact interact) {
            this.interact = interact;
            return this;
        }

        public Builder branchEpisode(BranchEpisodeInfo branchEpisode) {
            this.branchEpisode = branchEpisode;
            return this;
        }

        /**
         * Fills enableIVOS with either value.
         */
        public Builder enableOrDisableIVOS(boolean enableIVOS) {
            this.enableIVOS = enableIVOS;
            return this;
        }

        public Builder chatRoomInfoV1(List<ChatRoomInfoV1> chatRoomInfoV1) {
            this.chatRoomInfoV1 = chatRoomInfoV1;
            return this;
        }

        public Builder aiCGuideInfo(List<AiCGuideInfo> aiCGuideInfo) {
            this.aiCGuideInfo = aiCGuideInfo;
            return this;
        }

        public Builder recordInfo(RecordInfo recordInfo) {
            this.recordInfo = recordInfo;
            return this;
        }

        public Builder payMark(int payMark) {
            this.payMark = payMark;
            return this;
        }

        public Builder splitSwitch(boolean splitSwitch) {
            this.splitSwitch = splitSwitch;
            return this;
        }

        public Builder splitPosition(String splitPosition) {
            this.splitPosition = splitPosition;
            return this;
        }

        /**
         * A setter despite the is prefix; it fills splitWithTile.
         */
        public Builder isSplitWithTile(boolean splitWithTile) {
            this.splitWithTile = splitWithTile;
            return this;
        }

        public Builder splitAbType(String splitAbType) {
            this.splitAbType = splitAbType;
            return this;
        }

        /**
         * Takes an ArrayList, to match the field type, and keeps the reference.
         */
        public Builder mp4Res(ArrayList<PlayerRate> mp4Res) {
            this.mp4Res = mp4Res;
            return this;
        }

        /**
         * Each call creates a new record from the current values; the builder can keep building,
         * and every record built from it shares the mutable objects it held.
         */
        public PlayerVideoInfo build() {
            return new PlayerVideoInfo(this);
        }
    }
}
