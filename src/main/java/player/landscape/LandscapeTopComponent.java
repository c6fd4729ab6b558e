/*
 * Landscape top bar component that passes its context and root layout to the base class and
 * exposes a PlayerInfoProvider field.
 */
package player.landscape;

import android.content.Context;
import android.widget.RelativeLayout;

import com.iqiyi.videoview.viewcomponent.landscape.LandscapeBaseTopComponent;

import player.callback2.PlayerInfoProvider;

public final class LandscapeTopComponent extends LandscapeBaseTopComponent {
    /**
     * Not set by the constructor; it stays null until assigned.
     */
    public PlayerInfoProvider controller;

    public LandscapeTopComponent(Context context, RelativeLayout rootView) {
        super(context, rootView);
    }
}
