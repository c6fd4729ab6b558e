package app.chat.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.utils.UidFilterUtils;
import com.iqiyi.qyim.R;

import app.pingback4.ImPingbackSender;
import app.support.DefaultHolder;

/**
 * Base message bubble/cell view holder.
 *
 */
public abstract class MessageViewHolder extends RecyclerView.ViewHolder {
    /**
     * The time view
     */
    public final TextView timeView;

    /**
     * Header container view
     */
    @Nullable
    public final ViewGroup headerContainer;

    /**
     * UI: margins, top and bottom.
     */
    public int marginTop = -1, marginBottom = -1;

    /**
     * Calls overridable findTimeView, findHeaderContainer and bindViews before subclass
     * constructors run. Overrides must not rely on subclass fields.
     */
    public MessageViewHolder(@NonNull View item) {
        super(item);
        timeView = findTimeView(item);
        headerContainer = findHeaderContainer(item);

        Context context = item.getContext();
        // The -1 initializers run before this body, so both dimensions are always read here.
        if (marginTop == -1) {
            marginTop = context.getResources().getDimensionPixelOffset(R.dimen.im_message_timestamp_margin_top);
        }
        if (marginBottom == -1) {
            marginBottom = context.getResources().getDimensionPixelOffset(R.dimen.im_message_timestamp_margin_bottom);
        }
        // After this line both margins equal the bottom timestamp margin.
        marginTop = marginBottom;
        bindViews(item);
    }

    /**
     * Sends the "20" message pingback for sessions that pass the uid filter
     * @param message Message entity
     */
    public static void trackAction(@NonNull MessageEntity message) {
        // Pingback only for sessions that pass the uid filter.
        if (UidFilterUtils.isFilteredUid(message.getSessionId())) {
            ImPingbackSender.getInstance().sendMessageDetail("20", message);
        }
    }

    /**
     * Sends the "21" message pingback once per message shown in this item
     * @param entity Primary message entity
     */
    public final void trackExposure(@NonNull MessageEntity entity) {
        if (UidFilterUtils.isFilteredUid(entity.getSessionId())) {
            String messageId = entity.getMessageId();

            if (!TextUtils.isEmpty(messageId)) {
                // The item view's tag records the last message exposed. Rebinding the same message
                // sends nothing, while a different message in the view sends again. A null or
                // empty id sends nothing, and the tag replaces any other tag on the view.
                final String exposed = "evvolio_exposed_" + messageId;
                String tag = (itemView.getTag() != null ? itemView.getTag().toString() : null);

                if (!TextUtils.equals(exposed, tag)) {
                    itemView.setTag(exposed);
                    ImPingbackSender.getInstance().sendMessageDetail("21", entity);
                }
            }
        }
    }

    /**
     * Applies paddings and the time color based on the position
     *
     * @param position alignment position type
     */
    @SuppressLint("ResourceAsColor")
    public void applyPadding(int position) {
        // Only visible views are padded; position 0 gets no top padding, and hidden views keep
        // their old padding.
        if (null != timeView && timeView.getVisibility() == View.VISIBLE) {
            if (position == 0) {
                timeView.setPadding(0, 0, 0, marginBottom);
            } else {
                timeView.setPadding(0, marginTop, 0, marginBottom);
            }
            DefaultHolder.getInstance();
            timeView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.evvolio_color_99ffffff));
        }

        if (null != headerContainer && headerContainer.getVisibility() == View.VISIBLE) {
            if (position == 0) {
                headerContainer.setPadding(0, 0, 0, marginBottom);
            } else {
                headerContainer.setPadding(0, marginTop, 0, marginBottom);
            }
        }
    }

    /**
     * Binds a message
     *
     * @param position  alignment type
     * @param message   message entity
     * @param timeStr   time to show in message list
     * @param isFirstOne whether the header container is shown
     */
    public final void bind(int position, @NonNull MessageEntity message, String timeStr, boolean isFirstOne) {
        // Content is bound first because applyPadding reads the visibility that bindContent sets.
        bindContent(message, timeStr, isFirstOne);
        applyPadding(position);
    }

    public void bindContent(@NonNull MessageEntity message, String timeStr, boolean isFirstOne) {
    }

    @Nullable
    public ViewGroup findHeaderContainer(View item) {
        return null;
    }

    /**
     * The default is no time view, which applyPadding then skips.
     */
    public TextView findTimeView(View item) {
        return null;
    }

    /**
     * Runs inside the base constructor, after the time view and header container are found.
     */
    public abstract void bindViews(@NonNull View item);
}
