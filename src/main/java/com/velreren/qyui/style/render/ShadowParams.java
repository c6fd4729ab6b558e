package com.velreren.qyui.style.render;

/**
 * 阴影样式参数
 */
public final class ShadowParams {
    
    /** 是否绘制阴影（及填充） */
    public boolean drawShadow;
    
    /** 阴影颜色 */
    public int shadowColor = 0x0A000000;
    
    /** X方向偏移量 */
    public float offsetX;
    
    /** Y方向偏移量 */
    public float offsetY;
    
    /** 阴影模糊半径 */
    public float shadowSize = 20f;
    
    /** 圆角半径 */
    public float cornerRadius;
    
    public float strokeWidth = 2f;

    /** 边框颜色 */
    public int strokeColor;

    /** 填充颜色 */
    public int fillColor;
    
    /** 阴影高度 */
    public float elevation;

    /**
     * Fields start at their declared defaults. The shadow stays off until drawShadow is set.
     */
    public ShadowParams() {
        
    }
}
