/*
 * Binds an incoming text message. It chooses nickname visibility and avatar source from the
 * sender, session and chat type, then applies the default bubble style. When the session id passes
 * the uid filter, the same views are restyled into a full-width notification card: the avatar is
 * hidden, the nickname becomes a title, the text loses its bubble, and the parent gets a card
 * background, padding and side margins. Later settings replace earlier ones, so the order of the
 * blocks in bindContent decides what is finally shown.
 */
package app.chat.holder;

import app.contacts.RosterDao;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.contacts.DaoRegistry;
import app.display.DensityUtils;
import app.support.DefaultHolder;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.utils.UidFilterUtils;
import com.iqiyi.im.ui.view.message.ChatAvatarImageView;
import com.iqiyi.im.ui.view.message.RichTextMessageView;
import com.iqiyi.ppcommon.user.sdk.AccountEntity;
import com.iqiyi.qyim.R;

import org.velreren.context.font.FontUtils;

public final class LeftTextMessageHolder extends LeftMessageHolder {

    public RichTextMessageView richTextView;
    public ChatAvatarImageView avatarView;
    public TextView nicknameView;

    @Override public final ViewGroup findHeaderContainer(View itemView) {
        return itemView.findViewById(R.id.im_history_tip);
    }

    @Override public final TextView findTimeView(View itemView) {
        return itemView.findViewById(R.id.tv_msg_time);
    }

    public LeftTextMessageHolder(View itemView) {
        super(itemView);
    }

    @Override public final void bindViews(@NonNull View itemView) {
        richTextView = itemView.findViewById(R.id.tv_msg);
        avatarView = itemView.findViewById(R.id.iv_left_avatar);
        nicknameView = itemView.findViewById(R.id.tv_left_nickanme);
    }

    @Override public final void bindContent(@NonNull MessageEntity msg, String dateDescription, boolean isFirstMsg) {
        // The message is stored as the text view's tag, and a new long-click handler is attached
        // on each bind.
        richTextView.setTag(msg);
        richTextView.listener = new RichTextLongClickHandler();

        // Here only sender 100000000 shows its nickname. The filtered branch below can show it
        // again for any sender.
        if(100000000L == msg.getSenderId()) {
            nicknameView.setVisibility(View.VISIBLE);
            nicknameView.setText(msg.getSenderNick());
        } else {
            nicknameView.setVisibility(View.GONE);
        }

        AccountEntity account = RosterDao.queryByUid(msg.getSenderId());

        timeView.setText(msg.getShowTimestamp() == 1 ? dateDescription : "");
        timeView.setVisibility(msg.getShowTimestamp() == 1 ? View.VISIBLE : View.GONE);

        // Avatar source by case: chat type 2 binds the session id. Otherwise the sender icon URL
        // is used when sender 100000000 has one or when no roster account exists, and the roster
        // account is used in all remaining cases.
        if (msg.getChatType() == 2) {
            avatarView.bindUid(msg.getSessionId());
        } else {
            if (!TextUtils.isEmpty(msg.getSenderIcon())
                    && 100000000L == msg.getSenderId()) {
                avatarView.bindAvatarUrl(msg.getSenderIcon());
            } else {
                if (account == null) {
                    avatarView.bindAvatarUrl(msg.getSenderIcon());
                } else {
                    avatarView.bindAccount(account);
                }
            }
        }

        // A star sender picks the star bubble here, before bind(5, msg) renders the text.
        int bgRes = msg.fromStar() ? R.drawable.im_icon_message_background_from_star : R.drawable.im_common_text_bg;
        richTextView.setBackgroundResource(bgRes);
        richTextView.setTextColor(ContextCompat.getColor(richTextView.getContext(), R.color.im_common_text_color));
        richTextView.bind(5, msg);

        headerContainer.setVisibility(isFirstMsg ? View.VISIBLE : View.GONE);

        DefaultHolder.getInstance();
        // These are set after the text is bound. The filtered branch below replaces the text
        // color, background and nickname style again.
        richTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.base_level1_CLR));
        richTextView.setBackgroundResource(R.drawable.im_common_text_bg);
        nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtils.getDpFontSizeByKey("base_font_size_4-2"));
        nicknameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color_gray_4));

        // Filtered notification sessions are shown as a full-width card without avatar.
        if (UidFilterUtils.isFilteredUid(msg.getSessionId())) {
            // trackExposure receives the message before any of the card restyling.
            trackExposure(msg);

            avatarView.setVisibility(View.GONE);
            nicknameView.setVisibility(View.VISIBLE);

            String nickname = msg.getSenderNick();
            // An empty sender nickname falls back to the generic notification string.
            if (TextUtils.isEmpty(nickname)) {
                nicknameView.setText(R.string.evvolio_notification);
            } else {
                nicknameView.setText(nickname);
            }
            // The nickname becomes the card title: 16dp, no padding and zeroed LinearLayout
            // margins, so it sits flush with the card's own padding.
            nicknameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            nicknameView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.evvolio_color_f2ffffff));
            nicknameView.setPadding(0, 0, 0, 0);
            ViewGroup.LayoutParams nickLayoutParams = nicknameView.getLayoutParams();
            if (nickLayoutParams instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) nickLayoutParams).setMargins(0, 0, 0, 0);
            }

            // With no background resource and no padding, the text reads as card body instead of a
            // bubble. The line spacing is multiplier 1 with no extra space.
            richTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.evvolio_color_99ffffff));
            richTextView.setPadding(0, 0, 0, 0);
            richTextView.setIncludeFontPadding(false);
            richTextView.setLineSpacing(0, 1f);
            richTextView.setBackgroundResource(0);
            richTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

            // The text fills the card width and sits 12dp below the title. Only MarginLayoutParams
            // can take margins, so other layout param types are left alone.
            ViewGroup.LayoutParams layoutParams = richTextView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                int margin = DensityUtils.dpToPxWithContext(itemView.getContext(), 12);
                marginLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                marginLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                marginLayoutParams.setMargins(0, margin, 0, 0);
                richTextView.setLayoutParams(marginLayoutParams);
            }


            // The nickname's parent becomes the card. It gets 15dp padding on the left, top and
            // right and 18dp at the bottom. Its layout is stretched to match the width with 15dp
            // side margins, keeping its existing top and bottom margins.
            ViewGroup parent = (ViewGroup) nicknameView.getParent();
            if (parent != null) {
                int horizontalPaddingPx = DensityUtils.dpToPxWithContext(itemView.getContext(), 15);
                int bottomPaddingPx = DensityUtils.dpToPxWithContext(itemView.getContext(), 18);
                parent.setBackgroundResource(R.drawable.evvolio_notification_message_bg);
                parent.setPadding(horizontalPaddingPx, horizontalPaddingPx, horizontalPaddingPx, bottomPaddingPx);

                ViewGroup.LayoutParams layoutParams1 = parent.getLayoutParams();
                if (layoutParams1 instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams1;
                    marginLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    marginLayoutParams.setMargins(horizontalPaddingPx, marginLayoutParams.topMargin, horizontalPaddingPx, marginLayoutParams.bottomMargin);
                    parent.setLayoutParams(marginLayoutParams);
                }
            }
        }

    }
}
