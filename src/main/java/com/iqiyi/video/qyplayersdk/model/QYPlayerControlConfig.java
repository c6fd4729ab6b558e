/*
 * Carries the options a player reads about scaling, surface creation, backstage and hang-up
 * behaviour, pause handling, water mark placement, fixed and shown sizes, skipping, looping,
 * audio-only play and progress refresh. Every value lives in a final field copied from the mutable
 * Builder at build time, so a built config never changes, while the builder can still be edited
 * and built again. Most builder fields start at Java's zero values, a few start true and the
 * progress gap starts at 1000; getDefault exposes one instance built from those starting values.
 * To derive a variant, copyFrom an existing config and then call only the setters that differ.
 */
package com.iqiyi.video.qyplayersdk.model;

import android.util.Pair;
import android.view.ViewGroup;

/**
 * How the player core and its surface behave: scale and surface type, backstage play,
 * pause handling, codec, water mark, sizes, skipping of titles and trailers, loop and
 * audio-only play. Built through Builder; getDefault holds the builder defaults.
 */
public class QYPlayerControlConfig {

    /**
     * Scale and surface type are int codes stored as given; this class does no range check, so any
     * int, including the default 0, passes through to the getters.
     */
    private final int videoScaleType;
    private final int surfaceType;
    private final boolean backstagePlay;
    private final boolean backstagePlay4Unlive;
    /**
     * Defaults to true in the Builder, unlike ignoreHangUp beside it, which defaults to false.
     */
    private final boolean hangUpCallback;
    private final boolean ignoreHangUp;
    private final boolean stopRenderOnPause;
    private final boolean pauseLoadOnPause;
    /**
     * Both water mark margin values start at 0 and are not validated; a negative or out-of-range
     * value is kept as passed.
     */
    private final float topMarginPercentage;
    private final int minWaterMarkTopMarginDp;
    /**
     * Holds the same MarginLayoutParams object that was passed to the Builder, not a copy, so
     * later changes to that object change what getTargetLayoutParams returns; null by default.
     */
    private final ViewGroup.MarginLayoutParams targetLayoutParams;
    private final boolean priorityDispatchRender;
    private final boolean noNeedSetVideoSize;
    /**
     * Also stored by reference and null until initFixedSize is called, so callers of
     * getInitFixedSize must handle null.
     */
    private final Pair<Integer, Integer> initFixedSize;
    /**
     * Zero when not set; these are plain ints with no check that width and height are positive.
     */
    private final int showWidth;
    private final int showHeight;
    private final boolean forceUseSystemCore;
    /**
     * showAspectRatio and videoAspectRatio are separate floats, both 0.0 unless set; nothing here
     * computes either one from widths and heights.
     */
    private final float showAspectRatio;
    private final boolean sendQosStatistics;
    private final int muteType;
    private final boolean autoSkipTitle;
    private final boolean autoSkipTitleAndTrailer;
    private final int playerType;
    private final boolean autoSkipTrailer;
    /**
     * loopPlay, preferDecByCfg and forceUseSystemCore are plain flags, each false unless set.
     */
    private final boolean loopPlay;
    private final boolean preferDecByCfg;
    /**
     * onlyPlayAudio, supportBubble and supportPreBubble are ints, not booleans, so callers compare
     * codes; each is 0 unless set.
     */
    private final int onlyPlayAudio;
    private final int supportBubble;
    private final int supportPreBubble;
    private final boolean skipInitLiveController;
    private final boolean useSameSurfaceTexture;
    private final boolean needReleaseSurface4TextureView;
    /**
     * surfaceZOrderOnTop and zOrderMediaOverlay are kept as separate flags; both start false, and
     * this class does not stop both from being true.
     */
    private final boolean surfaceZOrderOnTop;
    private final boolean zOrderMediaOverlay;
    /**
     * The three create-surface sizes are independent ints defaulting to 0; nothing here ties
     * createSurfaceViewSize to the width and height.
     */
    private final int createSurfaceViewWidth;
    private final int createSurfaceViewHeight;
    private final int createSurfaceViewSize;
    private final float videoAspectRatio;
    private final boolean showWaterMark;
    private final boolean initShowWaterMark;
    /** The water mark stays where it is instead of moving between positions. */
    private final boolean stickShowWaterMark;
    private final int errorCodeVersion;
    private final boolean asyncPlayInMobileNetwork;
    /**
     * keepScreenOn and canSleepVideo both start true in the Builder.
     */
    private final boolean keepScreenOn;
    private final boolean canSleepVideo;
    private final boolean syncUsrInfoBeforePlay;
    /**
     * Stored as a long; the Builder default is 1000, and any value, including 0 or a negative one,
     * is kept unchanged.
     */
    private final long refreshProgressGap;
    private final int codecType;
    private final int subtitleStrategy;

    /**
     * Copies each builder value one by one; a field added to this class has to be added here, in
     * Builder and in copyFrom, or it keeps its zero value in built configs or drops out of copies.
     */
    private QYPlayerControlConfig(Builder builder) {
        this.videoScaleType = builder.videoScaleType;
        this.surfaceType = builder.surfaceType;
        this.backstagePlay = builder.backstagePlay;
        this.backstagePlay4Unlive = builder.backstagePlay4Unlive;
        this.hangUpCallback = builder.hangUpCallback;
        this.ignoreHangUp = builder.ignoreHangUp;
        this.stopRenderOnPause = builder.stopRenderOnPause;
        this.pauseLoadOnPause = builder.pauseLoadOnPause;
        this.topMarginPercentage = builder.topMarginPercentage;
        this.minWaterMarkTopMarginDp = builder.minWaterMarkTopMarginDp;
        this.targetLayoutParams = builder.targetLayoutParams;
        this.priorityDispatchRender = builder.priorityDispatchRender;
        this.noNeedSetVideoSize = builder.noNeedSetVideoSize;
        this.initFixedSize = builder.initFixedSize;
        this.showWidth = builder.showWidth;
        this.showHeight = builder.showHeight;
        this.forceUseSystemCore = builder.forceUseSystemCore;
        this.showAspectRatio = builder.showAspectRatio;
        this.sendQosStatistics = builder.sendQosStatistics;
        this.muteType = builder.muteType;
        this.autoSkipTitle = builder.autoSkipTitle;
        this.autoSkipTitleAndTrailer = builder.autoSkipTitleAndTrailer;
        this.playerType = builder.playerType;
        this.autoSkipTrailer = builder.autoSkipTrailer;
        this.loopPlay = builder.loopPlay;
        this.preferDecByCfg = builder.preferDecByCfg;
        this.onlyPlayAudio = builder.onlyPlayAudio;
        this.supportBubble = builder.supportBubble;
        this.supportPreBubble = builder.supportPreBubble;
        this.skipInitLiveController = builder.skipInitLiveController;
        this.useSameSurfaceTexture = builder.useSameSurfaceTexture;
        this.needReleaseSurface4TextureView = builder.needReleaseSurface4TextureView;
        this.surfaceZOrderOnTop = builder.surfaceZOrderOnTop;
        this.zOrderMediaOverlay = builder.zOrderMediaOverlay;
        this.createSurfaceViewWidth = builder.createSurfaceViewWidth;
        this.createSurfaceViewHeight = builder.createSurfaceViewHeight;
        this.createSurfaceViewSize = builder.createSurfaceViewSize;
        this.videoAspectRatio = builder.videoAspectRatio;
        this.showWaterMark = builder.showWaterMark;
        this.initShowWaterMark = builder.initShowWaterMark;
        this.stickShowWaterMark = builder.stickShowWaterMark;
        this.errorCodeVersion = builder.errorCodeVersion;
        this.asyncPlayInMobileNetwork = builder.asyncPlayInMobileNetwork;
        this.keepScreenOn = builder.keepScreenOn;
        this.canSleepVideo = builder.canSleepVideo;
        this.syncUsrInfoBeforePlay = builder.syncUsrInfoBeforePlay;
        this.refreshProgressGap = builder.refreshProgressGap;
        this.codecType = builder.codecType;
        this.subtitleStrategy = builder.subtitleStrategy;
    }

    public int getVideoScaleType() {
        return videoScaleType;
    }

    public int getSurfaceType() {
        return surfaceType;
    }

    public boolean isBackstagePlay() {
        return backstagePlay;
    }

    public boolean isBackstagePlay4Unlive() {
        return backstagePlay4Unlive;
    }

    public boolean isHangUpCallback() {
        return hangUpCallback;
    }

    public boolean isIgnoreHangUp() {
        return ignoreHangUp;
    }

    public boolean isStopRenderOnPause() {
        return stopRenderOnPause;
    }

    public boolean isPauseLoadOnPause() {
        return pauseLoadOnPause;
    }

    public float getTopMarginPercentage() {
        return topMarginPercentage;
    }

    public int getMinWaterMarkTopMarginDp() {
        return minWaterMarkTopMarginDp;
    }

    /**
     * Returns the mutable object shared with the builder and with every other config built while
     * that builder held it.
     */
    public ViewGroup.MarginLayoutParams getTargetLayoutParams() {
        return targetLayoutParams;
    }

    public boolean isPriorityDispatchRender() {
        return priorityDispatchRender;
    }

    public boolean isNoNeedSetVideoSize() {
        return noNeedSetVideoSize;
    }

    public Pair<Integer, Integer> getInitFixedSize() {
        return initFixedSize;
    }

    public int getShowWidth() {
        return showWidth;
    }

    public int getShowHeight() {
        return showHeight;
    }

    public boolean isForceUseSystemCore() {
        return forceUseSystemCore;
    }

    public float getShowAspectRatio() {
        return showAspectRatio;
    }

    public boolean isSendQosStatistics() {
        return sendQosStatistics;
    }

    public int getMuteType() {
        return muteType;
    }

    public boolean isAutoSkipTitle() {
        return autoSkipTitle;
    }

    public boolean isAutoSkipTitleAndTrailer() {
        return autoSkipTitleAndTrailer;
    }

    public int getPlayerType() {
        return playerType;
    }

    public boolean isAutoSkipTrailer() {
        return autoSkipTrailer;
    }

    public boolean getLoopPlay() {
        return loopPlay;
    }

    public boolean isPreferDecByCfg() {
        return preferDecByCfg;
    }

    public int getOnlyPlayAudio() {
        return onlyPlayAudio;
    }

    public int getSupportBubble() {
        return supportBubble;
    }

    public int getSupportPreBubble() {
        return supportPreBubble;
    }

    /**
     * Has no get or is prefix; it returns the value set by Builder.skipInitLiveController, false
     * by default.
     */
    public boolean skipInitLiveController() {
        return skipInitLiveController;
    }

    public boolean isUseSameSurfaceTexture() {
        return useSameSurfaceTexture;
    }

    public boolean isNeedReleaseSurface4TextureView() {
        return needReleaseSurface4TextureView;
    }

    public boolean getSurfaceZOrderOnTop() {
        return surfaceZOrderOnTop;
    }

    public boolean isZOrderMediaOverlay() {
        return zOrderMediaOverlay;
    }

    public int getCreateSurfaceViewWidth() {
        return createSurfaceViewWidth;
    }

    public int getCreateSurfaceViewHeight() {
        return createSurfaceViewHeight;
    }

    public int getCreateSurfaceViewSize() {
        return createSurfaceViewSize;
    }

    public float getVideoAspectRatio() {
        return videoAspectRatio;
    }

    public boolean isShowWaterMark() {
        return showWaterMark;
    }

    /** Whether the water mark is shown from the start of a play (Builder.initShowWaterMark). */
    public boolean isNeedInitShowWaterMark() {
        return initShowWaterMark;
    }

    public boolean isStickShowWaterMark() {
        return stickShowWaterMark;
    }

    public boolean isKeepScreenOn() {
        return keepScreenOn;
    }

    public boolean isCanSleepVideo() {
        return canSleepVideo;
    }

    /**
     * Returns 1000 for the default config and for any builder that never calls refreshProgressGap.
     */
    public long getRefreshProgressGap() {
        return refreshProgressGap;
    }

    /** How subtitle lines are routed (see SubtitleTask): 0 overlay, 1 message handler, 2 clear the overlay. */
    public int getSubtitleStrategy() {
        return subtitleStrategy;
    }

    /**
     * Created at class load from a fresh Builder, so it carries the starting values: true for
     * hangUpCallback, sendQosStatistics, showWaterMark, initShowWaterMark, keepScreenOn and
     * canSleepVideo, 1000 for refreshProgressGap, and zero, false or null for the rest.
     */
    private static final QYPlayerControlConfig DEFAULT = new Builder().build();

    /**
     * Returns the one shared DEFAULT; to change a value, pass it to Builder.copyFrom and build a
     * new config, since every field is final.
     */
    public static QYPlayerControlConfig getDefault() {
        return DEFAULT;
    }

    /**
     * Mutable: each build call snapshots the current values into a new config, so one builder can
     * produce several configs in turn.
     */
    public static final class Builder {

        private int videoScaleType;
        private int surfaceType;
        private boolean backstagePlay;
        private boolean backstagePlay4Unlive;
        /**
         * Starts true, so a Builder that never calls hangUpCallback(false) yields configs where
         * isHangUpCallback is true.
         */
        private boolean hangUpCallback = true;
        private boolean ignoreHangUp;
        private boolean stopRenderOnPause;
        private boolean pauseLoadOnPause;
        private float topMarginPercentage;
        private int minWaterMarkTopMarginDp;
        private ViewGroup.MarginLayoutParams targetLayoutParams;
        private boolean priorityDispatchRender;
        private boolean noNeedSetVideoSize;
        private Pair<Integer, Integer> initFixedSize;
        private int showWidth;
        private int showHeight;
        private boolean forceUseSystemCore;
        private float showAspectRatio;
        /**
         * Starts true; pass false to sendQosStatistics to turn it off.
         */
        private boolean sendQosStatistics = true;
        private int muteType;
        private boolean autoSkipTitle;
        private boolean autoSkipTitleAndTrailer;
        private int playerType;
        private boolean autoSkipTrailer;
        private boolean loopPlay;
        private boolean preferDecByCfg;
        private int onlyPlayAudio;
        private int supportBubble;
        private int supportPreBubble;
        private boolean skipInitLiveController;
        private boolean useSameSurfaceTexture;
        private boolean needReleaseSurface4TextureView;
        private boolean surfaceZOrderOnTop;
        private boolean zOrderMediaOverlay;
        private int createSurfaceViewWidth;
        private int createSurfaceViewHeight;
        private int createSurfaceViewSize;
        private float videoAspectRatio;
        /**
         * These two start true, so the water mark is shown unless switched off; stickShowWaterMark
         * below starts false.
         */
        private boolean showWaterMark = true;
        private boolean initShowWaterMark = true;
        private boolean stickShowWaterMark;
        private int errorCodeVersion;
        private boolean asyncPlayInMobileNetwork;
        private boolean keepScreenOn = true;
        private boolean canSleepVideo = true;
        private boolean syncUsrInfoBeforePlay;
        /**
         * This starting gap of 1000 is what getDefault reports and what every build keeps unless
         * refreshProgressGap is called.
         */
        private long refreshProgressGap = 1000L;
        private int codecType;
        private int subtitleStrategy;

        /** Takes every value of info; a null info leaves the builder as it is. */
        public Builder copyFrom(QYPlayerControlConfig info) {
            if (info == null) {
                return this;
            }
            // Overwrites every field, including the ones that start true and refreshProgressGap,
            // so values set before this call are lost. Example:
            // copyFrom(getDefault()).loopPlay(true).build() gives the default values with only
            // loopPlay changed to true.
            this.videoScaleType = info.videoScaleType;
            this.surfaceType = info.surfaceType;
            this.backstagePlay = info.backstagePlay;
            this.backstagePlay4Unlive = info.backstagePlay4Unlive;
            this.hangUpCallback = info.hangUpCallback;
            this.ignoreHangUp = info.ignoreHangUp;
            this.stopRenderOnPause = info.stopRenderOnPause;
            this.pauseLoadOnPause = info.pauseLoadOnPause;
            this.topMarginPercentage = info.topMarginPercentage;
            this.minWaterMarkTopMarginDp = info.minWaterMarkTopMarginDp;
            // Copies the reference, so the builder and info share the same MarginLayoutParams and
            // Pair objects.
            this.targetLayoutParams = info.targetLayoutParams;
            this.priorityDispatchRender = info.priorityDispatchRender;
            this.noNeedSetVideoSize = info.noNeedSetVideoSize;
            this.initFixedSize = info.initFixedSize;
            this.showWidth = info.showWidth;
            this.showHeight = info.showHeight;
            this.forceUseSystemCore = info.forceUseSystemCore;
            this.showAspectRatio = info.showAspectRatio;
            this.sendQosStatistics = info.sendQosStatistics;
            this.muteType = info.muteType;
            this.autoSkipTitle = info.autoSkipTitle;
            this.autoSkipTitleAndTrailer = info.autoSkipTitleAndTrailer;
            this.playerType = info.playerType;
            this.autoSkipTrailer = info.autoSkipTrailer;
            this.loopPlay = info.loopPlay;
            this.preferDecByCfg = info.preferDecByCfg;
            this.onlyPlayAudio = info.onlyPlayAudio;
            this.supportBubble = info.supportBubble;
            this.supportPreBubble = info.supportPreBubble;
            this.skipInitLiveController = info.skipInitLiveController;
            this.useSameSurfaceTexture = info.useSameSurfaceTexture;
            this.needReleaseSurface4TextureView = info.needReleaseSurface4TextureView;
            this.surfaceZOrderOnTop = info.surfaceZOrderOnTop;
            this.zOrderMediaOverlay = info.zOrderMediaOverlay;
            this.createSurfaceViewWidth = info.createSurfaceViewWidth;
            this.createSurfaceViewHeight = info.createSurfaceViewHeight;
            this.createSurfaceViewSize = info.createSurfaceViewSize;
            this.videoAspectRatio = info.videoAspectRatio;
            this.showWaterMark = info.showWaterMark;
            this.initShowWaterMark = info.initShowWaterMark;
            this.stickShowWaterMark = info.stickShowWaterMark;
            this.errorCodeVersion = info.errorCodeVersion;
            this.asyncPlayInMobileNetwork = info.asyncPlayInMobileNetwork;
            this.keepScreenOn = info.keepScreenOn;
            this.canSleepVideo = info.canSleepVideo;
            this.syncUsrInfoBeforePlay = info.syncUsrInfoBeforePlay;
            this.refreshProgressGap = info.refreshProgressGap;
            this.codecType = info.codecType;
            this.subtitleStrategy = info.subtitleStrategy;
            return this;
        }

        public Builder videoScaleType(int videoScaleType) {
            this.videoScaleType = videoScaleType;
            return this;
        }

        public Builder surfaceType(int surfaceType) {
            this.surfaceType = surfaceType;
            return this;
        }

        public Builder backstagePlay(boolean backstagePlay) {
            this.backstagePlay = backstagePlay;
            return this;
        }

        /**
         * Named backstagePlay4UnLive with a capital L, but it sets the backstagePlay4Unlive value
         * read by isBackstagePlay4Unlive.
         */
        public Builder backstagePlay4UnLive(boolean backstagePlay4Unlive) {
            this.backstagePlay4Unlive = backstagePlay4Unlive;
            return this;
        }

        public Builder hangUpCallback(boolean hangUpCallback) {
            this.hangUpCallback = hangUpCallback;
            return this;
        }

        public Builder ignoreHangUp(boolean ignoreHangUp) {
            this.ignoreHangUp = ignoreHangUp;
            return this;
        }

        public Builder stopRenderOnPause(boolean stopRenderOnPause) {
            this.stopRenderOnPause = stopRenderOnPause;
            return this;
        }

        public Builder pauseLoadOnPause(boolean pauseLoadOnPause) {
            this.pauseLoadOnPause = pauseLoadOnPause;
            return this;
        }

        public Builder topMarginPercentage(float topMarginPercentage) {
            this.topMarginPercentage = topMarginPercentage;
            return this;
        }

        public Builder minWaterMarkTopMarginDp(int minWaterMarkTopMarginDp) {
            this.minWaterMarkTopMarginDp = minWaterMarkTopMarginDp;
            return this;
        }

        /**
         * Keeps the passed object itself, so later edits to it show up in every config built with
         * it.
         */
        public Builder targetLayoutParams(ViewGroup.MarginLayoutParams targetLayoutParams) {
            this.targetLayoutParams = targetLayoutParams;
            return this;
        }

        public Builder priorityDispatchRender(boolean priorityDispatchRender) {
            this.priorityDispatchRender = priorityDispatchRender;
            return this;
        }

        public Builder noNeedSetVideoSize(boolean noNeedSetVideoSize) {
            this.noNeedSetVideoSize = noNeedSetVideoSize;
            return this;
        }

        /**
         * Null is accepted and is also the default.
         */
        public Builder initFixedSize(Pair<Integer, Integer> initFixedSize) {
            this.initFixedSize = initFixedSize;
            return this;
        }

        public Builder showWidth(int showWidth) {
            this.showWidth = showWidth;
            return this;
        }

        public Builder showHeight(int showHeight) {
            this.showHeight = showHeight;
            return this;
        }

        public Builder forceUseSystemCore(boolean forceUseSystemCore) {
            this.forceUseSystemCore = forceUseSystemCore;
            return this;
        }

        public Builder showAspectRatio(float showAspectRatio) {
            this.showAspectRatio = showAspectRatio;
            return this;
        }

        public Builder sendQosStatistics(boolean sendQosStatistics) {
            this.sendQosStatistics = sendQosStatistics;
            return this;
        }

        public Builder muteType(int muteType) {
            this.muteType = muteType;
            return this;
        }

        /**
         * Despite the is prefix this is a setter: it stores the flag and returns the builder for
         * chaining, as do isAutoSkipTitleAndTrailer, isAutoSkipTrailer and
         * isAsyncPlayInMobileNetwork.
         */
        public Builder isAutoSkipTitle(boolean autoSkipTitle) {
            this.autoSkipTitle = autoSkipTitle;
            return this;
        }

        /**
         * Stored apart from autoSkipTitle and autoSkipTrailer; this class does not derive one from
         * the others, so setting both single flags leaves this one false.
         */
        public Builder isAutoSkipTitleAndTrailer(boolean autoSkipTitleAndTrailer) {
            this.autoSkipTitleAndTrailer = autoSkipTitleAndTrailer;
            return this;
        }

        public Builder playerType(int playerType) {
            this.playerType = playerType;
            return this;
        }

        public Builder isAutoSkipTrailer(boolean autoSkipTrailer) {
            this.autoSkipTrailer = autoSkipTrailer;
            return this;
        }

        public Builder loopPlay(boolean loopPlay) {
            this.loopPlay = loopPlay;
            return this;
        }

        public Builder preferDecByCfg(boolean preferDecByCfg) {
            this.preferDecByCfg = preferDecByCfg;
            return this;
        }

        /**
         * Takes an int code rather than a boolean; 0 unless set.
         */
        public Builder onlyPlayAudio(int onlyPlayAudio) {
            this.onlyPlayAudio = onlyPlayAudio;
            return this;
        }

        public Builder supportBubble(int supportBubble) {
            this.supportBubble = supportBubble;
            return this;
        }

        public Builder supportPreBubble(int supportPreBubble) {
            this.supportPreBubble = supportPreBubble;
            return this;
        }

        public Builder skipInitLiveController(boolean skipInitLiveController) {
            this.skipInitLiveController = skipInitLiveController;
            return this;
        }

        public Builder useSameSurfaceTexture(boolean useSameSurfaceTexture) {
            this.useSameSurfaceTexture = useSameSurfaceTexture;
            return this;
        }

        public Builder needReleaseSurface4TextureView(boolean needReleaseSurface4TextureView) {
            this.needReleaseSurface4TextureView = needReleaseSurface4TextureView;
            return this;
        }

        public Builder surfaceZOrderOnTop(boolean surfaceZOrderOnTop) {
            this.surfaceZOrderOnTop = surfaceZOrderOnTop;
            return this;
        }

        public Builder zOrderMediaOverlay(boolean zOrderMediaOverlay) {
            this.zOrderMediaOverlay = zOrderMediaOverlay;
            return this;
        }

        public Builder createSurfaceViewWidth(int createSurfaceViewWidth) {
            this.createSurfaceViewWidth = createSurfaceViewWidth;
            return this;
        }

        public Builder createSurfaceViewHeight(int createSurfaceViewHeight) {
            this.createSurfaceViewHeight = createSurfaceViewHeight;
            return this;
        }

        /**
         * Not derived from createSurfaceViewWidth and createSurfaceViewHeight; each of the three
         * is set on its own.
         */
        public Builder createSurfaceViewSize(int createSurfaceViewSize) {
            this.createSurfaceViewSize = createSurfaceViewSize;
            return this;
        }

        public Builder videoAspectRatio(float videoAspectRatio) {
            this.videoAspectRatio = videoAspectRatio;
            return this;
        }

        /**
         * Passing false here does not change initShowWaterMark or stickShowWaterMark; each water
         * mark flag is set separately.
         */
        public Builder showWaterMark(boolean showWaterMark) {
            this.showWaterMark = showWaterMark;
            return this;
        }

        public Builder initShowWaterMark(boolean initShowWaterMark) {
            this.initShowWaterMark = initShowWaterMark;
            return this;
        }

        public Builder stickShowWaterMark(boolean stickShowWaterMark) {
            this.stickShowWaterMark = stickShowWaterMark;
            return this;
        }

        public Builder errorCodeVersion(int errorCodeVersion) {
            this.errorCodeVersion = errorCodeVersion;
            return this;
        }

        public Builder isAsyncPlayInMobileNetwork(boolean asyncPlayInMobileNetwork) {
            this.asyncPlayInMobileNetwork = asyncPlayInMobileNetwork;
            return this;
        }

        public Builder keepScreenOn(boolean keepScreenOn) {
            this.keepScreenOn = keepScreenOn;
            return this;
        }

        public Builder canSleepVideo(boolean canSleepVideo) {
            this.canSleepVideo = canSleepVideo;
            return this;
        }

        public Builder syncUsrInfoBeforePlay(boolean syncUsrInfoBeforePlay) {
            this.syncUsrInfoBeforePlay = syncUsrInfoBeforePlay;
            return this;
        }

        /**
         * No bounds check: 0 or a negative gap is stored as given and replaces the starting 1000.
         */
        public Builder refreshProgressGap(long refreshProgressGap) {
            this.refreshProgressGap = refreshProgressGap;
            return this;
        }

        public Builder codecType(int codecType) {
            this.codecType = codecType;
            return this;
        }

        /**
         * Returns a new config on each call with a snapshot of the current values; primitive
         * fields are copied, while targetLayoutParams and initFixedSize are shared by reference.
         */
        public QYPlayerControlConfig build() {
            return new QYPlayerControlConfig(this);
        }
    }
}
