/*
 * Presenter for the common right-side panel. It claims panel list id 1 and builds a
 * RightCommonPanelView wired to the activity's support fragment manager. When the panel hides, it
 * notifies the panel manager if the panel was showing comments.
 */
package player.panel;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.player3.PlayerStatusHolder;
import app.rightpanel.PanelPresenter;
import app.rightpanel.PanelView;
import app.rightpanel.RightPanelManager;

public final class RightCommonPanelFactory extends PanelPresenter 
{
    @Override
    public final boolean isSupported(int panelListId) {
        return (panelListId == 1);
    }

    @Override
    public final PanelView createPanel(Activity activity, ViewGroup parent, PlayerStatusHolder config) {
        RightCommonPanelView panelView = new RightCommonPanelView(activity, parent, config);
        if (activity instanceof FragmentActivity) {
            // Only a FragmentActivity supplies a fragment manager; otherwise it stays null and the
            // view never adds its fragment.
            panelView.fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
        return panelView;
    }

    public RightCommonPanelFactory(Activity activity, ViewGroup parent, RightPanelManager master, PlayerStatusHolder config) {
        super(activity, parent, master, config);
    }

    @Override
    public final void hide(boolean animate) 
    {
        super.hide(animate);

        RightPanelManager master = panelManager;

        if (master != null) {
        // Event 20 with argument 1 is sent only for the comments panel type, after the base hide
        // has run; the cast relies on panel being the view built by createPanel.
        if (TextUtils.equals("comments", ((RightCommonPanelView) panel).panelType)) {
            master.notifyComponentEvent(20, 1, null);
        }}
    }
}
