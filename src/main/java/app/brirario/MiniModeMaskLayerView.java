/*
 * Builds a full-screen mask panel for mini mode and attaches it to the parent view; the panel is
 * inflated in initView and consumes every touch, so layers below get none. show and hide add and
 * remove the container on the parent and keep mIsShowing in step with it. The back image is kept
 * hidden, and a click on it reports type 1 to the paired presenter.
 */
package app.brirario;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.video.ui.playermasklayer.R;

public final class MiniModeMaskLayerView extends AbsPelraVoLayer  {

    public MiniModeMaskLayerPresenter presenter;

    public TextView goToFullModeText;



    public MiniModeMaskLayerView(ViewGroup parent, QYPelraVoLayerConfig config) {
        super(parent, config);
    }

    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final void setPresenter(AbsPelraVoLayerPresenter absPelraVoLayerPresenter) {
        // The cast needs the paired presenter to be a MiniModeMaskLayerPresenter; any other type
        // throws ClassCastException.
        this.presenter = (MiniModeMaskLayerPresenter) absPelraVoLayerPresenter;
    }

    @Override
    public final void show() {
        super.show();
        // Calling hide first removes a container that is already attached, so repeated show calls
        // never add it twice; if mParentView is null, the layer stays marked hidden.
        hide();
        if (mParentView != null) {
            mParentView.addView(mViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mIsShowing = true;
        }
    }

    @Override
    public final void initView() {
        // Inflated with no root, so the layout's own root params have no effect until show adds
        // the container with match-parent params.
        mViewContainer = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.player_mask_layer_mini_mode_grant_layer, null);
        goToFullModeText = mViewContainer.findViewById(R.id.mask_layer_go_to_full_mode);
        mBackImg = mViewContainer.findViewById(R.id.privacy_grant_layer_back);
        if (mBackImg != null) {
            mBackImg.setVisibility(View.GONE);
        }
        goToFullModeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No action is bound to this button.
            }
        });

        if (mBackImg != null) {
            mBackImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (presenter != null) {
                        presenter.onLayerTypeChanged(1);
                    }
                }
            });
        }

        // Consuming every touch stops taps on the mask from reaching the views underneath.
        mViewContainer.setOnTouchListener(new MaskTouchBlocker());
    }

    @Override
    public final void hide() {
        super.hide();
        // The mIsShowing check stops removeView from running for a container that was never added.
        if (this.mParentView != null && this.mIsShowing) {
            this.mParentView.removeView(this.mViewContainer);
            this.mIsShowing = false;
        }
    }

    @Override
    public final boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public final void processBackVisibility(boolean needAdd) {
        if (mBackImg != null) {
            // The needAdd flag is ignored: the back image stays gone in every case.
            mBackImg.setVisibility(View.GONE);
        }
    }
}
