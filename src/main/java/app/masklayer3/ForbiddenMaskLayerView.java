/*
 * A full-size mask layer with a back image and a cancel button, driven by an
 * AbsPelraVoLayerPresenter. initView inflates the layout and wires the clicks: back reports layer
 * type 1, and the button sends a click pingback with t=20 and reports 49, both through the
 * presenter. show sends a display pingback with t=21 and attaches the container to the parent
 * view. ForbiddenTouchListener swallows touches on the container.
 */
package app.masklayer3;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.video.ui.playermasklayer.R;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;

import player.pingback.PlayerPingbackController;

public final class ForbiddenMaskLayerView extends AbsPelraVoLayer {

    public TextView forbiddenButton;
    public AbsPelraVoLayerPresenter presenter;

    public ForbiddenMaskLayerView(ViewGroup viewGroup, QYPelraVoLayerConfig config) {
        super(viewGroup, config);
    }

    @Override
    public void setPresenter(AbsPelraVoLayerPresenter absPelraVoLayerPresenter) {
        this.presenter = absPelraVoLayerPresenter;
    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void initView() {
        // Without a context nothing is inflated, so mViewContainer stays null and show does
        // nothing.
        if (mContext == null) {
            return;
        }
        mViewContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_mask_layer_forbidden, null);
        mBackImg = mViewContainer.findViewById(R.id.forbidden_back);
        forbiddenButton = mViewContainer.findViewById(R.id.forbidden_button);
        // Both click handlers call the presenter directly, so setPresenter must have run before
        // any click.
        mBackImg.setOnClickListener(view -> {
            presenter.onLayerTypeChanged(1);
        });
        forbiddenButton.setOnClickListener(view -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("rpage", "half_ply");
            map.put("block", "child_jinkan_cancel_1");
            map.put("rseat", "child_jinkan_cancel_1");
            map.put("t", "20");
            PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT,map);
            presenter.onLayerTypeChanged(49);
        });
        mViewContainer.setOnTouchListener(new ForbiddenTouchListener());

    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public void show() {
        if (mViewContainer != null) {
            // hide first clears any earlier attachment and the showing flag, so repeated show
            // calls do not add the container twice.
            hide();
            super.show();
            HashMap<String,String> map = new HashMap<>();
            map.put("block", "child_jinkan_cancel_1");
            map.put("rpage", "half_ply");
            map.put("t", "21");
            PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, map);
            // A view can have only one parent, so the container is removed from any other parent;
            // otherwise addView would throw.
            if(mViewContainer.getParent() != null){
                ((ViewGroup)mViewContainer.getParent()).removeView(mViewContainer);
            }
            // mIsShowing becomes true only when a parent view exists to hold the container.
            if(mParentView != null){
                mParentView.addView(mViewContainer,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                mIsShowing = true;
            }
        }
    }

    @Override
    public void hide() {
        // Does nothing without a parent view or when the layer is not showing.
        if(mParentView != null){
            if(!mIsShowing){
                return;
            }
            mParentView.removeView(mViewContainer);
            mIsShowing = false;
        }
    }
}
