/*
 * View holder for a left-side link card message from a media platform sender. bindContent stores
 * the entity and its payload on the link view, sets the title, body and jump-text views, and fills
 * the sender avatar and nickname. It then picks one of two layouts: platform accounts get a top
 * container with its own time label and a click listener, while others use the base time view.
 * Filtered session ids always show a title, get an exposure track and get 3 dp side margins.
 * bindViews must run first, since it sets the context and the views used here.
 */
package app.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.iqiyi.im.core.entity.MediaPlatformMessageEntity;
import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.utils.OfficialAccountUtils;
import com.iqiyi.im.core.utils.UidFilterUtils;
import com.iqiyi.im.ui.view.message.MPLinkMessageView;
import com.iqiyi.qyim.R;

import org.velreren.basecore.widget.QiyiDraweeView;

import app.contacts.DaoRegistry;
import app.contacts.RosterDao;
import app.debug.EvvolioLog;
import app.display.DensityUtils;
import app.support.DefaultHolder;

public final class LinkMessageHolder extends LeftMessageHolder {
    public QiyiDraweeView avatarView;
    public TextView nicknameView;
    public MPLinkMessageView linkView;
    public ViewGroup topContainer;
    public ViewGroup dividerView;
    public TextView timeView3;

    public Context context;

    public LinkMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final ViewGroup findHeaderContainer(View view) {
        return view.findViewById(R.id.im_history_tip);
    }

    @Override
    public final TextView findTimeView(View view) {
        return view.findViewById(R.id.tv_msg_time_out);
    }

    @Override
    public final void bindViews(@NonNull View itemView) {
        Context context = itemView.getContext();
        this.context = context;
        this.avatarView = itemView.findViewById(R.id.iv_left_avatar);
        this.nicknameView = itemView.findViewById(R.id.tv_left_nickanme);
        this.linkView = itemView.findViewById(R.id.rl_msg_link_layout);
        topContainer = itemView.findViewById(R.id.top_container);
        dividerView = itemView.findViewById(R.id.divider);
        timeView3 = itemView.findViewById(R.id.tv_msg_time);
        LinearLayout containerLayout = itemView.findViewById(R.id.link_left_ll);
    }

    @Override
    public final void bindContent(@NonNull MessageEntity entity, String formattedTime, boolean displayAvatar) {
       DaoRegistry.rosterDao.queryByUid(entity.getSenderId());

        MPLinkMessageView linkView = this.linkView;
        linkView.messageEntity = entity;
        MediaPlatformMessageEntity mediaEntity = entity.getMediaplatformEntity();
        linkView.mediaPlatformEntity = mediaEntity;
        String title;
        String text;
        String description;
        // A null payload leaves all three strings empty, so the title is hidden unless the session
        // is filtered, the body is hidden and the jump text is blank.
        if (mediaEntity != null) {
            title = mediaEntity.getInfo().getTitle();
            text = linkView.mediaPlatformEntity.getInfo().getText();
            description = linkView.mediaPlatformEntity.getInfo().getDescription();
        } else {
            title = "";
            text = "";
            description = "";
        }
        EvvolioLog.debugVarargs("LinkMessageView", "bindData mEntity = ", linkView.mediaPlatformEntity);
        // Filtered sessions always show a title, falling back to the evvolio_notification string
        // when none is given.
        if (UidFilterUtils.isFilteredUid(entity.getSessionId())) {
            // An empty title on a filtered session falls back to the notification string resource,
            // resolved with the link view's context.
            String titleText = TextUtils.isEmpty(title)
                    ? ContextCompat.getString(linkView.getContext(), R.string.evvolio_notification)
                    : title;
            linkView.titleView.setText(titleText);
            linkView.titleView.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(title)) {
            linkView.titleView.setVisibility(View.VISIBLE);
            linkView.titleView.setText(title);
        } else {
            // Without a title the text moves up, so it gets extra top padding
            linkView.titleView.setVisibility(View.GONE);
            TextView textView = linkView.contentView;
            // The top padding is set absolutely from textPaddingTop plus 5 dp rather than added to
            // the current value, so binding again does not stack it.
            textView.setPadding(textView.getPaddingLeft(), linkView.textPaddingTop + DensityUtils.dpToPx(5.0F),
                    linkView.contentView.getPaddingRight(), linkView.contentView.getPaddingBottom());
        }
        // An empty body hides the content view instead of showing blank text.
        if (!TextUtils.isEmpty(text)) {
            linkView.contentView.setText(text);
        } else {
            linkView.contentView.setVisibility(View.GONE);
        }
        linkView.linkJumpView.setText(description);
        // Platform accounts recolor the jump text; other senders keep whatever color it already
        // has.
        if (OfficialAccountUtils.isPlatformAccount(entity.getSessionId())) {
            linkView.linkJumpView.setTextColor(
                    ContextCompat.getColor(linkView.getContext(), R.color.base_level3_CLR));
        }

        DefaultHolder.getInstance();
        this.avatarView.setImageURI(entity.getSenderIcon());
        this.nicknameView.setText(entity.getSenderNick());

        int headerVisibility = displayAvatar ? View.VISIBLE : View.GONE;
        this.headerContainer.setVisibility(headerVisibility);

        // Platform accounts show the top container and divider and move the time into timeView3,
        // hiding the base timeView. The else branch reverses each of these, so rebinding to
        // another kind of sender switches layouts cleanly.
        if (OfficialAccountUtils.isPlatformAccount(entity.getSessionId())) {
            this.topContainer.setVisibility(View.VISIBLE);
            this.dividerView.setVisibility(View.VISIBLE);
            this.timeView.setVisibility(View.GONE);
            this.timeView3.setVisibility(View.VISIBLE);
            this.timeView3.setText(formattedTime);
            // A new listener is created on every bind, so it refers to the entity currently shown.
            this.topContainer.setOnClickListener(
                    new AvatarClickListener(this, entity));
        } else {
            this.topContainer.setVisibility(View.GONE);
            this.dividerView.setVisibility(View.GONE);
            this.timeView.setText(formattedTime);
            this.timeView.setVisibility(View.VISIBLE);
            this.timeView3.setVisibility(View.GONE);
            DefaultHolder.getInstance();
        }

        if (UidFilterUtils.isFilteredUid(entity.getSessionId())) {
            trackExposure(entity);

            // The cast requires the link view to sit in a RelativeLayout. Both side margins become
            // 3 dp, converted with the context stored in bindViews.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.linkView.getLayoutParams();
            params.leftMargin = params.rightMargin = DensityUtils.dpToPxWithContext(this.context, 3F);
        }
    }
}
