/*
 * Collects, per layout, the settings a video view is assembled from, and merges them. Each layer
 * setting is a boxed Long whose null means unset, often paired with an optional custom component.
 * The fluent setters write a slot directly, while overlay copies only the non-null slots of
 * another instance onto this one and leaves the rest. The copy constructor is overlay onto an
 * all-null instance, so a base config can be copied and then overlaid with a page's own values,
 * later overlays winning slot by slot. Getters return exactly what was stored, null included, so
 * readers must handle unset slots.
 */
package com.iqiyi.videoview.player;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.videoview.module.danmaku.DanmakuConfig;
import com.iqiyi.videoview.viewcomponent.landscape.ILandscapeComponentContract;
import com.iqiyi.videoview.viewcomponent.portrait.IPortraitComponentContract;
import com.iqiyi.videoview.viewcomponent.rightsetting.RightSettingBaseComponent;

import app.player.ui2.ComponentView;
import app.player3.PlayerStatusHolder;

/**
 * How a video view is built: for each layout (landscape, portrait, vertical) the component spec
 * and custom component of its top, middle and bottom layers and its gesture spec; the option-more
 * panel, mask layer, function, property, float panel and danmaku configs. A value left null keeps
 * the default. The setters return this so that calls chain.
 */
public class VideoViewConfig {

    /**
     * Boxed rather than primitive so that null can mark a slot never set. The setters take a
     * primitive long, so once set, a slot cannot go back to null through them, and 0 counts as a
     * real value, distinct from unset.
     */
    private Long landscapeTopConfig;
    /**
     * Stored and merged separately from landscapeTopConfig. Overlay may take one from another
     * config and keep the other, so the pair can come from two sources.
     */
    private ILandscapeComponentContract.ILandscapeComponentView landscapeTopComponent;
    private Long landscapeMiddleConfig;
    private ILandscapeComponentContract.ILandscapeComponentView landscapeMiddleComponent;
    private Long landscapeBottomConfig;
    private ILandscapeComponentContract.ILandscapeComponentView landscapeBottomComponent;
    private Long landscapeGestureConfig;
    private Long portraitTopConfig;
    private IPortraitComponentContract.IPortraitComponentView portraitTopComponent;
    private Long portraitMiddleConfig;
    private IPortraitComponentContract.IPortraitComponentView portraitMiddleComponent;
    private Long portraitBottomConfig;
    private IPortraitComponentContract.IPortraitComponentView portraitBottomComponent;
    private Long portraitGestureConfig;
    private Long verticalTopConfig;
    private ComponentView verticalTopComponent;
    private Long verticalMiddleConfig;
    private ComponentView verticalMiddleComponent;
    private Long verticalBottomConfig;
    private ComponentView verticalBottomComponent;
    private Long verticalGestureConfig;
    private Long optionMoreConfig;
    /**
     * Written only by the two-argument optionMoreConfig setter. The one-argument form leaves any
     * earlier component in place.
     */
    private RightSettingBaseComponent rightSettingBaseComponent;
    private QYPelraVoLayerConfig maskLayerConfig;
    private Long functionConfig;
    private Long cupidAdConfig;
    private PlayerFunctionConfig playerFunctionConfig;
    private VideoViewPropertyConfig videoViewPropertyConfig;
    private PlayerStatusHolder floatPanelConfig;
    private DanmakuConfig danmakuConfig;

    /**
     * Every slot starts null, so overlaying a fresh instance onto another changes nothing.
     */
    public VideoViewConfig() {
    }

    /** A copy of config (the components and configs themselves are shared). */
    public VideoViewConfig(VideoViewConfig config) {
        // A null source yields an instance with every slot null instead of failing.
        if (config != null) {
            overlay(config);
        }
    }

    /** Takes every value that config sets (is not null); the others stay. */
    public VideoViewConfig overlay(VideoViewConfig config) {
        // Null input is a no-op that still returns this, so a chain such as
        // base.overlay(maybe).danmakuConfig(d) keeps working.
        if (config == null) {
            return this;
        }
        // Each slot is tested on its own. If this holds landscapeTopConfig 5 with component A, and
        // config holds 7 with a null component, the result is 7 with A kept. A null in config
        // never clears a value here; only the setters, which assign directly, can set a component
        // back to null.
        if (config.landscapeTopConfig != null) {
            this.landscapeTopConfig = config.landscapeTopConfig;
        }
        if (config.landscapeTopComponent != null) {
            this.landscapeTopComponent = config.landscapeTopComponent;
        }
        if (config.landscapeMiddleConfig != null) {
            this.landscapeMiddleConfig = config.landscapeMiddleConfig;
        }
        if (config.landscapeMiddleComponent != null) {
            this.landscapeMiddleComponent = config.landscapeMiddleComponent;
        }
        if (config.landscapeBottomConfig != null) {
            this.landscapeBottomConfig = config.landscapeBottomConfig;
        }
        if (config.landscapeBottomComponent != null) {
            this.landscapeBottomComponent = config.landscapeBottomComponent;
        }
        if (config.landscapeGestureConfig != null) {
            this.landscapeGestureConfig = config.landscapeGestureConfig;
        }
        if (config.portraitTopConfig != null) {
            this.portraitTopConfig = config.portraitTopConfig;
        }
        if (config.portraitTopComponent != null) {
            this.portraitTopComponent = config.portraitTopComponent;
        }
        if (config.portraitMiddleConfig != null) {
            this.portraitMiddleConfig = config.portraitMiddleConfig;
        }
        if (config.portraitMiddleComponent != null) {
            this.portraitMiddleComponent = config.portraitMiddleComponent;
        }
        if (config.portraitBottomConfig != null) {
            this.portraitBottomConfig = config.portraitBottomConfig;
        }
        if (config.portraitBottomComponent != null) {
            this.portraitBottomComponent = config.portraitBottomComponent;
        }
        if (config.portraitGestureConfig != null) {
            this.portraitGestureConfig = config.portraitGestureConfig;
        }
        if (config.verticalTopConfig != null) {
            this.verticalTopConfig = config.verticalTopConfig;
        }
        if (config.verticalTopComponent != null) {
            this.verticalTopComponent = config.verticalTopComponent;
        }
        if (config.verticalMiddleConfig != null) {
            this.verticalMiddleConfig = config.verticalMiddleConfig;
        }
        if (config.verticalMiddleComponent != null) {
            this.verticalMiddleComponent = config.verticalMiddleComponent;
        }
        if (config.verticalBottomConfig != null) {
            this.verticalBottomConfig = config.verticalBottomConfig;
        }
        if (config.verticalBottomComponent != null) {
            this.verticalBottomComponent = config.verticalBottomComponent;
        }
        if (config.verticalGestureConfig != null) {
            this.verticalGestureConfig = config.verticalGestureConfig;
        }
        if (config.optionMoreConfig != null) {
            this.optionMoreConfig = config.optionMoreConfig;
        }
        // Merged independently of optionMoreConfig, in the same way as the layer components.
        if (config.rightSettingBaseComponent != null) {
            this.rightSettingBaseComponent = config.rightSettingBaseComponent;
        }
        if (config.maskLayerConfig != null) {
            this.maskLayerConfig = config.maskLayerConfig;
        }
        if (config.functionConfig != null) {
            this.functionConfig = config.functionConfig;
        }
        if (config.cupidAdConfig != null) {
            this.cupidAdConfig = config.cupidAdConfig;
        }
        // Nested config objects are taken as whole references, not merged field by field. A
        // non-null playerFunctionConfig in config replaces this one entirely, and both instances
        // then share that same object.
        if (config.playerFunctionConfig != null) {
            this.playerFunctionConfig = config.playerFunctionConfig;
        }
        if (config.videoViewPropertyConfig != null) {
            this.videoViewPropertyConfig = config.videoViewPropertyConfig;
        }
        if (config.floatPanelConfig != null) {
            this.floatPanelConfig = config.floatPanelConfig;
        }
        if (config.danmakuConfig != null) {
            this.danmakuConfig = config.danmakuConfig;
        }
        // Returning this lets a chain continue on the merged instance. The source config itself is
        // never modified.
        return this;
    }

    /**
     * Writes both slots unconditionally, so a null component here replaces any component set
     * before, unlike overlay; the long is boxed on the way in. Landscape top, middle and bottom
     * layers have only this two-argument form.
     */
    public VideoViewConfig landscapeTopConfig(long config, ILandscapeComponentContract.ILandscapeComponentView component) {
        this.landscapeTopConfig = config;
        this.landscapeTopComponent = component;
        return this;
    }

    /**
     * Null when neither this setter nor an overlay has set it. Unboxing it straight into a long
     * would throw NullPointerException.
     */
    public Long getLandscapeTopConfig() {
        return landscapeTopConfig;
    }

    public ILandscapeComponentContract.ILandscapeComponentView getLandscapeTopComponent() {
        return landscapeTopComponent;
    }

    public VideoViewConfig landscapeMiddleConfig(long config, ILandscapeComponentContract.ILandscapeComponentView component) {
        this.landscapeMiddleConfig = config;
        this.landscapeMiddleComponent = component;
        return this;
    }

    public Long getLandscapeMiddleConfig() {
        return landscapeMiddleConfig;
    }

    public ILandscapeComponentContract.ILandscapeComponentView getLandscapeMiddleComponent() {
        return landscapeMiddleComponent;
    }

    public VideoViewConfig landscapeBottomConfig(long config, ILandscapeComponentContract.ILandscapeComponentView component) {
        this.landscapeBottomConfig = config;
        this.landscapeBottomComponent = component;
        return this;
    }

    public Long getLandscapeBottomConfig() {
        return landscapeBottomConfig;
    }

    public ILandscapeComponentContract.ILandscapeComponentView getLandscapeBottomComponent() {
        return landscapeBottomComponent;
    }

    /**
     * Gesture slots have no component partner; only the long is stored.
     */
    public VideoViewConfig landscapeGestureConfig(long config) {
        this.landscapeGestureConfig = config;
        return this;
    }

    public Long getLandscapeGestureConfig() {
        return landscapeGestureConfig;
    }

    /**
     * Leaves portraitTopComponent as it was, so a component set earlier survives a later change of
     * the long.
     */
    public VideoViewConfig portraitTopConfig(long config) {
        this.portraitTopConfig = config;
        return this;
    }

    /**
     * Replaces both slots; passing null as the component clears one set before.
     */
    public VideoViewConfig portraitTopConfig(long config, IPortraitComponentContract.IPortraitComponentView component) {
        this.portraitTopConfig = config;
        this.portraitTopComponent = component;
        return this;
    }

    public Long getPortraitTopConfig() {
        return portraitTopConfig;
    }

    public IPortraitComponentContract.IPortraitComponentView getPortraitTopComponent() {
        return portraitTopComponent;
    }

    public VideoViewConfig portraitMiddleConfig(long config) {
        this.portraitMiddleConfig = config;
        return this;
    }

    public VideoViewConfig portraitMiddleConfig(long config, IPortraitComponentContract.IPortraitComponentView component) {
        this.portraitMiddleConfig = config;
        this.portraitMiddleComponent = component;
        return this;
    }

    public Long getPortraitMiddleConfig() {
        return portraitMiddleConfig;
    }

    public IPortraitComponentContract.IPortraitComponentView getPortraitMiddleComponent() {
        return portraitMiddleComponent;
    }

    public VideoViewConfig portraitBottomConfig(long config) {
        this.portraitBottomConfig = config;
        return this;
    }

    public VideoViewConfig portraitBottomConfig(long config, IPortraitComponentContract.IPortraitComponentView component) {
        this.portraitBottomConfig = config;
        this.portraitBottomComponent = component;
        return this;
    }

    public Long getPortraitBottomConfig() {
        return portraitBottomConfig;
    }

    public IPortraitComponentContract.IPortraitComponentView getPortraitBottomComponent() {
        return portraitBottomComponent;
    }

    public VideoViewConfig portraitGestureConfig(long config) {
        this.portraitGestureConfig = config;
        return this;
    }

    public Long getPortraitGestureConfig() {
        return portraitGestureConfig;
    }

    public VideoViewConfig verticalTopConfig(long config) {
        this.verticalTopConfig = config;
        return this;
    }

    public VideoViewConfig verticalTopConfig(long config, ComponentView component) {
        this.verticalTopConfig = config;
        this.verticalTopComponent = component;
        return this;
    }

    public Long getVerticalTopConfig() {
        return verticalTopConfig;
    }

    public ComponentView getVerticalTopComponent() {
        return verticalTopComponent;
    }

    /**
     * Unlike the top and bottom vertical layers, the middle layer has only this two-argument form,
     * so setting its long always also writes its component.
     */
    public VideoViewConfig verticalMiddleConfig(long config, ComponentView component) {
        this.verticalMiddleConfig = config;
        this.verticalMiddleComponent = component;
        return this;
    }

    public Long getVerticalMiddleConfig() {
        return verticalMiddleConfig;
    }

    public ComponentView getVerticalMiddleComponent() {
        return verticalMiddleComponent;
    }

    public VideoViewConfig verticalBottomConfig(long config) {
        this.verticalBottomConfig = config;
        return this;
    }

    public VideoViewConfig verticalBottomConfig(long config, ComponentView component) {
        this.verticalBottomConfig = config;
        this.verticalBottomComponent = component;
        return this;
    }

    public Long getVerticalBottomConfig() {
        return verticalBottomConfig;
    }

    public ComponentView getVerticalBottomComponent() {
        return verticalBottomComponent;
    }

    public VideoViewConfig verticalGestureConfig(long config) {
        this.verticalGestureConfig = config;
        return this;
    }

    public Long getVerticalGestureConfig() {
        return verticalGestureConfig;
    }

    /**
     * Sets only the long; rightSettingBaseComponent keeps any earlier value.
     */
    public VideoViewConfig optionMoreConfig(long config) {
        this.optionMoreConfig = config;
        return this;
    }

    public VideoViewConfig optionMoreConfig(long config, RightSettingBaseComponent component) {
        this.optionMoreConfig = config;
        this.rightSettingBaseComponent = component;
        return this;
    }

    /**
     * Returns the optionMoreConfig slot that both optionMoreConfig setters write; no separate
     * landscape slot exists.
     */
    public Long getLandscapeOptionMoreConfig() {
        return optionMoreConfig;
    }

    public RightSettingBaseComponent getRightSettingBaseComponent() {
        return rightSettingBaseComponent;
    }

    /**
     * Stores the reference as given, so later changes to the passed object are seen through
     * getMaskLayerConfig. Passing null makes the slot unset again, and overlay then skips it.
     */
    public VideoViewConfig maskLayerConfig(QYPelraVoLayerConfig config) {
        this.maskLayerConfig = config;
        return this;
    }

    public QYPelraVoLayerConfig getMaskLayerConfig() {
        return maskLayerConfig;
    }

    /**
     * Returned boxed, so an unset slot reads as null rather than 0.
     */
    public Long getFunctionConfig() {
        return functionConfig;
    }

    /** The ad (cupid) feature flags; the presenter keeps the last one set as its component feature flags. */
    public Long getCupidAdConfig() {
        return cupidAdConfig;
    }

    /**
     * Unlike the Long setters, the object setters accept null, which marks the slot unset again.
     */
    public VideoViewConfig playerFunctionConfig(PlayerFunctionConfig config) {
        this.playerFunctionConfig = config;
        return this;
    }

    public PlayerFunctionConfig getPlayerFunctionConfig() {
        return playerFunctionConfig;
    }

    /**
     * Kept under the field videoViewPropertyConfig, which getVideoViewPropertyConfig reads and
     * overlay merges as one reference.
     */
    public VideoViewConfig propertyConfig(VideoViewPropertyConfig config) {
        this.videoViewPropertyConfig = config;
        return this;
    }

    public VideoViewPropertyConfig getVideoViewPropertyConfig() {
        return videoViewPropertyConfig;
    }

    /**
     * Holds the PlayerStatusHolder reference as given; overlay shares it between instances rather
     * than copying it.
     */
    public VideoViewConfig floatPanelConfig(PlayerStatusHolder config) {
        this.floatPanelConfig = config;
        return this;
    }

    public PlayerStatusHolder getFloatPanelConfig() {
        return floatPanelConfig;
    }

    /**
     * Replaces any earlier danmaku config outright; a null argument leaves the slot unset, so
     * overlay will not carry it.
     */
    public VideoViewConfig danmakuConfig(DanmakuConfig config) {
        this.danmakuConfig = config;
        return this;
    }

    /**
     * Null unless set here or taken in by overlay, so callers must allow for null.
     */
    public DanmakuConfig getDanmakuConfig() {
        return danmakuConfig;
    }
}
