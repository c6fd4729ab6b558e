package app.chat.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.iqiyi.qyim.R;
import com.iqiyi.qyimsdk.bean.MessageModule;

import ads.AdTrackingUtils;
import app.ui.dialog.CommonDialog;
import app.ui.util.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.context.QyContext;

/**
 * Base of the message-center module lists (the message home and the stranger list): one session
 * row per MessageModule. Subclasses name the page and the pingback source and route clicks.
 */
public abstract class MessageModuleAdapter extends RecyclerView.Adapter<MessageModuleAdapter.MessageViewHolder> {
    public final FragmentActivity context;
    /** The rows, in display order. */
    public List<MessageModule> moduleList;
    /** The dialog the adapter shows last (the hide guide); DialogStyler styles it. */
    public CommonDialog listener;

    public MessageModuleAdapter(FragmentActivity context, ArrayList modules) {
        this.context = context;
        this.moduleList = modules;
    }

    public abstract String getEventSource(MessageModule module);

    public abstract String getPageName();

    public abstract void onItemClick(MessageModule module, int position);

    public abstract boolean canHideSession(MessageModule module);

    public abstract boolean hasLongClickMenu(MessageModule module);

    public abstract void reportEvent(MessageModule module, String suffix, String rSeat);

    /**
     * The id of the view resource with this name in the app's package, or 0 when there is none.
     */
    public static int resIdByName(String name) {
        Context appContext = QyContext.getAppContext();
        return appContext.getResources().getIdentifier(name, "id", appContext.getPackageName());
    }

    /**
     * The badge a row shows, as the rseat suffix: "null" without unread messages or for a muted
     * session, "point" for alert style 2, "null" for style 0, "count" for the others.
     */
    public String getBadgeType(MessageModule module) {
        if (module.unreadCount <= 0 || module.isIgnore) {
            return "null";
        }
        switch (module.alertStyle) {
            case 0:
                return "null";
            case 2:
                return "point";
            default:
                return "count";
        }
    }

    /** The no-display step that follows the hide guide: hides the session. */
    public void showNoDisplayDialog(MessageModule module) {
        new NoDisplayClickListener(this, module).onClick(null);
    }

    /** Drops a deleted session's row from the list. */
    public void onSessionItemDelete(MessageModule module, long sessionId, int chatType) {
        List<MessageModule> list = this.moduleList;
        if (list == null) {
            return;
        }
        int index = list.indexOf(module);
        if (index >= 0) {
            list.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public int getItemCount() {
        return this.moduleList == null ? 0 : this.moduleList.size();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.im_item_list_sessions, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, int position) {
        final MessageModule module = this.moduleList.get(position);
        holder.bind(module);
        holder.itemView.setOnTouchListener(new TouchRecordListener(holder));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    onItemClick(module, pos);
                }
            }
        });
        String identityUrl = module.officeIdentify;
        if (holder.identityIcon != null) {
            if (TextUtils.isEmpty(identityUrl)) {
                holder.identityIcon.setVisibility(View.GONE);
            } else {
                holder.identityIcon.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this.context, identityUrl, new AvatarImageListener(holder));
            }
        }
    }

    /** One session row; downX/downY keep the last touch-down point for placing the row's popup. */
    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout root;
        public final SimpleDraweeView avatar;
        public final TextView unreadDot;
        public final ImageView silenceDot;
        public final TextView nameView;
        public final TextView timeView;
        public final TextView contentView;
        public final ImageView ignoreIcon;
        public final ImageView identityIcon;
        public float downX;
        public float downY;

        public MessageViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.lv_session_item);
            avatar = (SimpleDraweeView) view.findViewById(R.id.iv_session_item_avatar);
            unreadDot = (TextView) view.findViewById(R.id.tv_message_unread_dot);
            silenceDot = (ImageView) view.findViewById(R.id.message_silence_unread_dot);
            nameView = (TextView) view.findViewById(R.id.wm_tv_session_item_name);
            timeView = (TextView) view.findViewById(R.id.wm_tv_session_item_time);
            contentView = (TextView) view.findViewById(R.id.wm_tv_session_item_content);
            ignoreIcon = (ImageView) view.findViewById(R.id.iv_session_ignore);
            identityIcon = (ImageView) view.findViewById(R.id.iv_chat_avatar_identity);
        }

        public void bind(MessageModule module) {
            nameView.setText(module.moduleName);
            avatar.setImageURI(module.moduleIcon);
            if (module.date != 0) {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(AdTrackingUtils.formatTime(module.date));
            } else {
                timeView.setVisibility(View.GONE);
            }
            int unreadCount = module.unreadCount;
            boolean isIgnore = module.isIgnore;
            silenceDot.setVisibility(View.GONE);
            unreadDot.setVisibility(View.GONE);
            // As in the notification list: muted sessions show the silence dot, others the count
            // (22dp wide for 1-9, 29dp for 10-99, "99" on the 99+ background above that).
            if (unreadCount > 0) {
                if (isIgnore) {
                    silenceDot.setVisibility(View.VISIBLE);
                } else {
                    unreadDot.setVisibility(View.VISIBLE);
                    if (unreadCount < 100) {
                        ViewGroup.LayoutParams lp = unreadDot.getLayoutParams();
                        lp.width = ScreenUtils2.dpToPx(unreadCount < 10 ? 22.0f : 29.0f);
                        unreadDot.setLayoutParams(lp);
                        unreadDot.setText(String.valueOf(unreadCount));
                    } else {
                        unreadDot.setText(String.valueOf(99));
                        unreadDot.setBackgroundResource(R.drawable.im_unreadcount_99plus);
                    }
                }
            }
            String content = module.moduleContent;
            if (unreadCount > 0 && isIgnore) {
                contentView.setText("[" + unreadCount + "条]" + (content == null ? "" : content));
            } else {
                contentView.setText(content);
            }
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            ignoreIcon.setVisibility(isIgnore ? View.VISIBLE : View.GONE);
            updateBackground(module, false);
        }

        /** Pinned rows, and a row whose popup is open (highlighted), use the darker background. */
        public void updateBackground(MessageModule module, boolean highlighted) {
            Context ctx = itemView.getContext();
            int color = (highlighted || module.isTop) ? R.color.color_gray_6_1 : R.color.color_gray_7_1;
            root.setBackgroundColor(ContextCompat.getColor(ctx, color));
        }
    }
}
