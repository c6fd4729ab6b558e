/*
 * A mask layer over the player whose only shown behaviour concerns picture-in-picture. Hiding
 * removes the picture-in-picture container from the parent view, and entering picture-in-picture
 * puts a fixed Chinese prompt on the container's label. Visibility lives in the inherited
 * mIsShowing flag: hide clears it and isShowing reports it. The layer returns itself as its view.
 */
package evrafen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.video.qyplayersdk.model.QYPelraVoLayerConfig;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayer;
import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;

public final class EvraFenMaskLayer extends AbsPelraVoLayer {

    @Override
    public final void initView() {
    }

    @Override
    public final void hide() {
        super.hide();
        View tempView = this.mPipViewContainer;
        if (tempView != null) {
            // The container is removed only while the flag says showing, so a second hide call
            // makes no second removeView call.
            if (mIsShowing) {
                mParentView.removeView(tempView);
                mIsShowing = false;
            }
        }
    }

    @Override
    public final void onInPipShow() {
        super.onInPipShow();

        TextView txt = mPipViewContextTxt;
        if (txt != null) {
            txt.setText("广告期间，请返回软件播放");
        }
    }

    @Override
    public final void onOutPipShow() {

    }

    @Override
    public final boolean isShowing() {
        return mIsShowing;
    }

    @Override
    public final Object getIView() {
        return this;
    }

    @Override
    public final void setPresenter(AbsPelraVoLayerPresenter presenter) {
        // Only a MaskLayerController presenter is accepted; any other presenter type fails this
        // cast with a ClassCastException.
        MaskLayerController controller = (MaskLayerController) presenter;
    }

    public EvraFenMaskLayer(ViewGroup parent, QYPelraVoLayerConfig config) {
        super(parent, config);
    }
}
