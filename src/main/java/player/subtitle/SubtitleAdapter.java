/*
 * Fills a list view with one row per subtitle. Each row is labelled from a type-to-name map, or
 * with the subtitle's language when its type is not in the map, and the row whose type matches the
 * selected subtitle is highlighted. Rows are recycled through a view holder stored under a
 * dedicated tag key. The panel listener receives clicks only on unselected rows, which also carry
 * their position as the plain tag.
 */
package player.subtitle;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.trackpanel.LanguagePanel;

import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.video.qyplayersdk.player.data.model.SubtitleInfo;
import com.iqiyi.videoview.R;

import cupid.union.ContextSorter;

import debug.DebugLog;

import java.util.List;
import java.util.Map;

import org.teldetix.video.constants.PlayerConstants;

/**
 * 字幕选择适配器.
 */
public final class SubtitleAdapter extends BaseAdapter {
    public Activity activity;
    public LanguagePanel clickListener;
    public List<Subtitle> subtitles;
    /**
     * Must be non-null whenever getView binds a present item, because its type is read
     * unconditionally.
     */
    public Subtitle selectedSubtitle;
    public SubtitleInfo subtitleInfo;

    @Override
    public int getCount() {
        return subtitles != null ? subtitles.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the count return null instead of throwing.
        return subtitles != null && getCount() > position ? subtitles.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LanguagePanel listener = clickListener;

        ViewHolder holder;
        View view = convertView;
        Subtitle subtitle = (Subtitle) getItem(position);
        DebugLog.debugFormat("PlayerSubtitleAdapter", "getView position = ", position, " , view = ", view);
        if (subtitle == null) {
            // When there is no item, the recycled view, which may be null, is returned unchanged.
            return view;
        }
        if (view == null) {
            view = View.inflate(ContextSorter.resolveContext(activity), R.layout.player_right_area_subtitle_item, null);
            holder = new ViewHolder();
            holder.subtitleText = (TextView) view.findViewById(R.id.subtitle_item);
            // The holder is kept under the subtitle_tag key so that the plain tag stays free for
            // the position set below.
            view.setTag(R.id.subtitle_tag, holder);
            view.setOnClickListener(listener);
        } else {
            holder = (ViewHolder) view.getTag(R.id.subtitle_tag);
        }
        if (PlayerConstants.subtitleMap.containsKey(subtitle.getType())) {
            holder.subtitleText.setText(PlayerConstants.subtitleMap.get(subtitle.getType()));
        } else {
            holder.subtitleText.setText(subtitle.getLanguage());
        }
        if (selectedSubtitle.getType() == subtitle.getType()) {
            // The selected row has no listener, so tapping it does nothing; it is drawn at 19dip
            // against 16dip for the other rows.
            view.setOnClickListener(null);
            holder.subtitleText.setSelected(true);
            holder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        } else {
            view.setOnClickListener(listener);
            // Recycled views are rebound on every call, so the listener and the position tag
            // always match the row currently shown.
            view.setTag(position);
            holder.subtitleText.setSelected(false);
            holder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
        return view;
    }

    public static final class ViewHolder {
        public TextView subtitleText;
    }
}
