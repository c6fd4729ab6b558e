/*
 * Builds a DefaultTipsHolder from a keyboard-tips container layout that holds the custom view
 * passed at construction.
 */
package app.player3;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;

import tips.DefaultTipsHolder;

import video.piecemeal.PiecemealItem;

public final class CustomRenlaVanFactory implements PiecemealItem.Factory<DefaultTipsHolder> {
    public final View view;

    public CustomRenlaVanFactory(View view) {
        this.view = view;
    }

    @Override
    public final DefaultTipsHolder create(@NonNull Activity activity, @NonNull View view, @NonNull ViewGroup viewGroup) {
        ViewGroup container = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.player_piecemeal_custom_keyboard_tips_container, viewGroup, false);
        // addView throws if the held view already has a parent, so each factory instance can build
        // only one holder unless the view is detached first.
        container.addView(this.view);
        return new DefaultTipsHolder(activity, view, container);
    }
}
