/*
 * Binds CommonBox items through the inherited icon, title and two-button layout, with no changes.
 */
package player.box;

import android.app.Activity;
import android.view.View;

import player.base.CommonBox;

public final class NormalBox extends AbstractNormalBox<CommonBox> {
    public NormalBox(final Activity activity, final View container, final View videoView) {
        super(activity, container, videoView);
    }
}
