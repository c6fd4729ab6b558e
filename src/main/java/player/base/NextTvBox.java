/*
 * Text box with type code 3, backed by VipBox, using the default 1000 ms duration.
 */
package player.base;

import player.box.VipBox;

public final class NextTvBox extends TextBox<VipBox> {
    public NextTvBox() {
        super(new BoxType(3));
    }
}
