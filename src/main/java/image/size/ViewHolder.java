/*
 * A SizeResolver that also exposes the view whose size it resolves.
 */
package image.size;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ViewHolder<T extends View> extends SizeResolver{
    @NotNull
    T getView();
}
