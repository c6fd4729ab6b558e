/*
 * Lets an object supply its style set for a given theme.
 */
package card.registry;

import com.velreren.qyui.style.StyleSet;

public interface StyleSetProvider {
    StyleSet getStyleSetV2(BaseTheme baseTheme);
}
