/*
 * When a listener is set, forwards every click event to it under component id 21. It does nothing
 * else with the event.
 */
package app.masklayer;

import android.content.Context;

import com.iqiyi.videoview.player.IMaskLayerComponentListener;

import app.player3.PlayerExtension;

public final class PlaybackClickListener extends BaseMaskComponent {

    public PlaybackClickListener(Context context, PlayerExtension playerControl, IMaskLayerComponentListener listener) {
        super(context, playerControl, listener);
    }

    @Override
    public final void onClickEvent(int event) {
        if (listener != null) {
            listener.onComponentClickEvent(21, event);
        }
    }
}
