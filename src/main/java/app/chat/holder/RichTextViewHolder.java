/*
 * Shows an incoming rich text message with the sender's nickname, avatar and time. The
 * MessageViewHolder constructor first calls findTimeView and findHeaderContainer, then bindViews,
 * which looks up the rest of the views. bindContent fills them for each message, shows the history
 * header only when asked, and shows a clickable top container only for platform accounts.
 */
package app.chat.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.ui.view.message.RichTextMessageView;
import com.iqiyi.qyim.R;

import app.contacts.DaoRegistry;

import org.velreren.basecore.widget.QiyiDraweeView;

public final class RichTextViewHolder extends LeftMessageHolder {
    /**
     * Context
     */
    public Context context;

    /**
     * UI: rich text layout
     */
    public RichTextMessageView richText;

    /**
     * UI: avatar view
     */
    public QiyiDraweeView avatar;

    /**
     * UI: nickname view
     */
    public TextView nickname;

    /**
     * UI: top container view
     */
    public ViewGroup topContainer;

    /**
     * Every view field is assigned inside super(view) through bindViews. The fields have no
     * initializers, so those values survive; adding "= null" initializers would clear them once
     * super returns.
     */
    public RichTextViewHolder(View view) {
        super(view);
    }

    @Override
    public final void bindContent(@NonNull MessageEntity e, String timeText, boolean isPlatform) {
        // The message entity is stored as the rich text view's tag, and a new long-press handler
        // is set on each bind.
        richText.setTag(e);
        richText.listener = new RichTextLongClickHandler();

        nickname.setText(e.getSenderNick());
        DaoRegistry.rosterDao.queryByUid(e.getSenderId());
        timeView.setText(timeText);
        avatar.setImageURI(e.getSenderIcon());

        // Apply message color here
        richText.setTextColor(ContextCompat.getColor(richText.getContext(), com.iqiyi.qyim.R.color.im_common_text_color));
        richText.bind(5, e);
        // isPlatform is the flag bind passes as isFirstOne, so the history tip header shows only
        // for that item.
        headerContainer.setVisibility(isPlatform ? View.VISIBLE : View.GONE);

        // The top container is hidden for other sessions, but its click listener from an earlier
        // platform bind is left in place.
        if (OfficialAccountUtils.isPlatformAccount(e.getSessionId())) {
            topContainer.setVisibility(View.VISIBLE);
            topContainer.setOnClickListener(new MessageItemClickListener(this, e));
        } else {
            topContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Overrides the base lookup, which returns null, so applyPadding can pad this header when it
     * is visible.
     */
    @NonNull
    @Override
    public final ViewGroup findHeaderContainer(View item) {
        return item.findViewById(com.iqiyi.qyim.R.id.im_history_tip);
    }

    @NonNull
    @Override
    public final TextView findTimeView(View item) {
        return item.findViewById(com.iqiyi.qyim.R.id.tv_msg_time);
    }

    /**
     * This runs inside the base constructor, before this class's constructor body, so it must not
     * use anything that constructor sets.
     */
    @Override
    public final void bindViews(@NonNull View item) {
        context = item.getContext();
        richText = item.findViewById(com.iqiyi.qyim.R.id.tv_msg);
        avatar = item.findViewById(com.iqiyi.qyim.R.id.iv_left_avatar);
        nickname = item.findViewById(com.iqiyi.qyim.R.id.tv_left_nickanme);
        topContainer = item.findViewById(R.id.top_container);
    }
}
