package com.iqiyi.nadouai.nav.top;

/** 动画规格接口 */
public interface TabAnimationSpec {
    /**
     * 获取起始Tab的缩放比例
     * @param percent 动画 0.0f..1.0f
     * @return 起始Tab的缩放比例
     */
    float getStartScale(float percent);

    /**
     * 获取结束Tab的缩放比例
     * @param percent 动画 0.0f..1.0f
     * @return 结束Tab的缩放比例
     */
    float getEndScale(float percent);

    /**
     * 获取指示器偏移量
     * @param percent 动画 0.0f..1.0f
     * @param tabWidthPx Tab宽度
     * @return 指示器偏移量
     */
    float getOffset(float percent, float tabWidthPx);
}
