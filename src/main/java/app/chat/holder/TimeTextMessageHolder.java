/*
 * View holder for a text message with no avatar or header. It binds the text view with mode 4 and
 * shows the time label only when the entity's isShowTimestamp flag is set.
 */
package app.chat.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.ui.view.message.TextMessageView;
import com.iqiyi.qyim.R;

import app.support.DefaultHolder;

public final class TimeTextMessageHolder extends MessageViewHolder {
    public TextMessageView textView;


    public TimeTextMessageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final TextView findTimeView(View view) {
        return view.findViewById(R.id.tv_msg_time);
    }

    @Override
    public final void bindViews(@NonNull View itemView) {
        this.textView = itemView.findViewById(R.id.tv_msg);
        LinearLayout containerLayout = itemView.findViewById(R.id.tv_msg_ll);
    }

    @Override
    public final void bindContent(@NonNull MessageEntity entity, String formattedTime, boolean displayAvatar) {
        this.textView.setTag(entity);

        this.textView.bind(4, entity);

        // When the flag is off, the time text is cleared as well as hidden, so a rebound holder
        // keeps no older timestamp.
        String timeText = entity.isShowTimestamp() ? formattedTime : "";
        this.timeView.setText(timeText);
        this.timeView.setVisibility(entity.isShowTimestamp() ? View.VISIBLE : View.GONE);

        DefaultHolder.getInstance();
    }
}
