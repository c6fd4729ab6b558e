package com.iqiyi.video.cmp.ui.controls

/**
 * Thirteen styles in four groups: H1 to H5, three Body, two Caption and three Button.
 */
enum class CMPLabelType {
    /**
     * Heading 1
     */
    H1,
    /**
     * Heading 2
     */
    H2,
    /**
     * Heading 3
     */
    H3,
    /**
     * Heading 4
     */
    H4,
    /**
     * Heading 5
     */
    H5,
    /**
     * Body 1
     */
    Body1,
    /**
     * Body 2
     */
    Body2,
    /**
     * Body 3
     */
    Body3,
    /**
     * Caption 1
     */
    Caption1,
    /**
     * Caption 2
     */
    Caption2,
    /**
     * Button 1
     */
    Button1,
    /**
     * Button 2
     */
    Button2,
    /**
     * Button 3
     */
    Button3
}
