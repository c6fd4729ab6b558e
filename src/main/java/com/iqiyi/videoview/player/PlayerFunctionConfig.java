/*
 * Holds a fixed set of player display and behaviour switches, nineteen booleans and one int, and
 * builds them through the nested Builder. A caller makes a Builder, which starts from the
 * defaults, changes flags with chained setters, and calls build(). The private constructor then
 * pulls each value out of the Builder through the Builder's static accessors. Builder.copyFrom
 * reads an existing config back through the outer class's static accessors, so a config can be
 * cloned and then tweaked before the next build(). After construction only the hidden-loading flag
 * can still change, through its setter.
 */
package com.iqiyi.videoview.player;

/**
 * Built only through Builder.build(), because the constructor is private. Every instance reader is
 * a plain field read with no side effects.
 */
public class PlayerFunctionConfig {
    private boolean mIsAutoRateEnable;
    private boolean mIsKeepScreenOn;
    private boolean mIsDolbySupportTrySee;// 进入播放器的杜比音轨可否试看
    private boolean mCanShowOrHidePanelOnMovieStart;// 影片开始播放时，执行 showOrHidePanel 操作的设置 .
    private boolean mIsShowPanelOnMovieStart;
    private boolean mIsNeedWaitingLoadingView;
    private boolean mNeedShowMaskLayerView;
    private boolean mHiddenLoadingOnRenderStart;
    private boolean mNeedInterceptTouchEvent;
    private boolean mNeedShowFreeDataTips;
    /**
     * Any int set on the Builder ends up here unchanged; the Builder default is 0 and neither
     * class checks a range.
     */
    private int mNetLayerType;
    private boolean mShowTrySeePrompt;//用来控制是否显示试看提示
    private boolean mNeedExtendStatus;
    /**
     * Unlike its neighbours this field has no m prefix; the instance getter, the static getter and
     * the Builder accessor all refer to it under this name.
     */
    private boolean isPauseOnActivityPause;
    private boolean mPortraitVideoRatioFixed;// 竖屏视频比例是否固定
    private boolean mNeedHandleOnConfigurationChanged;//  是否需要处理 onConfigurationChanged
    /**
     * Also without the m prefix, and it shares its name with the instance method
     * isAutoHidePlayControl(), which returns it.
     */
    private boolean isAutoHidePlayControl;//  自动隐藏播放控制条
    private boolean mIsNeedShowMobileDataTip;
    private boolean mHideNetworkPlayTips;
    private boolean mSupportBoxAndTipShow;

    /**
     * Takes the Builder that build() passes in. A null builder would fail with a
     * NullPointerException at the first Builder accessor call, but build() always passes this.
     */
    private PlayerFunctionConfig( Builder builder ) {
        // These defaults match the ones the Builder constructor sets, and the assignments below
        // overwrite every one of them, so the visible values always come from the Builder.
        this.mIsAutoRateEnable = true;
        this.mIsKeepScreenOn = false;
        this.mIsDolbySupportTrySee = true;
        this.mCanShowOrHidePanelOnMovieStart = true;
        this.mIsShowPanelOnMovieStart = true;
        this.mIsNeedWaitingLoadingView = true;
        this.mNeedShowMaskLayerView = true;
        this.mHiddenLoadingOnRenderStart = true;
        this.mNeedInterceptTouchEvent = true;
        this.mNeedShowFreeDataTips = true;
        this.mNetLayerType = 0;
        this.mShowTrySeePrompt = true;
        this.mNeedExtendStatus = false;
        this.isPauseOnActivityPause = true;
        this.mPortraitVideoRatioFixed = true;
        this.mNeedHandleOnConfigurationChanged = true;
        this.isAutoHidePlayControl = true;
        this.mIsNeedShowMobileDataTip = true;
        this.mHideNetworkPlayTips = false;
        this.mSupportBoxAndTipShow = true;

        // Each field is read through a static accessor on Builder rather than directly, one call
        // per field. The Builder's current values are copied into this instance, so changing the
        // Builder after build() leaves this config unchanged.
        mIsAutoRateEnable = Builder.getAutoRateEnable(builder);
        mIsKeepScreenOn = Builder.getKeepScreenOn(builder);
        mCanShowOrHidePanelOnMovieStart = Builder.getCanShowOrHidePanelOnMovieStart(builder);
        mIsShowPanelOnMovieStart = Builder.getShowPanelOnMovieStart(builder);
        mIsNeedWaitingLoadingView = Builder.getNeedWaitingLoadingView(builder);
        mNeedShowMaskLayerView = Builder.getNeedShowMaskLayerView(builder);
        // The Dolby try-see value reaches the config only through this Builder read, and no outer
        // static getter exists for it, so copyFrom cannot carry it over.
        mIsDolbySupportTrySee = Builder.getSupportDolbyTrySee(builder);
        mHiddenLoadingOnRenderStart = Builder.getHiddenLoadingOnRenderStart(builder);
        mNeedInterceptTouchEvent = Builder.getNeedInterceptTouchEvent(builder);
        mNeedShowFreeDataTips = Builder.getNeedShowFreeDataTips(builder);
        mNetLayerType = Builder.getNetLayerType(builder);
        mShowTrySeePrompt = Builder.getShowTrySeePrompt(builder);
        mNeedExtendStatus = Builder.getNeedExtendStatus(builder);
        isPauseOnActivityPause = Builder.getPauseOnActivityPause(builder);
        mPortraitVideoRatioFixed = Builder.getPortraitVideoRatioFixed(builder);
        mNeedHandleOnConfigurationChanged = Builder.getNeedHandleOnConfigurationChanged(builder);
        isAutoHidePlayControl = Builder.getAutoHidePlayControl(builder);
        mIsNeedShowMobileDataTip = Builder.getNeedShowMobileDataTip(builder);
        mHideNetworkPlayTips = Builder.getHideNetworkPlayTips(builder);
        mSupportBoxAndTipShow = Builder.getSupportBoxAndTipShow(builder);
    }

    /**
     * Defaults to true; only the Builder's supportBoxAndTipShow setter or copyFrom can change it
     * before build().
     */
    public boolean isSupportBoxAndTipShow() {
        return mSupportBoxAndTipShow;
    }

    public boolean isNeedHandleOnConfigurationChanged() {
        return mNeedHandleOnConfigurationChanged;
    }

    public boolean isAutoHidePlayControl() {
        return isAutoHidePlayControl;
    }

    public boolean isNeedShowFreeDataTips() {
        return mNeedShowFreeDataTips;
    }

    public boolean isNeedShowMobileDataTip() {
        return mIsNeedShowMobileDataTip;
    }

    /**
     * Named without an is or get prefix, unlike most instance readers here; it returns the
     * mask-layer flag set on the Builder.
     */
    public boolean needShowMaskLayerView() {
        return mNeedShowMaskLayerView;
    }

    public boolean isHideNetworkPlayTips() {
        return mHideNetworkPlayTips;
    }

    /**
     * Reflects the Builder value at build time, or the last value given to the setter below,
     * whichever came later.
     */
    public boolean isHiddenLoadingOnRenderStart() {
        return mHiddenLoadingOnRenderStart;
    }

    /**
     * The only mutator on a built config. Any holder of this shared instance sees the change, and
     * configs built earlier or later from the same Builder are not affected.
     */
    public void setHiddenLoadingOnRenderStart(boolean mHiddenLoadingOnRenderStart) {
        this.mHiddenLoadingOnRenderStart = mHiddenLoadingOnRenderStart;
    }

    public boolean isAutoRateEnable() {
        return mIsAutoRateEnable;
    }

    public boolean isKeepScreenOn() {
        return mIsKeepScreenOn;
    }

    public boolean isDolbySupportTrySee() {
        return mIsDolbySupportTrySee;
    }

    public boolean isCanShowOrHidePanelOnMovieStart() {
        return mCanShowOrHidePanelOnMovieStart;
    }

    public boolean isShowPanelOnMovieStart() {
        return mIsShowPanelOnMovieStart;
    }

    /**
     * The instance reader is named for showing the waiting loading view, while the field and the
     * Builder accessor use the need-waiting name. All three refer to the same flag.
     */
    public boolean isShowWaitingLoadingView() {
        return mIsNeedWaitingLoadingView;
    }

    /**
     * 返回当前组件是否需要拦截触摸事件
     */
    public boolean isNeedInterceptTouchEvent() {
        return mNeedInterceptTouchEvent;
    }


    /**
     * Instance reader for the int set through Builder.setShowNetLayer. The static getNetLayerType
     * below returns the same field but takes the config as a parameter.
     */
    public int getmNetLayerType() {
        return mNetLayerType;
    }

    public boolean isShowTrySeePrompt() {
        return mShowTrySeePrompt;
    }

    public boolean isNeedExtendStatus() {
        return mNeedExtendStatus;
    }

    /**
     * True by default; pauseOnActivityPause(false) on the Builder turns it off for the built
     * config.
     */
    public boolean isPauseOnActivityPause() {
        return isPauseOnActivityPause;
    }

    public boolean isPortraitVideoRatioFixed() {
        return mPortraitVideoRatioFixed;
    }

    /**
     * This static getter and those below take the config explicitly and are what Builder.copyFrom
     * calls. Passing null throws a NullPointerException, which is why copyFrom checks for null
     * before using them.
     */
    public static boolean getSupportBoxAndTipShow( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mSupportBoxAndTipShow;
    }
    public static boolean getAutoRateEnable( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mIsAutoRateEnable;
    }

    public static boolean getKeepScreenOn( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mIsKeepScreenOn;
    }

    public static boolean getCanShowOrHidePanelOnMovieStart( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mCanShowOrHidePanelOnMovieStart;
    }

    public static boolean getShowPanelOnMovieStart( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mIsShowPanelOnMovieStart;
    }

    public static boolean getNeedWaitingLoadingView( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mIsNeedWaitingLoadingView;
    }

    public static boolean getNeedShowMaskLayerView( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mNeedShowMaskLayerView;
    }

    public static boolean getHiddenLoadingOnRenderStart( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mHiddenLoadingOnRenderStart;
    }

    public static boolean getNeedInterceptTouchEvent( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mNeedInterceptTouchEvent;
    }

    public static boolean getNeedShowFreeDataTips( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mNeedShowFreeDataTips;
    }


    /**
     * Returns the same value as the instance method getmNetLayerType, here in the static form that
     * copyFrom uses.
     */
    public static int getNetLayerType( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mNetLayerType;
    }

    public static boolean getShowTrySeePrompt( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mShowTrySeePrompt;
    }

    public static boolean getNeedExtendStatus( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mNeedExtendStatus;
    }

    /**
     * Reads the unprefixed isPauseOnActivityPause field; copyFrom stores it in the Builder's
     * isPauseOnActivityPause.
     */
    public static boolean getPauseOnActivityPause( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.isPauseOnActivityPause;
    }

    public static boolean getPortraitVideoRatioFixed( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mPortraitVideoRatioFixed;
    }

    public static boolean getNeedHandleOnConfigurationChanged( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mNeedHandleOnConfigurationChanged;
    }

    public static boolean getAutoHidePlayControl( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.isAutoHidePlayControl;
    }

    public static boolean getNeedShowMobileDataTip( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mIsNeedShowMobileDataTip;
    }

    /**
     * The last of the outer static getters. Together they cover every field except
     * mIsDolbySupportTrySee.
     */
    public static boolean getHideNetworkPlayTips( PlayerFunctionConfig playerFunctionConfig ) {
        return playerFunctionConfig.mHideNetworkPlayTips;
    }

    /**
     * Collects values in its own fields with defaults matching the config. A Builder can be
     * reused: every build() call makes a new, independent config from the values at that moment.
     * Example: new Builder().isKeepScreenOn(true).build() gives isKeepScreenOn() true,
     * needExtendStatus and hideNetworkPlayTips false, getmNetLayerType() 0, and every other flag
     * true.
     */
    public static class Builder {
        private boolean canShowOrHidePanelOnMovieStart;
        private boolean hiddenLoadingOnRenderStart;
        private boolean hideNetworkPlayTips;
        private boolean isAutoHidePlayControl;
        private boolean isAutoRateEnable;
        private boolean isKeepScreenOn;
        private boolean isNeedShowMobileDataTip;
        private boolean isNeedWaitingLoadingView;
        private boolean isPauseOnActivityPause;
        private boolean isPortraitVideoRatioFixed;
        private boolean isShowPanelOnMovieStart;
        private boolean isSupportDolbyTrySee;
        private boolean needExtendStatus;
        private boolean needHandleOnConfigurationChanged;
        private boolean needInterceptTouchEvent;
        private boolean needShowFreeDataTips;
        private boolean needShowMaskLayerView;
        private int netLayerType;
        private boolean showTrySeePrompt;
        private boolean supportBoxAndTipShow;

        /**
         * Sets false for exactly three flags (keep screen on, extend status, hide network play
         * tips), 0 for netLayerType, and true for every other flag.
         */
        public Builder() {
            this.isAutoRateEnable = true;
            this.isKeepScreenOn = false;
            this.canShowOrHidePanelOnMovieStart = true;
            this.isShowPanelOnMovieStart = true;
            this.isNeedWaitingLoadingView = true;
            this.needShowMaskLayerView = true;
            this.isSupportDolbyTrySee = true;
            this.hiddenLoadingOnRenderStart = true;
            this.needInterceptTouchEvent = true;
            this.needShowFreeDataTips = true;
            this.netLayerType = 0;
            this.showTrySeePrompt = true;
            this.needExtendStatus = false;
            this.isPauseOnActivityPause = true;
            this.isPortraitVideoRatioFixed = true;
            this.needHandleOnConfigurationChanged = true;
            this.isAutoHidePlayControl = true;
            this.isNeedShowMobileDataTip = true;
            this.hideNetworkPlayTips = false;
            this.supportBoxAndTipShow = true;
        }


        /**
         * Starts with a capital letter, unlike the other setters. Like all of them it returns this
         * so calls can be chained.
         */
        public PlayerFunctionConfig.Builder NeedShowFreeDataTips( boolean needShowFreeDataTips ) {
            this.needShowFreeDataTips = needShowFreeDataTips;
            return this;
        }

        /**
         * Each call builds a new instance, so two configs built from one Builder share no state
         * even if one of them is later changed through setHiddenLoadingOnRenderStart.
         */
        public PlayerFunctionConfig build() {
            return new PlayerFunctionConfig( this );
        }

        public PlayerFunctionConfig.Builder canShowOrHidePanelOnMovieStart( boolean canShowOrHidePanelOnMovieStart ) {
            this.canShowOrHidePanelOnMovieStart = canShowOrHidePanelOnMovieStart;
            return this;
        }

        /**
         * Copies a config's values into this Builder so the result can be changed and rebuilt.
         * Example: new Builder().copyFrom(cfg).hideNetworkPlayTips(true).build() repeats cfg's
         * values except that one flag. Any setter called before copyFrom is overwritten for the
         * copied fields, so call copyFrom first.
         */
        public Builder copyFrom( PlayerFunctionConfig config ) {
            // A null config leaves the Builder as it was and still returns it, so a chain keeps
            // working and keeps the earlier or default values.
            if ( config == null )
                return this;
            // Nineteen values are copied here. The Dolby try-see flag is not among them, so it
            // keeps whatever this Builder already holds, true unless setSupportDolbyTrySee changed
            // it.
            isAutoRateEnable = PlayerFunctionConfig.getAutoRateEnable( config );
            isKeepScreenOn = PlayerFunctionConfig.getKeepScreenOn( config );
            canShowOrHidePanelOnMovieStart = PlayerFunctionConfig.getCanShowOrHidePanelOnMovieStart( config );
            isShowPanelOnMovieStart = PlayerFunctionConfig.getShowPanelOnMovieStart( config );
            isNeedWaitingLoadingView = PlayerFunctionConfig.getNeedWaitingLoadingView( config );
            needShowMaskLayerView = PlayerFunctionConfig.getNeedShowMaskLayerView( config );
            hiddenLoadingOnRenderStart = PlayerFunctionConfig.getHiddenLoadingOnRenderStart( config );
            needInterceptTouchEvent = PlayerFunctionConfig.getNeedInterceptTouchEvent( config );
            needShowFreeDataTips = PlayerFunctionConfig.getNeedShowFreeDataTips( config );
            // The int is copied as is; whatever value the source config holds, including values
            // other than 0, carries over.
            netLayerType = PlayerFunctionConfig.getNetLayerType( config );
            showTrySeePrompt = PlayerFunctionConfig.getShowTrySeePrompt( config );
            needExtendStatus = PlayerFunctionConfig.getNeedExtendStatus( config );
            isPauseOnActivityPause = PlayerFunctionConfig.getPauseOnActivityPause( config );
            isPortraitVideoRatioFixed = PlayerFunctionConfig.getPortraitVideoRatioFixed( config );
            needHandleOnConfigurationChanged = PlayerFunctionConfig.getNeedHandleOnConfigurationChanged( config );
            isAutoHidePlayControl = PlayerFunctionConfig.getAutoHidePlayControl( config );
            isNeedShowMobileDataTip = PlayerFunctionConfig.getNeedShowMobileDataTip( config );
            hideNetworkPlayTips = PlayerFunctionConfig.getHideNetworkPlayTips( config );
            supportBoxAndTipShow = PlayerFunctionConfig.getSupportBoxAndTipShow( config );
            // Returns the same Builder so that setters can follow copyFrom in one chain.
            return this;
        }

        public PlayerFunctionConfig.Builder hiddenLoadingOnRenderStart( boolean hiddenLoadingOnRenderStart ) {
            this.hiddenLoadingOnRenderStart = hiddenLoadingOnRenderStart;
            return this;
        }

        public PlayerFunctionConfig.Builder hideNetworkPlayTips( boolean hideNetworkPlayTips ) {
            this.hideNetworkPlayTips = hideNetworkPlayTips;
            return this;
        }

        public PlayerFunctionConfig.Builder isAutoHidePlayControl( boolean isAutoHidePlayControl ) {
            this.isAutoHidePlayControl = isAutoHidePlayControl;
            return this;
        }

        public PlayerFunctionConfig.Builder isAutoRateEnable( boolean isAutoRateEnable ) {
            this.isAutoRateEnable = isAutoRateEnable;
            return this;
        }

        public PlayerFunctionConfig.Builder isKeepScreenOn( boolean isKeepScreenOn ) {
            this.isKeepScreenOn = isKeepScreenOn;
            return this;
        }

        public PlayerFunctionConfig.Builder isNeedShowMobileDataTip( boolean isNeedShowMobileDataTip ) {
            this.isNeedShowMobileDataTip = isNeedShowMobileDataTip;
            return this;
        }

        public PlayerFunctionConfig.Builder isPortraitVideoRatioFixed( boolean isPortraitVideoRatioFixed ) {
            this.isPortraitVideoRatioFixed = isPortraitVideoRatioFixed;
            return this;
        }

        public PlayerFunctionConfig.Builder isShowPanelOnMovieStart( boolean isShowPanelOnMovieStart ) {
            this.isShowPanelOnMovieStart = isShowPanelOnMovieStart;
            return this;
        }

        /**
         * Sets the flag the config exposes through isShowWaitingLoadingView; the method name is
         * used as it stands.
         */
        public PlayerFunctionConfig.Builder isShowWaitingLodingView( boolean isNeedWaitingLoadingView ) {
            this.isNeedWaitingLoadingView = isNeedWaitingLoadingView;
            return this;
        }

        public PlayerFunctionConfig.Builder needExtendStatus( boolean needExtendStatus ) {
            this.needExtendStatus = needExtendStatus;
            return this;
        }

        public PlayerFunctionConfig.Builder needHandleOnConfigurationChanged( boolean needHandleOnConfigurationChanged ) {
            this.needHandleOnConfigurationChanged = needHandleOnConfigurationChanged;
            return this;
        }

        public PlayerFunctionConfig.Builder needInterceptTouchEvent( boolean needInterceptTouchEvent ) {
            this.needInterceptTouchEvent = needInterceptTouchEvent;
            return this;
        }

        public PlayerFunctionConfig.Builder needShowMaskLayerView( boolean needShowMaskLayerView ) {
            this.needShowMaskLayerView = needShowMaskLayerView;
            return this;
        }

        /**
         * Unlike most setters here, its name has no is prefix, while its parameter and field do.
         */
        public PlayerFunctionConfig.Builder pauseOnActivityPause( boolean isPauseOnActivityPause ) {
            this.isPauseOnActivityPause = isPauseOnActivityPause;
            return this;
        }

        /**
         * Stores any int without checking it; the built config returns it from getmNetLayerType.
         */
        public PlayerFunctionConfig.Builder setShowNetLayer( int netLayerType ) {
            this.netLayerType = netLayerType;
            return this;
        }

        /**
         * The only way to set the Dolby try-see flag, since copyFrom does not touch it; the
         * default is true.
         */
        public PlayerFunctionConfig.Builder setSupportDolbyTrySee( boolean isSupportDolbyTrySee ) {
            this.isSupportDolbyTrySee = isSupportDolbyTrySee;
            return this;
        }

        /**
         * Sets the flag behind isShowTrySeePrompt on the built config; default true.
         */
        public PlayerFunctionConfig.Builder showTrySeePrompt( boolean showTrySeePrompt ) {
            this.showTrySeePrompt = showTrySeePrompt;
            return this;
        }

        public PlayerFunctionConfig.Builder supportBoxAndTipShow( boolean supportBoxAndTipShow ) {
            this.supportBoxAndTipShow = supportBoxAndTipShow;
            return this;
        }

        /**
         * This accessor and those below take the Builder explicitly; the outer private constructor
         * reads every Builder field through them. A null Builder gives a NullPointerException.
         */
        public static boolean getSupportDolbyTrySee( PlayerFunctionConfig.Builder builder ) {
            return builder.isSupportDolbyTrySee;
        }

        public static boolean getNeedExtendStatus( PlayerFunctionConfig.Builder builder ) {
            return builder.needExtendStatus;
        }

        public static boolean getNeedHandleOnConfigurationChanged( PlayerFunctionConfig.Builder builder ) {
            return builder.needHandleOnConfigurationChanged;
        }

        public static boolean getAutoHidePlayControl( PlayerFunctionConfig.Builder builder ) {
            return builder.isAutoHidePlayControl;
        }

        public static boolean getHiddenLoadingOnRenderStart( PlayerFunctionConfig.Builder builder ) {
            return builder.hiddenLoadingOnRenderStart;
        }

        public static boolean getHideNetworkPlayTips( PlayerFunctionConfig.Builder builder ) {
            return builder.hideNetworkPlayTips;
        }

        public static boolean getShowTrySeePrompt( PlayerFunctionConfig.Builder builder ) {
            return builder.showTrySeePrompt;
        }

        /**
         * Read by the outer constructor to fill mSupportBoxAndTipShow; true unless
         * supportBoxAndTipShow(false) was called or copyFrom brought in false.
         */
        public static boolean getSupportBoxAndTipShow( PlayerFunctionConfig.Builder builder ) {
            return builder.supportBoxAndTipShow;
        }

        public static boolean getAutoRateEnable( PlayerFunctionConfig.Builder builder ) {
            return builder.isAutoRateEnable;
        }

        public static boolean getCanShowOrHidePanelOnMovieStart( PlayerFunctionConfig.Builder builder ) {
            return builder.canShowOrHidePanelOnMovieStart;
        }

        public static boolean getKeepScreenOn( PlayerFunctionConfig.Builder builder ) {
            return builder.isKeepScreenOn;
        }

        public static boolean getNeedShowFreeDataTips( PlayerFunctionConfig.Builder builder ) {
            return builder.needShowFreeDataTips;
        }

        public static boolean getNeedShowMaskLayerView( PlayerFunctionConfig.Builder builder ) {
            return builder.needShowMaskLayerView;
        }

        public static boolean getNeedShowMobileDataTip( PlayerFunctionConfig.Builder builder ) {
            return builder.isNeedShowMobileDataTip;
        }

        public static boolean getNeedWaitingLoadingView( PlayerFunctionConfig.Builder builder ) {
            return builder.isNeedWaitingLoadingView;
        }

        /**
         * Returns the Builder's pause flag; the outer constructor stores it in
         * isPauseOnActivityPause.
         */
        public static boolean getPauseOnActivityPause( PlayerFunctionConfig.Builder builder ) {
            return builder.isPauseOnActivityPause;
        }

        public static boolean getPortraitVideoRatioFixed( PlayerFunctionConfig.Builder builder ) {
            return builder.isPortraitVideoRatioFixed;
        }

        public static boolean getShowPanelOnMovieStart( PlayerFunctionConfig.Builder builder ) {
            return builder.isShowPanelOnMovieStart;
        }

        /**
         * Supplies the value the built config returns from isNeedInterceptTouchEvent.
         */
        public static boolean getNeedInterceptTouchEvent( PlayerFunctionConfig.Builder builder ) {
            return builder.needInterceptTouchEvent;
        }


        /**
         * The only int accessor; the constructor copies its value into mNetLayerType unchanged, 0
         * if setShowNetLayer and copyFrom were never called.
         */
        public static int getNetLayerType( PlayerFunctionConfig.Builder builder ) {
            return builder.netLayerType;
        }

    }

}
