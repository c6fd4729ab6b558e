/*
 * Builds a panel-tip item by inflating a panel tips container, adding the custom view given at
 * construction, and returning it inside a BlankTipsView.
 */
package app.player3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;

import player.tips.BlankTipsView;

import video.piecemeal.PiecemealItem;

public final class CustomPanelTipsFactory implements PiecemealItem.Factory<BlankTipsView> {
    public final View view;

    public CustomPanelTipsFactory(View view) {
        this.view = view;
    }

    @Override
    public final BlankTipsView create(@NonNull Activity activity, @NonNull View view, @NonNull ViewGroup viewGroup) {
        ViewGroup container = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.player_piecemeal_custom_panel_tips_container, viewGroup, false);
        container.addView(this.view);
        // The view argument, not the held field, is what BlankTipsView receives; the held view
        // goes only into the container, and it must have no other parent.
        return new BlankTipsView(activity, view, container);
    }
}
