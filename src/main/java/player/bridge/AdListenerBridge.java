/*
 * Supplies the player SDK's ad listener with the hosting activity, taken from the WebVideoView's
 * context when that context is an Activity and otherwise left to the base class.
 */
package player.bridge;

import android.app.Activity;
import android.content.Context;

import com.iqiyi.videoview.player.QiyiAdListener;

public final class AdListenerBridge extends QiyiAdListener {
    public final WebVideoView host;

    public AdListenerBridge(final WebVideoView host) {
        this.host = host;
    }

    @Override
    public Activity getActivity() {
        Context context = host.getContext();
        return context instanceof Activity ? (Activity) context : super.getActivity();
    }
}
