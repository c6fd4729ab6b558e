/*
 * A box with no views of its own: setupAnchor does nothing, and canBind casts the item to
 * CustomBox, throwing for other types, then accepts it.
 */
package player.box;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import player.base.CustomBox;
import video.piecemeal.PiecemealItem;

public final class EmptyBox extends AbstractBox {

    public EmptyBox(Activity activity, View container, View videoView) {
        super(activity, container, videoView);
    }

    @Override
    public final void setupAnchor(@NonNull View anchor) {
    }

    @Override
    public final boolean canBind(@NonNull final PiecemealItem item) {
        CustomBox box = (CustomBox) item;
        return true;
    }
}
