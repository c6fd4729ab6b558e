/*
 * Fills and refreshes the audio timer list of the right panel. show() gives the RecyclerView in
 * createView's layout a new TimerAdapter with six fixed choices, and shares the player and the
 * presenter, as selection listener, with that adapter. setData() marks the choice whose code
 * equals the player's current timer duration and redraws. It can only refresh the list after
 * show() has created the adapter.
 */
package audiotimer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.IRightPanelListener;
import com.iqiyi.videoview.player.VideoPlayerPresenter;

import app.display.DensityUtils;
import app.player3.PlayerExtension;
import app.player3.PlayerStatusHolder;
import app.player3.VideoPlayerModel;
import app.rightpanel.BaseViewPanel;
import app.rightpanel.PanelPaddingUtil;

import java.util.ArrayList;

public final class AudioTimerView extends BaseViewPanel<AudioTimerPanel> {

    /**
     * Null until show() runs.
     */
    public TimerAdapter adapter;

    public RecyclerView recyclerView;

    /**
     * setData dereferences it unconditionally, so it must be assigned, as a VideoPlayerModel,
     * before setData is called.
     */
    public PlayerExtension player;

    /**
     * args is ignored. Each item's flag comes from a match with getTimeDuration(): for example,
     * 1800000 selects the 30min row and clears all the others.
     */
    @Override
    public void setData(Object args) {
        if (adapter != null) {
            if (presenter != null) {
                PlayerExtension playerExtension = presenter.playerHost;
                // Stays -1 when there is no player host or presenter, which selects the 'not open'
                // row.
                int duration = -1;
                if (playerExtension != null) {
                    VideoPlayerPresenter videoPlayerPresenter = ((VideoPlayerModel) playerExtension).videoPlayerPresenter;
                    if (videoPlayerPresenter != null) {
                        duration = videoPlayerPresenter.getTimeDuration();
                    }
                }
                ArrayList<TimerAdapter.TimerItem> items = adapter.items;
                for (int i = 0; items != null && items.size() > i; i++) {
                    if (items.get(i).seconds == duration) {
                        items.get(i).selected = true;
                    } else {
                        items.get(i).selected = false;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
        IRightPanelListener rightPanelListener = ((VideoPlayerModel) player).rightPanelListener;
        if (rightPanelListener != null) {
            // Component id 3 is reported on every call, even when the list was not refreshed.
            rightPanelListener.onRightPanelComponentClicked(3, null);
        }
    }


    public AudioTimerView(Activity activity,
                          ViewGroup parent,
                          PlayerStatusHolder holder) {
        super(activity, parent, holder);
    }

    @Override
    public View createView(@NonNull Context context, @NonNull ViewGroup parent){
        return LayoutInflater.from(context).inflate(R.layout.player_landscape_right_area_audio_timer, parent, false);
    }

    /**
     * Builds a new layout manager and adapter on every call, so a repeated call drops earlier
     * selection flags until setData runs.
     */
    @Override
    public void show() {
        super.show();
        // Extra right padding is added only for the landscape panel (position 0).
        if (config.videoWidth == 0) {
            PanelPaddingUtil.addRightPadding(view);
        }
        recyclerView = view.findViewById(R.ViewIds.player_audio_mode_timing_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        linearLayoutManager.setReverseLayout(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        Context context = activity;
        TimerAdapter timerAdapter = new TimerAdapter();
        ArrayList<TimerAdapter.TimerItem> items = new ArrayList<>();
        timerAdapter.items = items;
        timerAdapter.context = context;
        // AudioTimerPanel implements this interface, and its onSelected closes the panel.
        timerAdapter.listener = (TimerSelectionListener) presenter;
        timerAdapter.player = player;
        // Without a context the list stays empty.
        if (context != null) {
            TimerAdapter.TimerItem notOpenItem = new TimerAdapter.TimerItem();
            notOpenItem.text = context.getString(R.string.player_audion_timing_not_open);
            // -1, 0 and 1 are mode codes, not durations. They go unchanged to rumAudioTimeTask and
            // to the match in setData.
            notOpenItem.seconds = -1;
            items.add(notOpenItem);
            TimerAdapter.TimerItem playCompleteItem = new TimerAdapter.TimerItem();
            playCompleteItem.text = context.getString(R.string.player_audio_timing_play_compelet);
            playCompleteItem.seconds = 0;
            items.add(playCompleteItem);
            TimerAdapter.TimerItem twoEpisodesItem = new TimerAdapter.TimerItem();
            twoEpisodesItem.text = context.getString(R.string.player_audio_timing_play_two_eposides_compelet);
            twoEpisodesItem.seconds = 1;
            items.add(twoEpisodesItem);
            TimerAdapter.TimerItem thirtyMinutesItem = new TimerAdapter.TimerItem();
            thirtyMinutesItem.text = context.getString(R.string.player_audio_timing_play_30min);
            // The timed rows use 30, 60 and 90 times 60000: 1800000, 3600000 and 5400000.
            thirtyMinutesItem.seconds = 1800000;
            items.add(thirtyMinutesItem);
            TimerAdapter.TimerItem sixtyMinutesItem = new TimerAdapter.TimerItem();
            sixtyMinutesItem.text = context.getString(R.string.player_audio_timing_play_60min);
            sixtyMinutesItem.seconds = 3600000;
            items.add(sixtyMinutesItem);
            TimerAdapter.TimerItem ninetyMinutesItem = new TimerAdapter.TimerItem();
            ninetyMinutesItem.text = context.getString(R.string.player_audio_timing_play_90min);
            ninetyMinutesItem.seconds = 5400000;
            items.add(ninetyMinutesItem);
        }
        adapter = timerAdapter;
        recyclerView.setAdapter(timerAdapter);
    }

    @Override
    public int defaultBackgroundColor() {
        return Color.TRANSPARENT;
    }

    /**
     * Mode 0 gets a fixed 270dp, converted to pixels for the current density; every other mode
     * uses the video height from config.
     */
    @Override
    public int widthFor(int mode) {
        if (mode == 0) {
            return DensityUtils.dpToPxWithContext(activity, 270.0F);
        }
        return config.videoHeight;
    }
}
