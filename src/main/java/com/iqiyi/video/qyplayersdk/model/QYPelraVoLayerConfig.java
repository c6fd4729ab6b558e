/*
 * Holds an immutable set of on/off flags for the player layers, made only through the nested
 * Builder. A caller starts from the builder defaults or from copyFrom of an existing config,
 * chains setters that each return the same builder, then calls build, which copies the builder's
 * current values into final fields. A built config never changes. To alter one flag, copy the
 * config into a new builder, set that flag and build again.
 */
package com.iqiyi.video.qyplayersdk.model;

/**
 * Which parts the player mask layers show: back buttons, background image, cast icon,
 * flow button, audio mode, immersive mode and the weekly free flow tip. By default every part
 * shows and the page is not a hot page.
 */
public class QYPelraVoLayerConfig {

    private final boolean showBack;
    private final boolean showVipBackBtn;
    private final boolean showPortraitBack;
    private final boolean showBgImage;
    private final boolean hotPage;
    private final boolean enableCastIcon;
    private final boolean hideFlowButton;
    private final boolean showAudioMode;
    private final boolean enableImmersive;
    private final boolean enableWeeeklyFreeFlow;

    /**
     * Private, so Builder.build is the only way in; it snapshots the builder's fields as they are
     * at that moment, so later setter calls on the same builder do not reach configs already
     * built.
     */
    private QYPelraVoLayerConfig(Builder builder) {
        this.showBack = builder.showBack;
        this.showVipBackBtn = builder.showVipBackBtn;
        this.showPortraitBack = builder.showPortraitBack;
        this.showBgImage = builder.showBgImage;
        this.hotPage = builder.hotPage;
        this.enableCastIcon = builder.enableCastIcon;
        this.hideFlowButton = builder.hideFlowButton;
        this.showAudioMode = builder.showAudioMode;
        this.enableImmersive = builder.enableImmersive;
        this.enableWeeeklyFreeFlow = builder.enableWeeeklyFreeFlow;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public boolean isShowPortraitBack() {
        return showPortraitBack;
    }

    public boolean isShowBgImage() {
        return showBgImage;
    }

    public boolean isHotPage() {
        return hotPage;
    }

    public boolean isEnableCastIcon() {
        return enableCastIcon;
    }

    /**
     * Phrased the other way from the show flags: true means the flow button is hidden, and the
     * false default keeps it shown.
     */
    public boolean isHideFlowButton() {
        return hideFlowButton;
    }

    public boolean isShowAudioMode() {
        return showAudioMode;
    }

    public boolean isEnableImmersive() {
        return enableImmersive;
    }

    public boolean isEnableWeeeklyFreeFlow() {
        return enableWeeeklyFreeFlow;
    }

    public static final class Builder {

        /**
         * Defaults for a fresh builder; hotPage and hideFlowButton are left at Java's false, so an
         * unchanged build shows every part on a non-hot page.
         */
        private boolean showBack = true;
        private boolean showVipBackBtn = true;
        private boolean showPortraitBack = true;
        private boolean showBgImage = true;
        private boolean hotPage;
        private boolean enableCastIcon = true;
        private boolean hideFlowButton;
        private boolean showAudioMode = true;
        private boolean enableImmersive = true;
        private boolean enableWeeeklyFreeFlow = true;

        /** Takes every value of info; a null info leaves the builder as it is. */
        public Builder copyFrom(QYPelraVoLayerConfig info) {
            // Returning the same builder keeps a chain such as copyFrom(null).isHotPage(true)
            // working, with the earlier values or defaults kept.
            if (info == null) {
                return this;
            }
            // The nested class may read the config's private fields directly; a field added to the
            // config must also be copied here and in the constructor, or copies silently fall back
            // to the builder's value.
            this.showBack = info.showBack;
            this.showVipBackBtn = info.showVipBackBtn;
            this.showPortraitBack = info.showPortraitBack;
            this.showBgImage = info.showBgImage;
            this.hotPage = info.hotPage;
            this.enableCastIcon = info.enableCastIcon;
            this.hideFlowButton = info.hideFlowButton;
            this.showAudioMode = info.showAudioMode;
            this.enableImmersive = info.enableImmersive;
            this.enableWeeeklyFreeFlow = info.enableWeeeklyFreeFlow;
            return this;
        }

        /**
         * Each setter overwrites whatever the defaults or copyFrom set, so order matters: calling
         * copyFrom after a setter replaces that setter's value.
         */
        public Builder isShowBack(boolean showBack) {
            this.showBack = showBack;
            return this;
        }

        public Builder isShowVipBackBtn(boolean showVipBackBtn) {
            this.showVipBackBtn = showVipBackBtn;
            return this;
        }

        public Builder isShowPortraitBack(boolean showPortraitBack) {
            this.showPortraitBack = showPortraitBack;
            return this;
        }

        public Builder isShowBgImage(boolean showBgImage) {
            this.showBgImage = showBgImage;
            return this;
        }

        public Builder isHotPage(boolean hotPage) {
            this.hotPage = hotPage;
            return this;
        }

        public Builder isEnableCastIcon(boolean enableCastIcon) {
            this.enableCastIcon = enableCastIcon;
            return this;
        }

        public Builder isHideFlowButton(boolean hideFlowButton) {
            this.hideFlowButton = hideFlowButton;
            return this;
        }

        public Builder isShowAudioMode(boolean showAudioMode) {
            this.showAudioMode = showAudioMode;
            return this;
        }

        public Builder isEnableImmersive(boolean enableImmersive) {
            this.enableImmersive = enableImmersive;
            return this;
        }

        public Builder isEnableWeeeklyFreeFlow(boolean enableWeeeklyFreeFlow) {
            this.enableWeeeklyFreeFlow = enableWeeeklyFreeFlow;
            return this;
        }

        /**
         * Can be called any number of times; each call returns a new config holding the builder's
         * current values.
         */
        public QYPelraVoLayerConfig build() {
            return new QYPelraVoLayerConfig(this);
        }
    }
}
