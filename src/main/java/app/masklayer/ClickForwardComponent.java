/*
 * Forwards each click code to the listener, tagged with mask layer 12, and does nothing else.
 */
package app.masklayer;

import android.content.Context;

import com.iqiyi.videoview.player.IMaskLayerComponentListener;

import app.player3.PlayerExtension;

public final class ClickForwardComponent extends BaseMaskComponent {

    public ClickForwardComponent(Context context, PlayerExtension extension,
                          IMaskLayerComponentListener listener) {
        super(context, extension, listener);
    }

    @Override
    public final void onClickEvent(int i) {
        if (listener != null) {
            listener.onComponentClickEvent(12, i);
        }
    }
}
