/*
 * Wraps a MultiViewPanelBase so that the IVG multi-perspective code can hold this panel type while
 * the work is done by another panel. Each override shown forwards its arguments unchanged and
 * returns the wrapped panel's result, so this class keeps no panel state of its own.
 */
package app.ivg;

import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.multiview.PlayerControls;
import app.multiview.StarInfoProvider;
import app.multiview2.MultiViewPanelBase;
import app.player.ui.IvgMultiplePerspectivePresenter;

/**
 * The landscape multi-view panel of the IVG multi-perspective mode: it stands in for the panel
 * that it wraps and hands every call to it.
 */
public final class MultiViewPanelWrapper extends MultiViewPanelBase {
    /**
     * The panel that does the work; it is set once and must not be null, as every override
     * dereferences it without a check.
     */
    public final MultiViewPanelBase wrapped;

    public MultiViewPanelWrapper(MultiViewPanelBase wrapped) {
        this.wrapped = wrapped;
    }

    /**
     * The same TextView the wrapped panel uses, so changes to it show on the wrapped panel.
     */
    @Override
    public TextView getTitleView() {
        return wrapped.getTitleView();
    }

    @Override
    public RelativeLayout getContainerLayout() {
        return wrapped.getContainerLayout();
    }

    @Override
    public void hideFooter() {
        wrapped.hideFooter();
    }

    @Override
    public PlayerControls getData() {
        return wrapped.getData();
    }

    /**
     * Only the wrapped panel receives the presenter; the wrapper keeps no reference to it.
     */
    @Override
    public void bindData(IvgMultiplePerspectivePresenter presenter) {
        wrapped.bindData(presenter);
    }

    @Override
    public void clearAdapter() {
        wrapped.clearAdapter();
    }

    @Override
    public void showSpeedView() {
        wrapped.showSpeedView();
    }

    @Override
    public void updateItems(String selectedId, ArrayList<StarInfoProvider> items) {
        wrapped.updateItems(selectedId, items);
    }

    @Override
    public void showPanel(boolean show, boolean withAnim) {
        wrapped.showPanel(show, withAnim);
    }

    @Override
    public void updateTextVisibility(boolean show) {
        wrapped.updateTextVisibility(show);
    }

    @Override
    public void onReset() {
        wrapped.onReset();
    }

    @Override
    public void setAudioSelected(boolean selected) {
        wrapped.setAudioSelected(selected);
    }

    @Override
    public void updateSpeedText(String text) {
        wrapped.updateSpeedText(text);
    }
}
