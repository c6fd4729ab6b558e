/*
 * Builds the rows of the Only You star list from the player's session state. Row 0 is the full
 * video. Each later row is one key of the view-point map, showing the star avatars, the joined
 * star names and the summed length of that key's view points. Binding tags each row with its star
 * id and position and attaches a StarClickListener, which reports the choice through the callback
 * and rebinds the old and new rows. Binding also records which row is selected and colours the
 * avatar borders to match.
 */
package player.onlyyou;

import app.math.DataChecks;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.iqiyi.videoview.R;
import com.velreren.baselib.utils.StringUtils;

import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;

import player.controller.StarInfoCollection;
import player.onlyyou2.StarInfoUtil;

import app.display.DensityUtils;

import java.util.List;
import java.util.Map;

import org.teldetix.video.image.view.PlayerDraweView;
import org.teldetix.video.mode.StarInfo;
import org.teldetix.video.mode.ViewPoint;

public final class OnlyYouAdapter extends RecyclerView.Adapter {
    public final Context context;
    /**
     * Star id to star info, used to look up names and avatars for each id in a row key.
     */
    public final Map<String, StarInfo> starInfos;
    /**
     * Keyed by a single star id or by comma-joined ids; each key becomes one row after row 0.
     */
    public final Map<String, List<ViewPoint>> viewPoints;
    public final OnlyYouCallback callback;
    /**
     * Key of the selected row; an empty value selects the full-video row 0.
     */
    public String selectedStarId;
    /**
     * Row last bound as selected; StarClickListener reads it to know which old row to refresh.
     */
    public int selectedIndex = 0;
    public static final int selectedColor = Color.parseColor("#00CC36");
    public static final int defaultColor = Color.parseColor("#e9e9e9");
    /**
     * The same object is passed to every showStarAvatars call made by this adapter.
     */
    public final Object sentinel = new Object() {};

    /**
     * The extension must be a VideoPlayerModel. Both maps are the session state's own objects, so
     * changes made there show up on the next bind.
     */
    public OnlyYouAdapter(Context context, PlayerExtension ext, OnlyYouCallback callback) {
        this.context = context;
        this.callback = callback;
        VideoPlayerModel model = (VideoPlayerModel) ext;
        StarInfoCollection sessionState = model.sessionState;
        selectedStarId = sessionState.starId;
        starInfos = sessionState.starInfos;
        viewPoints = sessionState.starsByKey;
    }

    /**
     * 获取 viewPoints 中第 position 个元素的 key。
     */
    public final String getStarIdAt(int position) {
        // Counts entries in the map's iteration order until the count reaches position. Any
        // position past the end, or a negative one such as -1, returns "". Rows stay stable only
        // while the map keeps the same order between calls.
        int i = 0;
        for (Map.Entry<String, List<ViewPoint>> entry : viewPoints.entrySet()) {
            if (i++ == position) return entry.getKey();
        }

        return "";
    }

    @Override
    public final int getItemCount() {
        // Nothing is shown unless both maps have entries; otherwise the count is the full-video
        // row plus one row per key, e.g. 3 keys give 4 rows.
        if (DataChecks.isMapEmpty(starInfos) || DataChecks.isMapEmpty(viewPoints)) return 0;
        return 1 + viewPoints.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        OnlyYouViewHolder viewHolder = (OnlyYouViewHolder) holder;
        // Holds the title text first, and is later reused as the star id stored in the row tag.
        String s = "";

        // Row 0 is the full video; its avatars are drawn for the key "0", and its tag keeps "".
        if (position == 0) {
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.timeView.setVisibility(View.GONE);
            StarInfoUtil.showStarAvatars(context, viewHolder.avatarLayout, "0", starInfos, sentinel);
            viewHolder.titleView.setText(context.getResources().getString(R.string.player_only_you_item_full_video));
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
            // The duration line is hidden in the new style, which also uses taller rows.
            viewHolder.timeView.setVisibility(callback.isOnlyYouEnabled()? View.GONE : View.VISIBLE);
            // Rows after 0 are shifted by one into the map, so row 1 shows the first key.
            String starIdKey = getStarIdAt(position - 1);
            // 设置头像
            if (!TextUtils.isEmpty(starIdKey)) {
                StarInfoUtil.showStarAvatars(context, viewHolder.avatarLayout, starIdKey, starInfos, sentinel);
                TextView titleView = viewHolder.titleView;

                // A key such as "a,b" yields the names of a and b joined with "&" inside the title
                // string.
                String[] starArr = starIdKey.split(",");
                if (starArr.length != 0) {
                    StringBuilder str = new StringBuilder();
                    for (int index = 0; index < starArr.length; ++index) {
                        StarInfo starInfo = starInfos.get(starArr[index]);
                        // Ids with no star info add no name.
                        if (starInfo == null) continue;
                        if (index != 0) {
                            str.append("&");
                        }
                        str.append(starInfo.getName());
                    }
                    s = context.getResources().getString(R.string.player_only_you_item_title, str.toString());
                }
                titleView.setText(s);


                // List<ViewPoint> 相加起来的总时间
                int timeCount = 0;
                // Total length is the sum of ep minus sp over the key's view points; e.g. (10,40)
                // and (100,160) give 30 + 60 = 90, which formatDuration turns into text.
                List<ViewPoint> timeList = viewPoints.get(starIdKey);
                if (timeList != null) {
                    for (ViewPoint viewPoint : timeList) {
                        timeCount += viewPoint.getEp() - viewPoint.getSp();
                    }
                }

                // 赋值
                viewHolder.timeView.setText(
                    context.getResources().getString(
                        R.string.player_only_you_item_time,
                    StringUtils.formatDuration(timeCount)));
            }
            // The tag carries the row's key so a click reports which stars were picked.
            s = starIdKey;
        }

        viewHolder.itemView.setTag(R.id.tag_key_only_you_item_star_id, s);
        viewHolder.itemView.setTag(R.id.tag_key_only_you_item_position, position);
        // A new listener per bind; it reads star id and position from the view tags at click time.
        viewHolder.itemView.setOnClickListener(new StarClickListener(this));

        RelativeLayout avatarLayout = viewHolder.avatarLayout;
        TextView timeView = viewHolder.timeView;
        TextView titleView = viewHolder.titleView;

        final int color;
        // Row 0 is selected only when no star id is selected. Other rows are selected when their
        // key equals the id. For row 0, getStarIdAt(-1) returns "", which matches only an empty
        // id.
        if ((position == 0 && TextUtils.isEmpty(selectedStarId))
        || getStarIdAt(position - 1).equals(selectedStarId)) {
            // Only the selected row updates selectedIndex, so it keeps pointing at the last
            // selected row bound.
            selectedIndex = position;
            titleView.setSelected(true);
            timeView.setSelected(true);
            color = selectedColor;
        } else {
            titleView.setSelected(false);
            timeView.setSelected(false);
            color = defaultColor;
        }

        // 设置头像边框颜色
        for (int index = 0; index < avatarLayout.getChildCount(); ++index) {
            // Every child of the avatar layout is cast to PlayerDraweView; a child of another type
            // would throw ClassCastException.
            PlayerDraweView imageView = (PlayerDraweView) avatarLayout.getChildAt(index);
            RoundingParams roundingParams = imageView.getHierarchy().getRoundingParams();
            if (roundingParams != null) {
                roundingParams.setBorderColor(color);
            }
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.player_right_area_only_you_item, parent, false);
        if (callback.isOnlyYouEnabled()) {
            // In the new style every inflated row gets a fixed height of 76 dp.
            view.getLayoutParams().height = DensityUtils.dpToPxWithContext(context, 76.0F);
        }

        return new OnlyYouViewHolder(view);
    }

    /**
     * Looks up the four subviews once per inflated row so binding does not search the tree again.
     */
    public static final class OnlyYouViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final View divider;
        public final TextView timeView;
        public final RelativeLayout avatarLayout;

        public OnlyYouViewHolder(View itemView) {
            super(itemView);
            this.divider = itemView.findViewById(R.id.only_you_item_divider);
            this.avatarLayout = itemView.findViewById(R.id.only_you_item_star_avatar_layout);
            this.titleView = itemView.findViewById(R.id.only_you_item_title);
            this.timeView = itemView.findViewById(R.id.only_you_item_time);
        }
    }
}
