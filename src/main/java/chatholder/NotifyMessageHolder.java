package chatholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.qyim.R;

import app.chat.holder.MessageViewHolder;

/**
 * Holder of the system-notice row (message type 21, shown alike for received and sent): the
 * notice text, and its time when the entity asks for it.
 */
public final class NotifyMessageHolder extends MessageViewHolder {
    public TextView noticeView;

    public NotifyMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final TextView findTimeView(View view) {
        return view.findViewById(R.id.tv_msg_time);
    }

    @Override
    public final void bindViews(@NonNull View itemView) {
        noticeView = itemView.findViewById(R.id.tv_msg);
    }

    @Override
    public final void bindContent(@NonNull MessageEntity entity, String formattedTime, boolean displayAvatar) {
        noticeView.setText(entity.getMessage());
        timeView.setText(entity.isShowTimestamp() ? formattedTime : "");
        timeView.setVisibility(entity.isShowTimestamp() ? View.VISIBLE : View.GONE);
    }
}
