/*
 * Full-screen mask layer for a sport purchase screen. initView inflates the layout and wires its
 * back button and two option rows to the presenter; show and hide attach and detach that view on
 * the parent; every touch on the layer is swallowed. Clicks report integer layer-type codes
 * through presenter.onLayerTypeChanged, so clicks have no effect until setPresenter is called.
 * show needs initView to have run first, since without a container it does nothing.
 */
package player.masklayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.video.ui.playermasklayer.R;

import passport3.PassportHelper;

/**
 * 体育购买界面
 */
public final class SportBuyInfoMaskLayer extends AbsPelraVoLayer<Object> {

    /**
     * Null until setPresenter is called. Each click handler reads it at click time, not at
     * initView time.
     */
    public AbsPelraVoLayerPresenter presenter;

    public SportBuyInfoMaskLayer(ViewGroup parentView, QYPelraVoLayerConfig layerConfig) {
        super(parentView, layerConfig);
    }

    @Override
    public final void initView() {
        // Without a context nothing is inflated, so show gets no new container.
        if (mContext == null) {
            return;
        }

        mViewContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_mask_layer_sport_buyinfo, null);
        mBackImg = (ImageView) mViewContainer.findViewById(R.id.player_msg_layer_buy_info_back);
        RelativeLayout recyclerView = (RelativeLayout) mViewContainer.findViewById(R.id.buy_sport_vip);
        RelativeLayout loginSportVip = (RelativeLayout) mViewContainer.findViewById(R.id.login_sport_vip);
        // The login row is hidden only here, so a login that happens after initView leaves it
        // visible.
        if (PassportHelper.isLogin()) {
            loginSportVip.setVisibility(View.GONE);
        }
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AbsPelraVoLayerPresenter presenter = SportBuyInfoMaskLayer.this.presenter;
                if (null != presenter) {
                    int backLayerType = 1;
                    presenter.onLayerTypeChanged(backLayerType);
                }
            }
        });
        recyclerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AbsPelraVoLayerPresenter presenter = SportBuyInfoMaskLayer.this.presenter;
                if (null != presenter) {
                    int nextLayerType = 30;
                    presenter.onLayerTypeChanged(nextLayerType);
                }
            }
        });
        loginSportVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                AbsPelraVoLayerPresenter presenter = SportBuyInfoMaskLayer.this.presenter;
                if (null != presenter) {
                    int nextLayerType = 19;
                    presenter.onLayerTypeChanged(nextLayerType);
                }
            }
        });
        // Swallows every touch on the layer so it does not reach the player views underneath.
        mViewContainer.setOnTouchListener(new TouchBlocker());
    }

    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public final void setPresenter(Object presenter) {
        // Throws ClassCastException for any object that is not an AbsPelraVoLayerPresenter.
        this.presenter = (AbsPelraVoLayerPresenter) presenter;
    }

    @Override
    public final void setPresenter(AbsPelraVoLayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void show() {
        if (mViewContainer == null) {
            return;
        }
        // Detaches the container first if it is showing, so addView never gets a child that
        // already has a parent, which Android rejects with an exception.
        hide();

        super.show();

        if (mParentView != null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mParentView.addView(mViewContainer, params);
            // mIsShowing turns true only when a parent exists; with no parent the layer counts as
            // hidden even though super.show ran.
            mIsShowing = true;
        }
    }

    @Override
    public final void hide() {
        if (mParentView != null && mIsShowing) {
            mParentView.removeView(mViewContainer);
            mIsShowing = false;
        }
    }
}
