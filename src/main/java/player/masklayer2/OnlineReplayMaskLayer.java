/*
 * Online variant of the replay mask. It inflates its own layout with a back button and a tip area
 * that send event codes 1 and 31, and each show loads a cover image from the current player info.
 * initView replaces the parent's version entirely, so the recommend button, hint and parent cover
 * views stay null, and onMoveChanged does nothing because recommendHintView is null.
 */
package player.masklayer2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.video.ui.playermasklayer.R;

import org.teldetix.video.image.view.PlayerDraweView;

public final class OnlineReplayMaskLayer extends OfflineReplayMaskLayer {
    public PlayerDraweView coverImage;

    public OnlineReplayMaskLayer(ViewGroup parentView, QYPelraVoLayerConfig config) {
        super(parentView, config);
    }

    @Override
    public final void initView() {
        if (mContext == null) {
            return;
        }
        this.mViewContainer = (RelativeLayout) LayoutInflater.from(this.mContext).inflate(R.layout.qiyi_sdk_player_mask_layer_online_replay, (ViewGroup) null);
        this.mBackImg = (ImageView) this.mViewContainer.findViewById(R.id.player_msg_layer_loading_info_back);
        View tipView = this.mViewContainer.findViewById(R.id.tip);
        this.mViewContainer.setOnTouchListener(new OnlineReplayTouchListener());
        this.mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                mPresenter.onLayerTypeChanged(1);
            }
        });
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                mPresenter.onLayerTypeChanged(31);
            }
        });
        // Bound after the listeners; show writes the chosen cover URL into it.
        this.coverImage = (PlayerDraweView) this.mViewContainer.findViewById(R.id.img_cover);
    }

    @Override
    public final void show() {
        // super.show detaches and reattaches the container; the cover URL is then looked up again
        // on every call.
        super.show();
        String url = null;
        if (this.presenterInfo != null) {
            // The URL is the video info's getFrtImg, or the album info's getV2Img when that is
            // empty. If both are empty, or no provider or info is available, the cover image is
            // left unchanged.
            PlayerInfo info = this.presenterInfo.getPlayerInfo();
            if (info != null) {
                PlayerVideoInfo videoInfo = info.getVideoInfo();
                if (videoInfo != null) {
                    url = videoInfo.getFrtImg();
                }
                if (TextUtils.isEmpty(url)) {
                    PlayerAlbumInfo albumInfo = info.getAlbumInfo();
                    if (albumInfo != null) {
                        url = albumInfo.getV2Img();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            this.coverImage.setImageURI(url);
        }
    }
}
