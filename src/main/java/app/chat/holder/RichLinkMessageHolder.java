/*
 * View holder for a left-side rich link message that only looks up and caches its views, including
 * the context that the avatar click handler uses to open a chat. findHeaderContainer and
 * findTimeView point the base class at the history tip and the outer time label, while the inner
 * time label is kept separately in timeView4.
 */
package app.chat.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.im.ui.view.message.MPRichLinkMessageView;
import com.iqiyi.qyim.R;

import org.velreren.basecore.widget.QiyiDraweeView;

public final class RichLinkMessageHolder extends MessageViewHolder {

    public MPRichLinkMessageView richLinkView;

    public QiyiDraweeView avatarView;
    public TextView nicknameView;
    public ViewGroup topContainer;
    public ViewGroup dividerView;
    public TextView timeView4;

    public LinearLayout linkLayout;
    public Context context;

    public RichLinkMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final ViewGroup findHeaderContainer(View view) {
        return (ViewGroup) view.findViewById(R.id.im_history_tip);
    }

    @Override
    public final TextView findTimeView(View view) {
        return (TextView) view.findViewById(R.id.tv_msg_time_out);
    }

    @Override
    public final void bindViews(@NonNull View itemView) {
        Context context = itemView.getContext();
        this.context = context;
        // Each cast ties a field to the widget type declared in the layout; a layout with a
        // different widget type fails here with a ClassCastException.
        this.richLinkView = (MPRichLinkMessageView) itemView.findViewById(R.id.pp_rich_link_single_msg);
        this.timeView4 = (TextView) itemView.findViewById(R.id.tv_msg_time);
        this.avatarView = (QiyiDraweeView) itemView.findViewById(R.id.iv_left_avatar);
        this.nicknameView = (TextView) itemView.findViewById(R.id.tv_left_nickanme);
        this.topContainer = (ViewGroup) itemView.findViewById(R.id.top_container);
        this.dividerView = (ViewGroup) itemView.findViewById(R.id.divider);
        this.linkLayout = (LinearLayout) itemView.findViewById(R.id.rich_link_ll);
    }
}
