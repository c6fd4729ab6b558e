/*
 * A right-side panel with a subtitle section and an audio-track section. show() binds the views,
 * and setData then decides which sections appear from the video view's subtitle info and the
 * player's audio tracks. The panel reports each shown section to the UI listener and vertically
 * centres a section when it is the only one shown. Tapping a subtitle row switches the subtitle on
 * the video view, tells the panel manager, and closes the panel.
 */
package app.trackpanel;

import app.math.DataChecks;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.DefaultUIEventListener;
import com.iqiyi.videoview.util.PlayTools;

import app.player3.PlayerExtension;
import app.player3.PlayerStatusHolder;
import app.player3.VideoPlayerModel;
import app.rightpanel.BaseViewPanel;
import app.rightpanel.OverlayPanel;
import app.rightpanel.PanelPresenter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.teldetix.video.constants.PlayerConstants;

import audiotrack.AudioTrackAdapter;
import player.subtitle.SubtitleAdapter;

public final class LanguagePanel extends BaseViewPanel<LanguagePanelPresenter> implements View.OnClickListener {

    public LanguagePanel(Activity activity, ViewGroup interactView,
                         PlayerStatusHolder playerStatusHolder) {
        super(activity, interactView, playerStatusHolder);
    }

    /**
     * Filled by setData. onClick uses a row's tag as an index into this list.
     */
    public List<Subtitle> subtitles;

    public SubtitleAdapter subtitleAdapter;

    public RelativeLayout subtitleTipLayout;

    public ListView subtitleList;

    public RelativeLayout audioTrackLayout;

    public ListView audioTrackList;

    /**
     * Whether the subtitle section is currently visible. Together with audioShown it drives the
     * centring at the end of setData.
     */
    public boolean subtitleShown;

    public boolean audioShown;

    public AudioTrackInfo trackInfo;

    public AudioTrackAdapter audioTrackAdapter;

    /**
     * Created together with the audio adapter and passed to it as its controller.
     */
    public PanelHolder trackClickListener;

    /**
     * Needs show() to have run first, because the list and layout fields used here are only
     * assigned there.
     */
    @Override
    public void setData(Object data) {
        if (activity == null) return;
        // The adapter is built once and given this panel as its click listener, so subtitle taps
        // reach onClick.
        if (subtitleAdapter == null) {
            SubtitleAdapter adapter = new SubtitleAdapter();
            adapter.activity = activity;
            adapter.clickListener = this;
            subtitleAdapter = adapter;
            subtitleList.setAdapter(adapter);
        }

        PlayerExtension host = presenter.playerHost;
        SubtitleInfo subtitleInfo = null;
        if (host != null) {
            QYVideoView videoView = ((VideoPlayerModel) host).qyVideoView;
            if (videoView != null) {
                subtitleInfo = videoView.getNullableSubtitleInfo();
            }
        }
        if (subtitleInfo == null) {
            subtitleShown = false;
            subtitleTipLayout.setVisibility(View.GONE);
        } else {
            Subtitle currentSub = subtitleInfo.getCurrentSubtitle();
            subtitles = subtitleInfo.getAllSubtitles();
            // A section with a single subtitle, or a current type missing from subtitleMap, stays
            // hidden.
            if (currentSub == null || subtitles == null || subtitles.size() < 2
                    || !PlayerConstants.subtitleMap.containsKey(currentSub.getType())) {
                subtitleShown = false;
                subtitleTipLayout.setVisibility(View.GONE);
            } else {
                subtitleShown = true;
                subtitleTipLayout.setVisibility(View.VISIBLE);
                subtitleAdapter.subtitleInfo = subtitleInfo;
                subtitleAdapter.subtitles = subtitleInfo.getAllSubtitles();
                subtitleAdapter.selectedSubtitle = subtitleAdapter.subtitleInfo.getCurrentSubtitle();
            }
        }

        PlayerExtension host2 = presenter.playerHost;
        trackInfo = host2 != null ? ((VideoPlayerModel) host2).getAudioTrackInfo() : null;
        if (trackInfo != null) {
            List<AudioTrack> tracks = trackInfo.getAllAudioTracks();
            if (tracks == null) {
                audioShown = false;
                audioTrackLayout.setVisibility(View.GONE);
            } else {
                // Keeps the first track for each language. For example, languages [1, 1, 2] become
                // two tracks, with languages 1 and 2.
                Set<Integer> languages = new HashSet<>();
                List<AudioTrack> distinct = new ArrayList<>();
                for (AudioTrack t : tracks) {
                    if (languages.add(t.getLanguage())) {
                        distinct.add(t);
                    }
                }

                AudioTrack audioTrack = trackInfo.getCurrentAudioTrack();
                // the panel is only offered when the tracks cover more than one language
                boolean multiLanguage = false;
                // Because distinct holds unique languages, this is true exactly when there are two
                // or more of them. With no current track it stays false.
                if (audioTrack != null && !DataChecks.isCollectionEmpty(distinct)) {
                    int firstLanguage = distinct.get(0).getLanguage();
                    for (AudioTrack t : distinct) {
                        if (t.getLanguage() != firstLanguage) {
                            multiLanguage = true;
                            break;
                        }
                    }
                }
                // Short-circuiting means audioTrack.getLanguage() is only reached when
                // multiLanguage is true, which implies audioTrack is non-null.
                if (!multiLanguage
                        || !PlayerConstants.languagesMap.containsKey(audioTrack.getLanguage())) {
                    audioShown = false;
                    audioTrackLayout.setVisibility(View.GONE);
                } else {
                    // Later calls reuse the adapter and only refresh its tracks.
                    if (audioTrackAdapter == null) {
                        trackClickListener = new PanelHolder(this);
                        int topx = PlayTools.dpTopx(40);
                        AudioTrackAdapter adapter = new AudioTrackAdapter();
                        adapter.activity = activity;
                        adapter.trackInfo = trackInfo;
                        adapter.controller = trackClickListener;
                        adapter.updateTracks(trackInfo);
                        audioTrackAdapter = adapter;
                        audioTrackList.setAdapter(adapter);
                    } else {
                        audioTrackAdapter.updateTracks(trackInfo);
                    }
                    audioTrackAdapter.notifyDataSetChanged();
                    // A cache colour hint of 0 turns off the list's solid-colour scrolling cache.
                    audioTrackList.setCacheColorHint(0);
                    audioShown = true;
                    audioTrackLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Each visible section is reported with 15 and a section number: 2 for subtitles, the same
        // pair onClick sends with a subtitle, and 1 for audio.
        if (this.subtitleShown) {
            PlayerExtension playerHost = presenter.playerHost;
            if (playerHost != null) {
                DefaultUIEventListener uiEventListener = ((VideoPlayerModel) playerHost).uiEventListener;
                if (uiEventListener != null) {
                    uiEventListener.onShowingRightPanel(15, 2);
                }
            }
        }
        if (this.audioShown) {
            PlayerExtension playerHost = presenter.playerHost;
            if (playerHost != null) {
                DefaultUIEventListener uiEventListener = ((VideoPlayerModel) playerHost).uiEventListener;
                if (uiEventListener != null) {
                    uiEventListener.onShowingRightPanel(15, 1);
                }
            }
        }
        // Exactly one section shown: only that one is centred vertically. Both or neither shown:
        // the rule is removed from both, undoing any earlier centring.
        if (this.subtitleShown != this.audioShown) {
            if (this.subtitleShown) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.subtitleTipLayout.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                this.subtitleTipLayout.setLayoutParams(layoutParams);
                return;
            }
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.audioTrackLayout.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.CENTER_VERTICAL);
            this.audioTrackLayout.setLayoutParams(layoutParams2);
            return;
        }
        ((RelativeLayout.LayoutParams) this.subtitleTipLayout.getLayoutParams()).removeRule(RelativeLayout.CENTER_VERTICAL);
        ((RelativeLayout.LayoutParams) this.audioTrackLayout.getLayoutParams()).removeRule(RelativeLayout.CENTER_VERTICAL);
    }

    @Override
    public int defaultBackgroundColor() {
        // The panel background is an opaque colour given in ARGB hex.
        return Color.parseColor("#FF191919");
    }

    @Override
    public void show() {
        // The lookups come after super.show(), and setData depends on the fields set here. Swipe
        // handling is attached to the root and the subtitle list, not to the audio list.
        super.show();
        subtitleTipLayout = view.findViewById(R.ViewIds.subtitle_tip_layout);
        subtitleList = view.findViewById(R.ViewIds.subtitle_list);
        audioTrackLayout = view.findViewById(R.ViewIds.audio_track_layout);
        audioTrackList = view.findViewById(R.ViewIds.audio_track_list);

        view.setOnTouchListener(new OverlayPanel.SwipeTouchListener(this, false));
        subtitleList.setOnTouchListener(new OverlayPanel.SwipeTouchListener(this, false));

        ImageView mCloseImage = view.findViewById(R.ViewIds.qylt_close_iv);
        mCloseImage.setOnClickListener(new CloseButtonListener(this));
    }

    @Override
    public View createView(@NonNull Context context, @NonNull ViewGroup parentView) {
        // Inflates with the activity rather than the given context and attaches to no parent.
        return View.inflate(activity, R.layout.player_right_area_language, null);
    }

    /**
     * Only rows tagged with an Integer position count. The position must be valid for subtitles
     * from the last setData.
     */
    @Override
    public void onClick(View v) {
        //字幕的点击事件
        Object tag = v.getTag();
        if (tag != null && tag instanceof Integer) {
            int position = (int) tag;
            PanelPresenter presenter = this.presenter;
            if (presenter != null) {
                LanguagePanelPresenter linkPresenter = (LanguagePanelPresenter) presenter;
                Subtitle subtitle = subtitles.get(position);
                v.isSelected();
                PlayerExtension playerHost = linkPresenter.playerHost;
                if (playerHost != null) {
                    QYVideoView videoView = ((VideoPlayerModel) playerHost).qyVideoView;
                    if (videoView != null) {
                        videoView.changeSubtitle(subtitle);
                    }
                    // The manager is told about the change even when the video view is missing.
                    linkPresenter.panelManager.notifyComponentEvent(15, 2, subtitle);
                }
            }
            //更新当前字幕标识
            if (subtitleAdapter != null) {
                subtitleAdapter.selectedSubtitle = subtitles.get(position);
            }
            if (subtitleAdapter != null) {
                subtitleAdapter.notifyDataSetChanged();
            }

            //关闭右侧面板
            if (this.presenter != null) {
                this.presenter.closePanel();
            }
        }
    }
}
