/*
 * Full-screen mask layer with two text buttons that reports taps back to its presenter as layer
 * type codes. initView inflates the layout and wires the handlers, and it must run before show.
 * show attaches the container to the parent view and sends a pingback every time; hide detaches
 * it. mIsShowing tracks whether the container is attached, and the presenter given through
 * setPresenter receives 32 or 33 from the handlers.
 */
package app.masklayer2;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.video.ui.playermasklayer.R;

import app.player3.PlayerPageProvider;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;
import org.teldetix.video.statistics.PingbackHelper2;

import player.pingback.PlayerPingbackController;

public final class QimoAdMaskLayerView extends AbsPelraVoLayer implements MaskLayerView {
    public TextView castView;
    public TextView blockKnowView;
    public AbsPelraVoLayerPresenter presenter;
    
    public QimoAdMaskLayerView(ViewGroup container, QYPelraVoLayerConfig config) {
        super(container, config);
    }
    
    @Override
    public void show() {
        // show needs the container built by initView; without it nothing is attached and no
        // pingback is sent.
        if (mViewContainer == null) {
            return;
        }
        // Hiding first removes a container that is still attached, because addView throws for a
        // view that already has a parent.
        hide();
        super.show();
        if (this.mParentView != null) {
            // -1 is MATCH_PARENT in both dimensions, so the layer covers the whole parent.
            // mIsShowing becomes true only when a parent exists.
            this.mParentView.addView(this.mViewContainer, new ViewGroup.LayoutParams(-1, -1));
            this.mIsShowing = true;
        }
        // The pingback is sent even when there is no parent. rpage comes from the viewport mode of
        // mVideoViewStatus, which must then be a PlayerPageProvider, or from 0 when it is null.
        HashMap<String, String> params = new HashMap<>();
        params.put("block", "cast_ad");
        params.put("rpage",
                   PingbackHelper2.getPlayTypeName(this.mVideoViewStatus != null
                                                       ? ((PlayerPageProvider) this.mVideoViewStatus).getPlayViewportMode()
                                                       : 0));
        params.put("t", String.valueOf(21));
        PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, params);
    }
    
    @Override
    public void initView() {
        if (this.mContext == null) {
            return;
        }
        this.mViewContainer = (RelativeLayout) LayoutInflater.from(this.mContext)
                                                             .inflate(R.layout.qiyi_sdk_player_mask_layer_qimo_ad, null);
        this.blockKnowView = (TextView) this.mViewContainer.findViewById(R.id.player_msg_layer_qimo_ad_blocked_know);
        this.castView = (TextView) this.mViewContainer.findViewById(R.id.player_msg_player_qimo_ad_block_tv_cast);
        // Returning true consumes every touch on the container, so nothing beneath the layer
        // receives it. Each touch event, not only a tap, reports type 32.
        this.mViewContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (QimoAdMaskLayerView.this.presenter != null) {
                    QimoAdMaskLayerView.this.presenter.onLayerTypeChanged(32);
                }
                return true;
            }
        });
        this.blockKnowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QimoAdMaskLayerView.this.presenter != null) {
                    QimoAdMaskLayerView.this.presenter.onLayerTypeChanged(32);
                }
            }
        });
        // The cast view reports 33 while the other two handlers report 32, so the presenter's
        // listener can tell them apart.
        this.castView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (QimoAdMaskLayerView.this.presenter != null) {
                    QimoAdMaskLayerView.this.presenter.onLayerTypeChanged(33);
                }
            }
        });
    }
    
    @Override
    public void hide() {
        // A view is removed only while attached, so repeated hides are harmless and a show that
        // had no parent never triggers a removal.
        if (this.mParentView != null && this.mIsShowing) {
            this.mParentView.removeView(this.mViewContainer);
            this.mIsShowing = false;
        }
    }
    
    @Override
    public void setPresenter(AbsPelraVoLayerPresenter presenter) {
        this.presenter = presenter;
    }
    
    @Override
    public boolean isShowing() {
        return this.mIsShowing;
    }
    
    @Override
    public Object getIView() {
        return this;
    }
}
