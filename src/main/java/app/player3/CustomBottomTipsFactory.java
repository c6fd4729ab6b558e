/*
 * Builds a bottom-tip item by inflating a tips container, adding the custom view given at
 * construction, and wrapping it in a BlankTipView.
 */
package app.player3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;

import app.tip.BlankTipView;

import video.piecemeal.PiecemealItem;

public final class CustomBottomTipsFactory implements PiecemealItem.Factory {
    public final View view;

    public CustomBottomTipsFactory(View view) {
        this.view = view;
    }

    @Override
    public final Object create(@NonNull Activity activity, @NonNull View view, @NonNull ViewGroup viewGroup) {
        // Inflated with attachToRoot false, so the container is not added to viewGroup here; only
        // its layout params come from viewGroup.
        ViewGroup container = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.player_piecemeal_custom_bottom_tips_container, viewGroup, false);
        container.addView(this.view);
        return new BlankTipView(activity, view, container);
    }
}
