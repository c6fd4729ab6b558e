package com.iqiyi.video.cmp.ui.controls

import androidx.compose.ui.text.PlaceholderVerticalAlign

enum class CMPInlineAlignment {
    /**
     * Placed at the top of the line.
     */
    Top,

    /**
     * Positioned at the center of the line.
     */
    Center,

    /**
     * Positioned at the bottom of the line.
     */
    Bottom,

    /**
     * Offset so that the bottom edge of this placeholder is aligned with the baseline.
     */
    Baseline,

    /**
     * Offset so that the top edge of this placeholder is aligned with the text top.
     */
    TextTop,

    /**
     * Offset so that the bottom edge of this placeholder is aligned with the text bottom.
     */
    TextBottom,

    /**
     * Offset so that the center of this placeholder is aligned with the center of the text.
     */
    TextCenter;

    /**
     * Each case maps one to one with no else branch, so a new value must be mapped here to
     * compile.
     */
    fun toPlaceholderVerticalAlign(): PlaceholderVerticalAlign {
        return when (this) {
            Top -> PlaceholderVerticalAlign.Top
            Center -> PlaceholderVerticalAlign.Center
            Bottom -> PlaceholderVerticalAlign.Bottom
            // AboveBaseline puts the placeholder's bottom edge on the baseline, as documented for
            // Baseline.
            Baseline -> PlaceholderVerticalAlign.AboveBaseline
            TextTop -> PlaceholderVerticalAlign.TextTop
            TextBottom -> PlaceholderVerticalAlign.TextBottom
            TextCenter -> PlaceholderVerticalAlign.TextCenter
        }
    }
}
