/*
 * Handles clicks on the request mask layer (26). Every code is forwarded to the listener. With a
 * player present, code 39 also hides the layer and starts playback with a RequestParam built from
 * 4096; other codes do nothing more.
 */
package app.masklayer;

import android.content.Context;
import android.view.ViewGroup;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;
import com.iqiyi.videoview.util.RequestParam;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

public final class RequestComponent extends BaseMaskComponent {

    public RequestComponent(Context context, PlayerExtension playerControl,
                     IMaskLayerComponentListener listener) {
        super(context, playerControl, listener);
    }

    @Override
    public final void onClickEvent(int i) {
        if (listener != null) {
            int requestMaskLayer = 26;
            listener.onComponentClickEvent(requestMaskLayer, i);
        }
        if (playerControl != null) {
            switch (i) {
                case 39:
                    // Needs a non-null activity, which is set only when the component was built
                    // with an Activity context.
                    ViewGroup maskLayerContainerOverlying = activity.findViewById(
                            R.id.mask_layer_container_overlying);
                    int requestMaskLayer = 26;
                    ((VideoPlayerModel) playerControl).showMaskLayer(
                            false, requestMaskLayer, maskLayerContainerOverlying);
                    int action = 4096;
                    ((VideoPlayerModel) playerControl).start(new RequestParam(action));
                    return;

                default:
                    break;
            }
        }
    }
}
