/*
 * RecyclerView adapter that lists share platforms from PlatformItem entries. Each bind stores the
 * item in its ShareViewHolder, sets the label and icon, and resizes the row. The "chatroom"
 * channel gets a chat-style layout with the user icon from the passport API. Every other channel
 * uses SharePlatformIconNew with a day or night icon and a width chosen by font size and channel.
 * The owner sets the boolean flags and listener before binding, and a click passes the bound item
 * to the listener.
 */
package app.share.ui2;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.share.ShareUtils;
import share.log.ShareLog;
import app.share.item.PlatformItem;
import app.display.DensityUtils;

import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.RomUtils;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;
import com.velreren.share.view.SharePlatformIconNew;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.context.QyContext;
import org.velreren.context.font.FontUtils;

/**
 * 分享方式列表
 */
public final class ShareAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List<PlatformItem> items;
    /**
     * Channels that get the reward dot; when this list is null or empty, the dot's visibility is
     * not touched.
     */
    public final ArrayList<String> selectedNames;

    /**
     * When true, new rows start at alpha 0, except on ROMs matched by RomUtils, so they stay
     * invisible until their alpha is raised elsewhere.
     */
    public boolean fadeIn = false;
    /**
     * Forces dark icons and the dark label color even when night mode is off.
     */
    public boolean darkMode = false;
    /**
     * When true, only darkMode picks the dark icon and system night mode is ignored.
     */
    public boolean customIcons = false;
    public boolean showBadge = false;
    /**
     * Switches labels to a larger font size key and the row to a font-dependent width.
     */
    public boolean largeFont = false;
    public boolean gifMode = false;

    public ItemClickListener listener;

    public interface ItemClickListener {
        void onItemSelected(PlatformItem item);
    }

    public ShareAdapter(Context context, List<PlatformItem> list, ArrayList<String> names) {
        this.context = context;
        this.items = list;
        this.selectedNames = names;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.share_horizontal_item, parent, false);
        if (this.fadeIn && !RomUtils.isVivo()) {
            v.setAlpha(0f);
        }

        return new ShareViewHolder(v);
    }

    /**
     * 分享平台
     */
    public final class ShareViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;

        public final SharePlatformIconNew platformIcon;
        public final TextView label;

        public final RelativeLayout chatLayout;
        public final ImageView chatUserIcon;
        public final ImageView chatAddIcon;

        public final RelativeLayout imageLayout;

        /**
         * Replaced on each bind so the click listener reports the item currently shown; null until
         * the first bind.
         */
        public PlatformItem item;
        public final ImageView rewardDot;

        public ShareViewHolder(View itemView) {
            super(itemView);

            imageLayout = itemView.findViewById(R.id.share_item_img_layout);
            icon = itemView.findViewById(R.id.share_item_img);
            label = itemView.findViewById(R.id.share_item_text);
            rewardDot = itemView.findViewById(R.id.item_reward_dot);

            chatLayout = itemView.findViewById(R.id.share_item_chat);
            chatUserIcon = itemView.findViewById(R.id.share_item_chat_user);
            chatAddIcon = itemView.findViewById(R.id.share_item_chat_add);

            platformIcon = itemView.findViewById(R.id.share_item_icon_new);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareAdapter outer = getOuter();
                    // Without a listener, clicks are ignored.
                    if (outer.listener != null) {
                        outer.listener.onItemSelected(item);
                    }
                }
            });
        }

        final ShareAdapter getOuter() {
            return ShareAdapter.this;
        }

        /**
         * width is in dp and is converted to pixels with the application context, e.g. 48 means 48
         * dp; only the width of the existing layout params changes.
         */
        public static void setItemWidth(RelativeLayout view, int width) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = DensityUtils.dpToPxWithContext(QyContext.getAppContext(), width);
            view.setLayoutParams(lp);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareViewHolder shareHolder = (ShareViewHolder) holder;
        PlatformItem item = items.get(position);
        ImageView chatUserIcon = shareHolder.chatUserIcon;
        ImageView icon = shareHolder.icon;
        View chatLayoutView = shareHolder.chatLayout;
        TextView textView = shareHolder.label;

        RelativeLayout iconLayout = shareHolder.imageLayout;
        SharePlatformIconNew platformIcon = shareHolder.platformIcon;

        ShareAdapter outer = shareHolder.getOuter();
        ArrayList<String> selectedNames = outer.selectedNames;

        shareHolder.item = item;
        int resourceId = item.nameResId;
        int resourceId2 = item.iconResId;

        // A zero name resource is only logged, and the label text is not set.
        if (resourceId != 0) {
            textView.setText(resourceId);
        } else {
            ShareLog.log("ShareAdapter", " name id is 0");
        }

        Context context = this.context;
        if (selectedNames != null && selectedNames.size() > 0) {
            shareHolder.rewardDot.setVisibility(selectedNames.contains(item.channel) ? View.VISIBLE : View.GONE);
        }

        if ("chatroom".equals(item.channel)) {
            chatLayoutView.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            platformIcon.setVisibility(View.GONE);
            String str = ShareHelper.getPassportApi().getUserIcon();
            // The user icon string is put on the view's tag for ImageLoader, and only when it is
            // non-empty.
            if (!StringUtils.isEmpty(str)) {
                chatUserIcon.setTag(str);
                ImageLoader.loadImage(chatUserIcon);
            }
            shareHolder.chatAddIcon.setImageResource(resourceId2);
            iconLayout.setBackgroundResource(R.drawable.share_item_chat_bg);
            ShareViewHolder.setItemWidth(iconLayout, 70);
            // The chat row is wider than normal rows, with a 70 dp icon area and a 72 dp item; the
            // cast assumes the item root is a RelativeLayout.
            ShareViewHolder.setItemWidth((RelativeLayout) shareHolder.itemView, 72);
        } else {
            chatLayoutView.setVisibility(View.GONE);
            // Both the chat layout and the plain icon are hidden so only the platform icon shows,
            // and the chat background is cleared for reused rows.
            icon.setVisibility(View.GONE);
            iconLayout.setBackground(null);

            platformIcon.setVisibility(View.VISIBLE);
            platformIcon.setResourceId(resourceId2);
            if (outer.customIcons) {
                platformIcon.updateIcon(this.context, item.channel, outer.darkMode);
            } else {
                platformIcon.updateIcon(this.context, item.channel, ShareUtils.isNightMode(null) || outer.darkMode);
            }

            ShareViewHolder.setItemWidth(iconLayout, 48);
            if (outer.largeFont) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontUtils.getPxFontSizeByKey("qy_custom_font_size_body1_scale02"));
                // The width comes from FontUtils given four candidate sizes, then goes through the
                // same dp conversion as the fixed widths.
                int width = (int) FontUtils.getPxFontSizeByValue(52.0F, 60.0F, 68.0F, 76.0F);
                ShareViewHolder.setItemWidth((RelativeLayout) shareHolder.itemView, width);
            } else {
                // Fixed widths: 62 dp for the "shortcut" channel, 50 dp for all others.
                int width = "shortcut".equals(shareHolder.item.channel) ? 62 : 50;
                ShareViewHolder.setItemWidth((RelativeLayout) shareHolder.itemView, width);
            }
        }

        // The dark label color is applied in night mode or darkMode; otherwise the color is not
        // reset here.
        if (ShareUtils.isNightMode(null) || outer.darkMode) {
            textView.setTextColor(context.getResources().getColor(R.color.share_text_dark));
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
