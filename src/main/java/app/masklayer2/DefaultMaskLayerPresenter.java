/*
 * Presenter for a mask layer. It forwards show, hide and visibility queries to the inherited
 * maskLayer, and each does nothing or returns false when no layer is attached. Layer events go on
 * to a single click listener.
 */
package app.masklayer2;

import com.iqiyi.video.qyplayersdk.view.masklayer.AbsPelraVoLayerPresenter;
import com.iqiyi.video.qyplayersdk.view.masklayer.IMaskLayerEventClickListener;

public final class DefaultMaskLayerPresenter extends AbsPelraVoLayerPresenter {
    public MaskLayerView maskView;
    public IMaskLayerEventClickListener clickListener;
    
    @Override
    public void onAttached() {
    
    }
    
    @Override
    public void onLayerTypeChanged(int type) {
        // The layer is hidden before the type reaches the click listener, so anything the listener
        // shows in response comes after this hide.
        if (this.maskLayer != null) {
            this.maskLayer.hide();
        }
        if (this.clickListener != null) {
            this.clickListener.onClickEvent(type);
        }
    }
    
    @Override
    public void setEventClickListener(IMaskLayerEventClickListener listener) {
        this.clickListener = listener;
    }
    
    @Override
    public void hide() {
        if (this.maskLayer != null) {
            this.maskLayer.hide();
        }
    }
    
    @Override
    public void show() {
        if (this.maskLayer != null) {
            this.maskLayer.show();
        }
    }
    
    @Override
    public boolean isShowing() {
        return this.maskLayer != null ? this.maskLayer.isShowing() : false;
    }
    
    @Override
    public void release() {
        // The listener is dropped after hiding, so later layer events reach nobody until
        // setEventClickListener supplies a new one.
        if (this.maskLayer != null && this.maskLayer.isShowing()) {
            this.maskLayer.hide();
        }
        this.clickListener = null;
    }
    
    @Override
    public Object getIView() {
        return this;
    }
}
