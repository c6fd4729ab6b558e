/*
 * Shows a caller-supplied RelativeLayout as a player mask layer. show attaches it to the parent
 * view to fill the parent, hide detaches it, and mIsShowing records whether it is currently
 * attached. initView and setPresenter do nothing, because the container is passed in ready-made.
 */
package maskview;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;

public final class MaskLayerView extends AbsPelraVoLayer {

    public MaskLayerView(QYPelraVoLayerConfig config, ViewGroup hostView, RelativeLayout mask) {
        super(hostView, config);
        // Replaces the layer's container with the supplied mask, so show and hide attach and
        // detach this view.
        mViewContainer = mask;
    }

    @Override
    public void initView() {
    }

    @Override
    public void setPresenter(AbsPelraVoLayerPresenter absPelraVoLayerPresenter) {

    }

    @Override
    public Object getIView() {
        return this;
    }

    @Override
    public void show() {
        if (mViewContainer != null) {
            // Detaches any earlier attachment first, so calling show again doesn't add the same
            // container to the parent twice.
            hide();
            super.show();
            // Without a parent view nothing is added, and mIsShowing stays false.
            if (mParentView != null) {
                mParentView.addView(mViewContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mIsShowing = true;
            }
        }
    }

    @Override
    public void hide() {
        // A no-op unless the layer is attached, so hide is safe to call repeatedly and from show.
        if (mParentView != null && mIsShowing) {
            mParentView.removeView(mViewContainer);
            mIsShowing = false;
        }
    }

    @Override
    public boolean isShowing() {
        return mIsShowing;
    }
}
