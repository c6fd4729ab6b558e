/*
 * Landscape multi-view panel built on a RelativeLayout container. It holds a people list driven by
 * PeopleAdapter, an audio switch with a tip line, a speed readout, and a title and close row that
 * swaps places with the content area. Player state is read and changed through the PlayerControls
 * that bindData stores. showPanel fades the container with ShowAlphaListener or HideOnEndListener,
 * and showPanel and updateItems both set the adapter's selected id before redrawing the list.
 */
package app.multiview2;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.videoview.R;

import debug.DebugLog;

import java.util.ArrayList;

import app.multiview.PlayerControls;
import app.multiview.StarInfoProvider;
import player.star.PeopleAdapter;
import app.player.ui.IvgMultiplePerspectivePresenter;
import app.math.DialogStyler;

public final class MultiViewLandChildView extends MultiViewPanelBase implements View.OnClickListener {

    public RelativeLayout container;
    public TextView titleView;
    public TextView closeButton;
    public RecyclerView recyclerView;
    public PeopleAdapter<StarInfoProvider> adapter;
    public RelativeLayout audioSwitchView;
    public ImageView audioToggle;
    public TextView audioTipView;

    public TextView speedLayout;
    public TextView speedText;
    public View speedContainer;
    public View contentView;

    /**
     * Set by bindData; onClick and showPanel use it directly, so it must be bound before either
     * runs.
     */
    public PlayerControls data;

    /**
     * onClick posts a delayed task to it after the audio switch is tapped, so it must be set by
     * then.
     */
    public Handler handler;
    @Override
    public final TextView getTitleView() {
        return audioTipView;
    }
    @Override
    public final RelativeLayout getContainerLayout() {
        return container;
    }
    @Override
    public final PlayerControls getData() {
        return data;
    }
    @Override
    public final void hideFooter() {
        speedContainer.setVisibility(View.GONE);
    }

    @Override
    public final void bindData(IvgMultiplePerspectivePresenter presenter) {
        data = presenter;
        audioSwitchView.setVisibility(View.GONE);
        audioTipView.setVisibility(View.GONE);
    }
    @Override
    public final void onClick(View v) {
        // A click on any view first calls nextEpisode, before the branch for the clicked view.
        data.nextEpisode();
        if (v == closeButton) {
            data.setScreenLocked(false);
            updateTextVisibility(false);
        } else if (v == audioSwitchView) {
            // The new switch state is the inverse of the toggle's current selection. The toggle
            // itself is not changed here; only the tip text, the delayed task and preview mode
            // are.
            boolean isSwitchOpen = !audioToggle.isSelected();
            if (!isSwitchOpen) {
                audioTipView.setText(R.string.player_multi_view_audio_tip_close_text);
            } else {
                audioTipView.setText(R.string.player_multi_view_audio_tip_open_text);
            }
            audioTipView.setVisibility(View.VISIBLE);
            handler.postDelayed(new DialogStyler(this, 2), 3000);
            data.setPreviewMode(isSwitchOpen);
        }
    }
    @Override
    public final void clearAdapter() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public final void showSpeedView() {
        speedContainer.setVisibility(View.VISIBLE);
        // An empty rate leaves the speed label INVISIBLE until updateSpeedText receives a
        // non-empty one.
        updateSpeedText("");
    }
    @Override
    public final void showPanel(boolean show, boolean showWithAni) {
        if (show) {
            container.setVisibility(View.VISIBLE);
            container.setAlpha(1f);
            container.animate().cancel();
            String albumId = data.getAlbumId();
            // Each show re-syncs the list selection to the bound album id.
            adapter.selectedId = albumId;
            adapter.notifyDataSetChanged();
            // With animation, the container restarts from alpha 0 and fades to 1 over 200 ms.
            if (showWithAni) {
                container.setAlpha(0);
                container.animate().alpha(1f).setDuration(200).setListener(new ShowAlphaListener(this)).start();
            }
            data.setFullScreen(false);
        } else {
            // Hiding with animation fades from 1 to 0 over 200 ms and leaves GONE to
            // HideOnEndListener. Without animation, the container goes GONE at once.
            container.animate().cancel();
            if (showWithAni) {
                container.setAlpha(1f);
                container.animate().alpha(0.0f)
                        .setDuration(200).setListener(new HideOnEndListener(this)).start();
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public final void updateTextVisibility(boolean show) {
        // 多视角模式或音频开关选中时显示标题和关闭文案
        boolean showCloseText = show && (data instanceof IvgMultiplePerspectivePresenter ? true : audioToggle.isSelected());
        if (!showCloseText) {
            contentView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            return;
        }
        contentView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        if (data != null) {
            // An empty title or message keeps the text already on screen.
            String title = data.getTitleText(), message = data.getMessage();
            if (!TextUtils.isEmpty(title)){
                titleView.setText(title);
            }
            if (!TextUtils.isEmpty(message)){
                closeButton.setText(message);
            }
        }
    }
    @Override
    public final void setAudioSelected(boolean selected) {
        audioToggle.setSelected(selected);
    }
    @Override
    public final void updateSpeedText(String curRate) {
        DebugLog.debugFormat("MultiViewLandChildView", " updateSpeedText speed = ", curRate);
        // INVISIBLE keeps the label's space. The text is set either way, so an empty rate also
        // clears it.
        if (TextUtils.isEmpty(curRate)) {
            speedLayout.setVisibility(View.INVISIBLE);
        } else {
            speedLayout.setVisibility(View.VISIBLE);
        }
        speedText.setText(curRate);
    }
    @Override
    public final void updateItems(String selectedId, ArrayList<StarInfoProvider> items) {
        adapter.selectedId = selectedId;
        adapter.items = items;
        adapter.notifyDataSetChanged();
    }
}
