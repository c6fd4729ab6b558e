/*
 * Box with type code 0, which BoxType reports as custom, backed by EmptyBox.
 */
package player.base;

import player.box.EmptyBox;

public final class CustomBox extends BaseBoxProvider<EmptyBox, BaseBoxProvider.BoxDimensionCalculator> {
    public CustomBox() {
        super(new BoxType(0));
    }
}
