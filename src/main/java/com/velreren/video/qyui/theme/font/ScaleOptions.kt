package com.velreren.video.qyui.theme.font

/**
 * 适老化类型
 */
enum class ScaleOptions {
    /**
     * 分为: NORMAL| LARGE，其余档位按 LARGE 取值
     */
    Scale01,

    /**
     * 分为: NORMAL| LARGE | EXTRA_LARGE | EXTRA_EXTRA_LARGE | ELDER
     *
     * 兜底为在@param 1上的增长[0 - 1 - 2 - 3]
     */
    Scale02,

    /**
     * 分为: NORMAL| LARGE | EXTRA_EXTRA_LARGE，其余档位按 LARGE 取值
     *
     * 兜底为在@param 1上的增长[0 - 1 - 3]
     */
    Scale03,
}
