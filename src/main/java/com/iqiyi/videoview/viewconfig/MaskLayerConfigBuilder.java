package com.iqiyi.videoview.viewconfig;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;

/** Builds the mask layer config of a video view. */
public class MaskLayerConfigBuilder {

    private final QYPelraVoLayerConfig.Builder builder = new QYPelraVoLayerConfig.Builder();

    /** Hides every optional part of the mask layers: back buttons, images, icons and tips. */
    public MaskLayerConfigBuilder disableAll() {
        builder.isShowBack(false)
                .isShowVipBackBtn(false)
                .isShowPortraitBack(false)
                .isShowBgImage(false)
                .isEnableCastIcon(false)
                .isHideFlowButton(true)
                .isShowAudioMode(false)
                .isEnableImmersive(false)
                .isEnableWeeeklyFreeFlow(false);
        return this;
    }

    /** The layers of a hot (feed) page. */
    public MaskLayerConfigBuilder hotPageMode(boolean hotPage) {
        builder.isHotPage(hotPage);
        return this;
    }

    public MaskLayerConfigBuilder immersiveMode(boolean immersive) {
        builder.isEnableImmersive(immersive);
        return this;
    }

    public QYPelraVoLayerConfig build() {
        return builder.build();
    }
}
