/*
 * Renders a custom-state card with a gendered title, a publish time and a content line whose
 * optional tag is drawn as a rounded badge ahead of the message text. bindViews must run before
 * bindContent, because bindContent styles the views that bindViews found. The badge colors switch
 * between day and night resources.
 */
package app.chat.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.spans.RoundedTagSpan;
import app.display.DensityUtils;
import app.support.DefaultHolder;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.qyim.R;
import com.velreren.baselib.utils.StringUtils;

import org.velreren.context.font.FontUtils;
import org.velreren.context.theme.ThemeUtils;

public final class CustomStateHolder extends MessageViewHolder {

    public TextView titleView;
    public TextView timeView2; // To avoid conflict with super
    public TextView contentView;
    public LinearLayout stateLayout;
    /**
     * Taken from the item view once at construction and reused for every color, dimension and
     * night-mode lookup in bindContent.
     */
    public final Context context;

    public CustomStateHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    @Override public final void bindViews(@NonNull View itemView) {
        stateLayout = itemView.findViewById(R.id.custom_state_ll);
        titleView = itemView.findViewById(R.id.custom_state_title);
        timeView2 = itemView.findViewById(R.id.custom_state_time);
        contentView = itemView.findViewById(R.id.custom_state_content);
    }

    @Override public final void bindContent(@NonNull MessageEntity msg, String dateDescription, boolean isFirstMsg) {
        // Both tag colors are read up front. colorHasTag is the day text color and colorBgHasTag
        // the night background, so each ternary below picks one of these or a resource for the
        // other mode.
        int colorHasTag = ContextCompat.getColor(context, R.color.custom_state_helper_tips_color);
        int colorBgHasTag = ContextCompat.getColor(context, R.color.custom_state_helper_tips_bg_color_dark);
        DefaultHolder.getInstance();
        stateLayout.setBackgroundResource(R.drawable.custom_state_bg);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("base_font_size_1-1"));
        titleView.setTextColor(ContextCompat.getColor(context, R.color.base_level3_CLR));
        timeView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("base_font_size_2-2"));
        timeView2.setTextColor(ContextCompat.getColor(context, R.color.base_level3_CLR));
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("base_font_size_3-2"));
        contentView.setTextColor(ContextCompat.getColor(context, R.color.base_level1_CLR));

        // 11dp converted to pixels, because the span takes its text size in pixels.
        int textSize = DensityUtils.dpToPxWithContext(context, 11);
        // In night mode the badge uses base_green2_CLR_dark text on colorBgHasTag. In day mode it
        // uses colorHasTag text on custom_state_helper_tips_bg_color.
        int textColor = ThemeUtils.isAppNightMode(context) ? ContextCompat.getColor(context, R.color.base_green2_CLR_dark) : colorHasTag;
        int bgColor = ThemeUtils.isAppNightMode(context) ? colorBgHasTag : ContextCompat.getColor(context, R.color.custom_state_helper_tips_bg_color);

        // isGirl alone decides which of the two title strings is shown.
        titleView.setText(msg.isGirl() ? R.string.player_custom_state_girl_title : R.string.player_custom_state_boy_title);
        timeView2.setText(msg.getPublicTime());

        // The leading ":" is the placeholder character covered by the tag span.
        String desc = StringUtils.isEmpty(msg.getCustomStateTag()) ? "" : ":";
        // With tag "A" and message "hi", desc becomes ":hi" and the span later covers index 0
        // only. With an empty tag, desc is just "hi" and no span is added.
        desc += msg.getMessage();

        SpannableString string = new SpannableString(desc);
        if (!StringUtils.isEmpty(msg.getCustomStateTag())) {
            String customStateTag = msg.getCustomStateTag();
            // 5dp of padding on each side goes into the badge's margins, and a separate 4dp gap
            // follows it.
            int paddingLeft = DensityUtils.dpToPxWithContext(context, 5);
            int paddingRight = DensityUtils.dpToPxWithContext(context, 5);

            RoundedTagSpan.Margins margins = new RoundedTagSpan.Margins();
            margins.leftMargin = paddingLeft;
            margins.rightMargin = paddingRight;
            int margin = DensityUtils.dpToPxWithContext(context, 4);
            RoundedTagSpan roundedTagSpan = new RoundedTagSpan();
            roundedTagSpan.textSize = textSize;
            roundedTagSpan.margins = margins;
            roundedTagSpan.text = customStateTag;
            roundedTagSpan.backgroundColor = bgColor;
            roundedTagSpan.textColor = textColor;
            roundedTagSpan.trailingGap = margin;

            // Start 0 and end 1 match the single placeholder character, which is prepended only
            // when a tag exists, so this call must stay inside the same tag check.
            string.setSpan(roundedTagSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        contentView.setText(string);
    }
}
