/*
 * Abstract contract for a multi-view panel. Most operations must be implemented, while getData,
 * updateItems and onReset have defaults that subclasses may keep: null for getData and empty
 * bodies for the other two.
 */
package app.multiview2;

import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import app.multiview.PlayerControls;
import app.multiview.StarInfoProvider;
import app.player.ui.IvgMultiplePerspectivePresenter;

public abstract class MultiViewPanelBase {
    public abstract TextView getTitleView();

    public abstract RelativeLayout getContainerLayout();

    public abstract void hideFooter();

    /**
     * A subclass that does not override this reports no bound controls, so callers of the base
     * type can receive null.
     */
    public PlayerControls getData() {
        return null;
    }

    public abstract void bindData(IvgMultiplePerspectivePresenter presenter);

    public abstract void clearAdapter();

    public abstract void showSpeedView();

    public void updateItems(String selectedId, ArrayList<StarInfoProvider> items) {

    }

    public abstract void showPanel(boolean show, boolean withAnim);

    public abstract void updateTextVisibility(boolean show);

    public void onReset() {

    }

    public abstract void setAudioSelected(boolean selected);

    public abstract void updateSpeedText(String text);
}
