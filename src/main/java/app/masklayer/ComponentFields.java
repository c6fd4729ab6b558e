/*
 * Holds a context, the player model, the mask-layer listener and click listeners keyed by int in a
 * SparseArray, shared as plain public fields.
 */
package app.masklayer;

import android.content.Context;
import android.util.SparseArray;

import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;

import app.player3.VideoPlayerModel;

public final class ComponentFields {
    public Context context;
    public VideoPlayerModel playerController;
    public IMaskLayerComponentListener componentListener;
    public SparseArray<IMaskLayerEventClickListener> listeners;
}
