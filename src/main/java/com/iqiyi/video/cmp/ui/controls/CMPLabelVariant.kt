package com.iqiyi.video.cmp.ui.controls

/**
 * Twelve values; Quaternary is declared last, so its ordinal is 11, not 3.
 */
enum class CMPLabelVariant {
    /**
     * primary
     */
    Primary,
    /**
     * secondary
     */
    Secondary,
    /**
     * tertiary
     */
    Tertiary,
    /**
     * brand
     */
    Brand,
    /**
     * error
     */
    Error,
    /**
     * warning
     */
    Warning,
    /**
     * anti
     */
    Anti,
    /**
     * orange
     */
    Orange,
    /**
     * white01
     */
    White01,
    /**
     * golden
     */
    Golden,
    /**
     * yellow
     */
    Yellow,
    /**
     * quaternary
     */
    Quaternary
}
