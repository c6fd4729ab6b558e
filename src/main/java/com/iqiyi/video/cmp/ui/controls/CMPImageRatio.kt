package com.iqiyi.video.cmp.ui.controls

/**
 * Image aspect ratio options
 */
enum class CMPImageRatio(val value: Float) {
    /** 1:1 aspect ratio */
    Ratio1x1(1f),
    
    /** 2:1 aspect ratio */
    Ratio2x1(2f),
    
    /** 3:4 aspect ratio */
    Ratio3x4(3f / 4f),
    
    /** 4:3 aspect ratio */
    Ratio4x3(4f / 3f),
    
    /** 16:9 aspect ratio */
    Ratio16x9(16f / 9f),
    
    /** 9:16 aspect ratio */
    Ratio9x16(9f / 16f),
    
    /** 5:4 aspect ratio */
    Ratio5x4(5f / 4f),
    
    /** 41:62 aspect ratio */
    Ratio41x62(41f / 62f)
}
