/*
 * Reports every click on this mask component to the listener under component id 7 and does nothing
 * else.
 */
package app.masklayer;

import android.content.Context;

import app.player3.PlayerExtension;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;

public final class ClickEvent7Forwarder extends BaseMaskComponent {
    public ClickEvent7Forwarder(Context context, PlayerExtension playerExtension, IMaskLayerComponentListener listener) {
        super(context, playerExtension, listener);
    }

    @Override // app.masklayer.BaseMaskComponent
    public final void onClickEvent(int rSeat) {
        // With no listener, the click is dropped.
        if (this.listener != null) {
            this.listener.onComponentClickEvent(7, rSeat);
        }
    }
}
