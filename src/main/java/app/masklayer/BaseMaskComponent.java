/*
 * Base class for mask-layer click components. It holds the context, player control and listener,
 * and answers the other IMaskLayerEventClickListener queries with fixed defaults, so subclasses
 * only supply onClickEvent. getExtraBusinessData is the one query that reads the player: it passes
 * the album's flow background image along as horizontalImg.
 */
package app.masklayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;
import com.iqiyi.videoview.player.IMaskLayerComponentListener;

import player.params.PlayerParams;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

public abstract class BaseMaskComponent implements IMaskLayerEventClickListener {
    public final Context context;
    public final IMaskLayerComponentListener listener;
    public final PlayerExtension playerControl;
    public Activity activity;

    public BaseMaskComponent(Context context, PlayerExtension playerControl,
                      IMaskLayerComponentListener listener) {
        // The stored context is unwrapped, but activity is taken from the argument as passed, so
        // activity is null unless the caller passed an Activity.
        this.context = PlayerParams.getOriginalContext(context);
        this.playerControl = playerControl;
        this.listener = listener;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Override
    public int getInteractType() {
        // -1 reports no interaction type.
        return -1;
    }

    @Override
    public boolean isInteractMainVideo() {
        return false;
    }

    @Override
    public boolean isCustomVideo() {
        return false;
    }

    @Override
    public final void setLiveSubscribeStatus(int i) {
    }

    @Override
    public void onClickEventWithParam(int i, Bundle bundle) {

    }

    @Override
    public final String getTKCloudRank() {
        return "";
    }

    @Override
    public final Bundle getExtraBusinessData() {
        // Returns an empty bundle rather than null when there is no player control, PlayerInfo or
        // album info.
        PlayerInfo playerInfo = playerControl == null ?
                null : ((VideoPlayerModel) playerControl).getPlayerInfo();
        PlayerAlbumInfo albumInfo = playerInfo == null ? null : playerInfo.getAlbumInfo();
        Bundle bundle = new Bundle();
        if (albumInfo != null) {
            bundle.putString("horizontalImg", albumInfo.getFlowBgImg());
        }
        return bundle;
    }
}
