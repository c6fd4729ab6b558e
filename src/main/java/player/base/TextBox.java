/*
 * Base for boxes that show text, adding a second title, a subtitle, a single-line flag and a click
 * listener to the provider fields.
 */
package player.base;

import android.view.View;

import player.box.AbstractNormalBox;

public abstract class TextBox<T extends AbstractNormalBox> extends BaseBoxProvider<T, BaseBoxProvider.BoxDimensionCalculator> {
    public CharSequence title2;
    public CharSequence subtitle;
    public boolean singleLine;
    public View.OnClickListener clickListener;

    public TextBox() {
        // Without an explicit type, a text box gets code 1.
        this(new BoxType(1));
    }

    public TextBox(BoxType type) {
        super(type);
        this.singleLine = false;
    }

    public TextBox(BoxType type, int i) {
        // Does not assign singleLine, which keeps its field default of false, the same value the
        // other constructor sets.
        super(type, i);
    }
}
