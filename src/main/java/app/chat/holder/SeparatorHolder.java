/*
 * Shows a separator row whose only content is the message text in one TextView. The row has no
 * header container or time label, so both find methods return null. bindContent therefore touches
 * only the separator text.
 */
package app.chat.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.qyim.R;

/**
 * 分隔符消息的 ViewHolder
 */
public final class SeparatorHolder extends MessageViewHolder {
    public TextView separatorText;

    public SeparatorHolder(View convertView) {
        super(convertView);
    }

    @Override
    public final ViewGroup findHeaderContainer(View view) {
        return null;
    }

    @Override
    public final TextView findTimeView(View view) {
        return null;
    }

    @Override
    public final void bindViews(@NonNull View view) {
        separatorText = view.findViewById(R.id.tv_hidden_separator_text);
    }

    @Override
    public final void bindContent(@NonNull MessageEntity entity, String timeText, boolean showTimeHeader) {
        // findViewById returns null when the inflated layout lacks this id, and in that case the
        // bind quietly skips setting the text.
        if (separatorText != null) {
            separatorText.setText(entity.getMessage());
        }
    }
}
