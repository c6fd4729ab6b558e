package com.velreren.qyui.style.render;

/**
 * 阴影样式参数
 */
public final class ShadowParams {
    
    /** 是否启用阴影 */
    public boolean enabled;
    
    /** 阴影颜色 */
    public int shadowColor = 0x0A000000;
    
    /** X方向偏移量 */
    public int shadowOffsetX;
    
    /** Y方向偏移量 */
    public int shadowOffsetY;
    
    /** 阴影模糊半径 */
    public float blurRadius = 20f;
    
    /** 圆角半径 */
    public float cornerRadius;
    
    public float strokeWidth = 2f;
    
    /** 阴影高度 */
    public float elevation;

    /**
     * Fields start at their declared defaults. The shadow stays off until enabled is set.
     */
    public ShadowParams() {
        
    }
}
