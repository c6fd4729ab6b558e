/*
 * Backs a list of audio-track choices with one row per language. updateTracks rebuilds the
 * deduplicated track list and the selected language. getView binds each row, showing the selected
 * row larger and without a click listener. onClick maps the tapped row back to its track through
 * the view's tag, swaps in a Dolby-matched variant where needed, switches the player's track,
 * raises a component event and closes the panel. Both getView and onClick read the shared tracks
 * and selectedLanguage fields, so updateTracks has to run before rows are rebound for new data to
 * show.
 */
package audiotrack;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.dolby.DolbyStatusRepo;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import app.rightpanel.PanelPresenter;
import app.trackpanel.LanguagePanelPresenter;
import app.trackpanel.PanelHolder;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrackInfo;
import com.iqiyi.video.qyplayersdk.view.QYVideoView;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.player.status.RepoType;
import com.velreren.baselib.utils.StringUtils;

import cupid.union.ContextSorter;

import debug.DebugLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.teldetix.video.constants.PlayerConstants;

/**
 * 选择音轨的adapter.
 */
public final class AudioTrackAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Holds at most one AudioTrack per language, in the order the track info lists them; onClick
     * indexes it by the position stored on the row view.
     */
    public ArrayList tracks;//音轨数据
    /**
     * Compared against each row's language code in getView; the matching row is drawn as selected
     * and is not clickable.
     */
    public int selectedLanguage;//被选中的item 对应的语言
    public AudioTrackInfo trackInfo;
    public Activity activity;
    /**
     * onClick reaches the player through this holder's panel presenter; while it is null, taps do
     * nothing.
     */
    public PanelHolder controller;

    /**
     * Does nothing for a null argument. The list is reused and cleared rather than replaced, so
     * code holding a reference to it sees the new contents.
     */
    public void updateTracks(AudioTrackInfo audioTrack) {
        if (audioTrack != null) {
            // 去除重复的音轨,保留一个
            List<AudioTrack> allAudioTracks = trackInfo.getAllAudioTracks();
            // When the track info has no track list, the previous tracks stay as they were.
            if (allAudioTracks != null) {
                HashSet<Integer> set = new HashSet<>();
                if (tracks == null) {
                    tracks = new ArrayList<>();
                } else {
                    tracks.clear();
                }
                for (AudioTrack a : allAudioTracks) {
                    // HashSet.add returns false for a language already seen, so only the first
                    // track of each language is kept. Example: languages 1, 1, 2 give two rows,
                    // using the first track of language 1.
                    if (set.add(a.getLanguage()))
                        tracks.add(a);
                }
            }
            AudioTrack currentAudioTrack = audioTrack.getCurrentAudioTrack();
            // With no current track, the previous selectedLanguage is kept.
            if (currentAudioTrack != null) {
                selectedLanguage = currentAudioTrack.getLanguage();
            }
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows before the first update.
        return tracks != null ? tracks.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return tracks != null ? tracks.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DebugLog.debugFormat("PlayerAudioTrackAdapter", "getView position ", position, " , view = ", convertView);
        // Returns the supplied convertView, which may be null, when there is no item.
        AudioTrack item = (AudioTrack) getItem(position);
        if (item == null) {
            return convertView;
        }
        // ViewHolder
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = View.inflate(ContextSorter.resolveContext(activity), R.layout.player_right_area_audio_track_item,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.audio_track_item);
            // The holder is stored under a keyed tag so it doesn't clash with the plain tag, which
            // holds the row position set further down.
            convertView.setTag(R.id.audio_track_tag, viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag(R.id.audio_track_tag);
        }

        // Looks up the display name for the language code; a code missing from the map gets the
        // default passed to StringUtils.
        String language = StringUtils.toStringOrDefault(PlayerConstants.languagesMap.get(item.getLanguage()), "");
        viewHolder.titleView.setText(language);

        // Row views are recycled, so both branches set the listener, the selected state and the
        // text size again. Otherwise a reused view would keep the state of the row it showed
        // before.
        if (selectedLanguage == item.getLanguage()) {
            convertView.setOnClickListener(null);
            viewHolder.titleView.setSelected(true);
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
        } else {
            convertView.setOnClickListener(this);
            // The plain tag carries the position that onClick uses as an index into tracks; only
            // clickable rows get it.
            convertView.setTag(position);
            viewHolder.titleView.setSelected(false);
            viewHolder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        }
        return convertView;
    }

    @Override
    public void onClick(final View v) {
        // 点击处理
        PanelHolder controller = this.controller;
        if (controller != null) {
            // The tag is only set on unselected rows, and only those rows have this listener.
            // tracks must not have changed since the row was bound.
            AudioTrack audioTrack = (AudioTrack) tracks.get((Integer) v.getTag());
            PanelPresenter panelPresenter = controller.panel.presenter;
            if (panelPresenter != null) {
                // Assumes the panel's presenter is a LanguagePanelPresenter and its playerHost a
                // VideoPlayerModel; any other type throws ClassCastException.
                LanguagePanelPresenter presenter = (LanguagePanelPresenter) panelPresenter;
                PlayerExtension playerModel = presenter.playerHost;
                if (playerModel != null && audioTrack != null) {
                    DolbyStatusRepo dolbyRepo = (DolbyStatusRepo) ((VideoPlayerModel) playerModel).repoHolder.getRepo(RepoType.DOLBY);
                    AudioTrackInfo info = ((VideoPlayerModel) presenter.playerHost).getAudioTrackInfo();
                    // 根据杜比状态选择目标音轨
                    if (dolbyRepo != null && info != null) {
                        // When exactly one of isEnabled and dolbyFlag is true, it looks up a
                        // matching track with true. When both are true, it uses false. When both
                        // are false, the clicked track is used unchanged.
                        if (dolbyRepo.isEnabled() && !dolbyRepo.dolbyFlag
                                || dolbyRepo.dolbyFlag && !dolbyRepo.isEnabled()) {
                            audioTrack = LanguagePanelPresenter.findMatchingTrack(audioTrack, info, true);
                        } else if (dolbyRepo.dolbyFlag && dolbyRepo.isEnabled()) {
                            audioTrack = LanguagePanelPresenter.findMatchingTrack(audioTrack, info, false);
                        }
                    }
                    QYVideoView videoView = ((VideoPlayerModel) presenter.playerHost).qyVideoView;
                    if (videoView != null) {
                        videoView.changeAudioTrack(audioTrack);
                    }
                    // The event goes out even when there is no video view, and it carries the
                    // track that was chosen after the Dolby matching.
                    presenter.panelManager.notifyComponentEvent(15, 1, audioTrack);
                }
                // The panel closes whenever a presenter exists, even if the player host or track
                // was null and no switch happened.
                presenter.closePanel();
            }
        }
    }

    /**
     * Caches the title view so findViewById runs once per inflated row rather than on every bind.
     */
    public static final class ViewHolder {
        public TextView titleView;// 标题
    }
}
