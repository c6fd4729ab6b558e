package org.velreren.basecard.v3.data;

import com.velreren.qyui.style.StyleSet;

import card.registry.BaseTheme;
import card.registry.StyleSetProvider;

/**
 * The divider row a card's show_control asks for above or below it (top_/bottom_separate_style):
 * the style's name and, once a theme resolved it, its style set.
 */
public class SeparatorInfo implements StyleSetProvider {
    /** The style name from show_control; null for a divider given only by url. */
    public String style;
    /** Extra key of the divider row's view type; null for the common divider. */
    public String value;
    public StyleSet styleSet;

    /** The style set of {@link #style} in the given theme; the current one when there is no theme or no style name. */
    @Override
    public StyleSet getStyleSetV2(BaseTheme theme) {
        if (theme == null || style == null) {
            return styleSet;
        }
        return theme.getStyleSet(style);
    }
}
