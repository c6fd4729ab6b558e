/*
 * Binds a JSON card message into a fixed set of card views. initViews looks up the views by id,
 * hides the tag and description icon, applies the card background, divider color and text sizes
 * and colors, and then shows the icon layout, tag and description icon again. bindCard parses a
 * JSON string, writes the text fields, loads the three images, shows the tag and description icon
 * when their values are non-empty, and stores the jump target in jumpUrl. bindCard uses the view
 * fields that initViews sets, so initViews must run on the item view first.
 */
package app.chat.holder;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.iqiyi.qyim.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.context.font.FontUtils;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.baselib.utils.StringUtils;

import app.media3.FrescoUtils;
import app.support.DefaultHolder;

/**
 * Base view holder for card messages
 */
public abstract class CardViewHolder extends MessageViewHolder {
    /** UI: text at top of item */
    public TextView topTipView;

    /** UI: item title view */
    public TextView titleView;

    /** UI: item description view */
    public TextView descView;

    /** UI: item tag view */
    public TextView tagView;

    /** UI: item avatar view */
    public QiyiDraweeView imageView;

    /** UI: icon attached to the image */
    public QiyiDraweeView imageAttachIconView;

    /** UI: icon attached to the description */
    public QiyiDraweeView descAttachIconView;

    /** UI: linear layout that contains the item */
    public LinearLayout itemLayout;

    /** UI: a line above item */
    public View dividerView;

    /** UI: relative layout for the icon image */
    public RelativeLayout userIconLayout;

    /** Jump target read from the card */
    public String jumpUrl = "";

    /**
     * The MessageViewHolder constructor calls bindViews while this constructor is still running,
     * so any view lookups a subclass does there happen before its own constructor body runs.
     */
    public CardViewHolder(@NonNull View item) {
        super(item);
    }

    /**
     * Binds the card
     * @param json Card content (JSON)
     */
    public final void bindCard(String json) {
        // Invalid JSON throws before any view is touched, so the views and jumpUrl keep whatever
        // the previous bind left in them.
        try {
            JSONObject jsonObject = new JSONObject(json);

            // Parse final values
            final String topTip = JsonUtils.readString(jsonObject, "topTip", "");
            // Each key is read with an empty string as the fallback passed as the third argument,
            // so a missing key shows empty text rather than stale text.
            final String title = JsonUtils.readString(jsonObject, "title", "");
            final String desc = JsonUtils.readString(jsonObject, "desc", "");

            final String tag = JsonUtils.readString(jsonObject, "tag", "");
            final String image = JsonUtils.readString(jsonObject, "image", "");
            final String imageAttachIcon = JsonUtils.readString(jsonObject, "imageAttachIcon", "");
            final String descAttachIcon = JsonUtils.readString(jsonObject, "descAttachIcon", "");
            final String jump = JsonUtils.readString(jsonObject, "jump", "");

            // Apply final values
            this.topTipView.setText(topTip);
            this.titleView.setText(title);
            this.descView.setText(desc);
            this.tagView.setText(tag);
            // The three images are loaded even when their URL strings are empty, with no extra
            // options passed.
            FrescoUtils.loadImage(imageView, image, null, null);
            FrescoUtils.loadImage(imageAttachIconView, imageAttachIcon, null, null);
            FrescoUtils.loadImage(descAttachIconView, descAttachIcon, null, null);

            // This only ever makes the tag visible and never hides it, so an empty tag leaves its
            // visibility as initViews or an earlier bind set it.
            if (!StringUtils.isEmpty(tag)) {
                DefaultHolder.getInstance();
                tagView.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isEmpty(descAttachIcon)) {
                DefaultHolder.getInstance();
                descAttachIconView.setVisibility(View.VISIBLE);
            }
            // jumpUrl is assigned last, after every view update, so it changes only when the whole
            // parse and bind succeeds.
            this.jumpUrl = jump;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initializes views
     * @param view Item view to work on
     */
    public final void initViews(@NonNull View view) {
        // Each lookup is cast to the type of the field it fills, so a layout whose id refers to a
        // different widget type fails here with a ClassCastException.
        itemLayout = view.findViewById(R.id.chat_item_ll);
        dividerView = view.findViewById(R.id.deliver_line);
        topTipView = view.findViewById(R.id.im_card_top_title);
        titleView = view.findViewById(R.id.im_card_title);
        descView = view.findViewById(R.id.im_card_des);
        tagView = view.findViewById(R.id.im_card_identify);
        imageView = view.findViewById(R.id.im_card_user_icon);
        imageAttachIconView = view.findViewById(R.id.im_card_user_icon_identify);
        descAttachIconView = view.findViewById(R.id.im_card_identify_icon);
        userIconLayout = view.findViewById(R.id.im_card_user_icon_rl);

        // These two views are hidden here and made visible again at the end of this method, so
        // after initViews both end up visible.
        descAttachIconView.setVisibility(View.GONE);
        tagView.setVisibility(View.GONE);

        DefaultHolder.getInstance();
        itemLayout.setBackgroundResource(R.drawable.im_message_card_item_bg);

        // Apply theme colors
        dividerView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.base_line_CLR));

        // Sizes are looked up by font key and applied as dp values, and the top tip and
        // description share one size key.
        topTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("base_font_size_2-2"));
        topTipView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.base_level2_CLR));

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("base_font_size_4-2"));
        titleView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.base_level1_CLR));

        descView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("base_font_size_2-2"));
        descView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.base_level2_CLR));

        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("base_font_size_5"));

        // All three views end up visible whatever the card holds, because bindCard only switches
        // views on.
        userIconLayout.setVisibility(View.VISIBLE);
        descAttachIconView.setVisibility(View.VISIBLE);
        tagView.setVisibility(View.VISIBLE);
    }
}
