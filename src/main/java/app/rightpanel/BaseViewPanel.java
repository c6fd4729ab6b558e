/*
 * Fixes the panel data type to Object on top of OverlayPanel, and leaves createView to subclasses.
 * The constructor only passes its arguments on.
 */
package app.rightpanel;

import android.app.Activity;
import android.view.ViewGroup;

import app.player3.PlayerStatusHolder;

/**
 * right panel frame
 * @param <P> presenter
 */
public abstract class BaseViewPanel<P extends PanelContract> extends OverlayPanel<P, Object> {

    public BaseViewPanel(Activity activity, ViewGroup parent, PlayerStatusHolder config) {
        super(activity, parent, config);
    }

}
