/*
 * Holds display options for a video view: whether its panel starts visible, whether showing the
 * panel animates, and a picture-in-picture aspect ratio. Each setter returns this, so options can
 * be chained after construction.
 */
package com.iqiyi.videoview.player;

import android.os.Build;
import android.util.Rational;

import androidx.annotation.RequiresApi;

import java.io.Serializable;

public class VideoViewPropertyConfig implements Serializable {
    private boolean mIsVisibleAtInit;
    private Rational mPipRational;
    private boolean mNeedAnim;

    /**
     * when the panel was shown, if the panel need a animation.
     */
    public boolean isNeedAnim() {
        return mNeedAnim;
    }

    public VideoViewPropertyConfig setNeedAnim(boolean mNeedAnim) {
        this.mNeedAnim = mNeedAnim;
        return this;
    }

    /**
     * Both flags default to true. The ratio stays null until pipRational is called.
     */
    public VideoViewPropertyConfig() {
        mIsVisibleAtInit = true;
        mNeedAnim = true;
    }

    @Deprecated
    public VideoViewPropertyConfig(boolean isVisibleAtInit) {
        // The animation flag is forced on here as well, so only visibility depends on the
        // argument.
        mNeedAnim = true;// when the panel was shown, if the panel need a animation.
        mIsVisibleAtInit = isVisibleAtInit;
    }

    public Rational getPipRational() {
        return mPipRational;
    }

    /**
     * Callers must run on Android O or later to set the ratio. getPipRational has no such limit
     * and returns null if the ratio was never set.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public VideoViewPropertyConfig pipRational(Rational pipRational) {
        mPipRational = pipRational;
        return this;
    }

    public boolean isVisibleAtInit() {
        return mIsVisibleAtInit;
    }

    public VideoViewPropertyConfig setVisibleAtInit(boolean isVisibleAtInit) {
        mIsVisibleAtInit = isVisibleAtInit;
        return this;
    }
}
