/*
 * Provides the middle overlay layer of the vertical player. initComponent removes any middle
 * layout already in the parent and inflates a fresh one, keeping it and its content container.
 * release later detaches that layout from whatever parent holds it. setPresenter accepts only an
 * OverlayPresenter.
 */
package app.player.ui2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.viewcomponent.AbstractComponent;
import com.iqiyi.videoview.viewcomponent.ComponentPresenter;
import com.iqiyi.videoview.viewcomponent.IPlayerComponentClickListener;
import com.iqiyi.videoview.viewconfig.ComponentSpec;
import com.iqiyi.videoview.viewconfig.VerticalMiddleConfigBuilder;

import org.jetbrains.annotations.NotNull;

import player.params.PlayerParams;

public final class MiddleComponent extends AbstractComponent
        implements OverlayView, View.OnClickListener {
    public final Context context;
    public final RelativeLayout parentLayout;
    public RelativeLayout layout;
    public ViewGroup contentLayout;

    public OverlayPresenter presenter;
    public IPlayerComponentClickListener clickListener;

    public MiddleComponent(final Context context, @NonNull RelativeLayout parent) {
        this.context = context;
        this.parentLayout = parent;
    }

    @Override
    public @NotNull
    @NonNull View getComponentLayout() {
        // Inflating with attachToRoot true adds the view to parentLayout itself, so the layout is
        // looked up by id in the parent; each call adds another copy.
        LayoutInflater.from(PlayerParams.getOriginalContext(context))
                .inflate(R.layout.player_vertical_middle_view, parentLayout, true);
        return parentLayout.findViewById(R.id.middleLayout);
    }

    @Override
    public void initComponent(long eventSpec) {
        // Use the default config when the spec is of another type
        if (ComponentSpec.getType(eventSpec) != 864691128455135232L) {
            eventSpec = VerticalMiddleConfigBuilder.DEFAULT;
        }
        ComponentSpec.getComponent(eventSpec);

        // The earlier layout is removed first because findViewById returns the first match, and an
        // old copy would otherwise be found instead of the new one.
        View middleLayout = parentLayout.findViewById(R.id.middleLayout);
        if (middleLayout != null) {
            parentLayout.removeView(middleLayout);
        }
        layout = (RelativeLayout) getComponentLayout();
        contentLayout = layout.findViewById(R.id.middleContentLayout);
    }

    @Override
    public void setPlayerComponentClickListener(IPlayerComponentClickListener listener) {
        clickListener = listener;
    }


    @Override
    public void setPresenter(@NonNull ComponentPresenter presenter) {
        // A presenter of any other type throws ClassCastException here, before anything is stored.
        OverlayPresenter overlayPresenter = (OverlayPresenter) presenter;
        super.setPresenter(overlayPresenter);
        this.presenter = overlayPresenter;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onMovieStart() {
    }

    @Override
    public void release() {
        // The reference is cleared, so a second call does nothing.
        if (layout != null) {
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
            layout = null;
        }
    }
}
