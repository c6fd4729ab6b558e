/*
 * Shows the right-hand settings panel by wrapping a RightSettingBaseComponent instead of inflating
 * its own view. show() takes the component from the presenter's viewConfig or builds one, binds it
 * to the presenter and the click listener, and styles it. getView and setData act only after show
 * has created the component, and show only logs when no presenter is set.
 */
package player.rightpanel;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewcomponent.rightsetting.RightSettingBaseComponent;

import cupid.union.ContextSorter;
import debug.DebugLog;

import app.player3.PlayerStatusHolder;

import app.rightpanel.BaseViewPanel;
import app.rightpanel.OverlayPanel;

import org.teldetix.video.utils.ScreenUtils;

public final class RightPanelView extends BaseViewPanel<PlayerPanelPresenter> {
    public RightSettingBaseComponent settingComponent;
    /**
     * Handed to the component on every show, so it must be assigned before showing.
     */
    public IPlayerComponentClickListener clickListener;
    public RightPanelView(Activity activity, ViewGroup viewGroup, PlayerStatusHolder model) {
        super(activity, viewGroup, model);
    }
    @Override
    public View getView() {
        return settingComponent != null ? settingComponent.getContentView() : null;
    }

    @Override
    public int defaultBackgroundColor() {
        return 0xFF191919;
    }

    @Override
    public void setData(Object o) {
        if (settingComponent != null) {
            settingComponent.showView();
        }
    }

    /**
     * Returns null because the content comes from the settings component built in show.
     */
    @Override
    public View createView(@NonNull Context context, @NonNull ViewGroup viewGroup) {
        return null;
    }

    @Override
    public void show() {
        Context context = ContextSorter.resolveContext(activity);
        if (presenter == null) {
            DebugLog.info("RightPanelSettingView", "must set Presenter firstly");
        } else {
            // A component supplied by the config is reused with the current config applied;
            // otherwise a new one is built on the parent container.
            settingComponent = ((PlayerPanelPresenter) presenter).viewConfig != null ? ((PlayerPanelPresenter) presenter).viewConfig.getRightSettingBaseComponent() : null;
            if (settingComponent == null) {
                settingComponent = new RightSettingBaseComponent(context, parent, config);
            } else {
                settingComponent.updateConfig(config);
            }
            settingComponent.setPresenter((PanelPresenter) presenter);
            // Option flags come from the landscape "more" config as a long, and default to 0 when
            // the config or its value is absent.
            settingComponent.initComponent(((PlayerPanelPresenter) presenter).viewConfig != null && ((PlayerPanelPresenter) presenter).viewConfig.getLandscapeOptionMoreConfig() != null ? ((PlayerPanelPresenter) presenter).viewConfig.getLandscapeOptionMoreConfig().longValue() : 0L);
            settingComponent.setPlayerComponentClickListener(clickListener);
            if (getView() != null) {
                // Repaints with the same opaque dark gray that defaultBackgroundColor reports.
                getView().setBackgroundColor(Color.parseColor("#FF191919"));
            }
            if (settingComponent.getRecyclerView() != null) {
                settingComponent.getRecyclerView().setOnTouchListener(new OverlayPanel.SwipeTouchListener(this, false));
            }
        }
    }

    /**
     * Width is fixed at 320 dp converted to pixels, whatever the argument.
     */
    @Override
    public int widthFor(int i) {
        return (int) ScreenUtils.dipToPx(320.0f);
    }
}
