/*
 * Sends a play-button click to the held layer's presenter as type 48; the presenter is read at
 * click time, so it must be set by then.
 */
package player.unlockmask;

import android.view.View;

public final class PlayButtonClickListener implements View.OnClickListener {
    public final DiamondMovieMaskLayer layer;

    public PlayButtonClickListener(DiamondMovieMaskLayer layer1) {
        layer = layer1;
    }

    @Override
    public void onClick(View v) {
        layer.presenter.onLayerTypeChanged(48);
    }
}
