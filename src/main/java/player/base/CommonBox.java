/*
 * Text box backed by NormalBox; the no-argument constructor takes type code 1 from TextBox.
 */
package player.base;

import player.box.NormalBox;

public final class CommonBox extends TextBox<NormalBox> {
    public CommonBox() {
    }

    public CommonBox(BoxType type, int i) {
        super(type, i);
    }
}
