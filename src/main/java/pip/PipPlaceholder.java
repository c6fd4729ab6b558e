/*
 * Pairs a placeholder view with its parent; PipPresenter shows the view on entering PiP and hides
 * it on exit.
 */
package pip;

import android.view.View;
import android.view.ViewGroup;

public final class PipPlaceholder {
    public View view;
    public ViewGroup parent;
}
