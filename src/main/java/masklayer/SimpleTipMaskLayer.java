/*
 * A full-cover tip mask layer for the player. initView inflates the tip layout, wires its back
 * image to report click type 1 to the presenter, and makes the container swallow touches. show and
 * hide attach and detach the container on the inherited parent view and keep the inherited
 * mIsShowing flag in step.
 */
package masklayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.video.ui.playermasklayer.R;

public final class SimpleTipMaskLayer extends AbsPelraVoLayer<Object> {
    /**
     * Receives the back-image click, so it must be set through setPresenter before that click
     * happens.
     */
    public AbsPelraVoLayerPresenter presenter;

    public SimpleTipMaskLayer(ViewGroup outerContainer, QYPelraVoLayerConfig layerConfig) {
        super(outerContainer, layerConfig);
    }

    @NonNull
    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final void setPresenter(@NonNull AbsPelraVoLayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void initView() {
        if (mContext == null) {
            return;
        }
        // Inflated with no parent, so nothing is attached here; show adds it to the parent view
        // later.
        mViewContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.qiyi_sdk_player_mask_layer_simple_tip, null);
        final TextView tipView = mViewContainer.findViewById(R.id.player_msg_layer_tip);
        mBackImg = mViewContainer.findViewById(R.id.player_msg_layer_tip_back);
        mBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                presenter.onLayerTypeChanged(1);
            }
        });

        // TouchBlocker consumes every touch, so taps never reach the views under the mask.
        mViewContainer.setOnTouchListener(new TouchBlocker());
    }

    @Override
    public final void show() {
        if (mViewContainer == null) {
            return;
        }
        // Detaching any earlier attachment first keeps addView from getting a view that already
        // has a parent, which would throw.
        hide();
        super.show();
        if(mParentView != null) {
            mParentView.addView(mViewContainer);
        }
        mIsShowing = true;
    }

    /**
     * 移除蒙层
     */
    @Override
    public final void hide() {
        if (mParentView == null || !mIsShowing) {
            return;
        }
        mParentView.removeView(mViewContainer);
        mIsShowing = false;
    }

    @Override
    public final boolean isShowing() {
        return mIsShowing;
    }
}
