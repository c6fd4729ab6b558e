/*
 * Defines the skin modules, each with a fixed module name string and two experiment-group flags.
 * The flags start false and change only through the setters.
 */
package org.velreren.video.qyskin.config;

/**
 *  皮肤模块
 */
public enum SkinModule {
    HOME_ICON("btm_tab"),//bottom tab 皮肤图片
    HOME_COLOR("IPSkinColor"),//品牌色皮肤颜色
    ME_ICON("mine"),//我的 皮肤图片
    ME_COLOR("IPSkinMeColor");//我的 皮肤颜色

    SkinModule(String moduleName) {
        mModuleName = moduleName;
    }

    private final String mModuleName;
    /**
     * Enum constants are single shared instances, so a flag set here is seen by every user of that
     * constant until it is set again.
     */
    private boolean isGroupB = false;   // 皮肤大 B 入组
    private boolean isGroupTouDouB = false;  //投稿大B入组

    public String getModuleName() {
        return mModuleName;
    }

    public boolean isGroupB() {
        return isGroupB;
    }

    public boolean isTouDouGroupB() {
        return isGroupTouDouB;
    }

    public void setGroupB(boolean groupB) {
        isGroupB = groupB;
    }

    public void setGroupTouDouB(boolean isGroupTouDouB) {
        this.isGroupTouDouB = isGroupTouDouB;
    }
}
