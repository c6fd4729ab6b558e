/*
 * View side of a panel: it takes typed data, resets its state, shows itself and exposes its view.
 */
package app.rightpanel;

import android.view.View;

public interface PanelView<T, D> {
    void setData(D data);

    void reset();

    void show();

    View getView();
}
