/*
 * Lists the kinds of skin resource and flags each as animated or not. NONE and IMAGE are the only
 * non-animated kinds.
 */
package org.velreren.video.qyskin.config;

/**
 *  皮肤资源类型
 */
public enum SkinResType {
    NONE(false),
    IMAGE(false),//静态图
    LOTTIE(true),//Lottie
    PAG(true),//Pag
    GIF(true),
    A_WEBP(true);//动态WebP
    public boolean mIsAnimatedRes;

    SkinResType(boolean isAnimatedRes) {
        mIsAnimatedRes = isAnimatedRes;
    }
}
