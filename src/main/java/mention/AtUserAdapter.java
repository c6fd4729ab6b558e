/*
 * RecyclerView adapter that lists candidate users for a mention, each row showing an avatar, a
 * nickname and a marker icon. Its fields are set from outside. users supplies the rows, keyword is
 * highlighted in nicknames and tells AtUserClickListener whether a pick counts as a search result,
 * selectedUserIds marks and disables users already mentioned, and listener receives picks through
 * AtUserClickListener.
 */
package mention;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.sns.publisher.api.data.response.SearchAtUserResponseData;
import com.iqiyi.sns.publisher.exlib.PublishAtData;

import java.util.List;
import java.util.Objects;

import app.theme4.ThemedResources;
import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.context.R;

@SuppressLint("NotifyDataSetChanged")
public final class AtUserAdapter extends RecyclerView.Adapter {

    public interface OnAtUserSelectedListener {
        void onSelected(PublishAtData at, boolean search);
    }

    public String theme;
    public String keyword;
    public List<String> selectedUserIds;
    /**
     * Must be non-null before the list is laid out, because getItemCount reads its size.
     */
    public List<SearchAtUserResponseData.AtUserResponseList> users;
    public OnAtUserSelectedListener listener;

    /**
     * Holds the avatar, name, marker icon and divider of one row, looked up once when the row is
     * inflated.
     */
    public static final class AtUserViewHolder extends RecyclerView.ViewHolder {

        public final QiyiDraweeView icon;
        public final TextView name;
        public final QiyiDraweeView selectedIcon;
        public final View line;

        public AtUserViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(com.iqiyi.sns.publisher.impl.R.id.icon);
            name = itemView.findViewById(com.iqiyi.sns.publisher.impl.R.id.name);
            selectedIcon = itemView.findViewById(com.iqiyi.sns.publisher.impl.R.id.selectd_icon);
            line = itemView.findViewById(com.iqiyi.sns.publisher.impl.R.id.line);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AtUserViewHolder viewHolder = (AtUserViewHolder) holder;
        QiyiDraweeView icon = viewHolder.icon;
        TextView nickName = viewHolder.name;
        QiyiDraweeView selectedIcon = viewHolder.selectedIcon;

        icon.setImageURI(users.get(position).icon);
        View line = viewHolder.line;
        line.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_line_CLR, nickName.getContext(), theme));
        // An empty nickname leaves the text and colour of the name view unchanged.
        if (!TextUtils.isEmpty(users.get(position).nickname)) {
            SpannableString span = new SpannableString(users.get(position).nickname);
            // Only the first occurrence is coloured: for nickname abcab and keyword ab, characters
            // 0 to 2 get the colour.
            if (!TextUtils.isEmpty(keyword) && span.toString().contains(keyword)) {
                int index = span.toString().indexOf(keyword);
                ForegroundColorSpan graySpan = new ForegroundColorSpan(nickName.getContext().getResources().getColor(org.velreren.context.R.color.base_green2_CLR));
                span.setSpan(graySpan, index, index + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            nickName.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, nickName.getContext(), theme));
            nickName.setText(span);
        }

        // A mentioned user gets the selected marker; otherwise a user whose isVip equals "1" gets
        // a remote badge image; any other user's marker is hidden, so a recycled row does not keep
        // an old marker.
        if (selectedUserIds != null && selectedUserIds.contains(users.get(position).uid)) {
            selectedIcon.setVisibility(View.VISIBLE);
            Drawable drawable = ThemedResources.getThemedDrawable(com.iqiyi.sns.publisher.impl.R.drawable.icon_at_user_selected, icon.getContext(), theme);
            selectedIcon.setImageDrawable(drawable);
        } else if (Objects.equals(users.get(position).isVip, "1")) {
            selectedIcon.setVisibility(View.VISIBLE);
            selectedIcon.setImageURI(Uri.parse("http://pic3.cdn.example/lequ/20211130/9562bbe7-5987-4333-9363-3b915cd25a42.png"));
        } else {
            selectedIcon.setVisibility(View.GONE);
        }

        // Mentioned users are dimmed to 40 percent and their row is disabled so it cannot be
        // picked again; every other row gets a new click listener bound to this position.
        if (selectedUserIds != null && selectedUserIds.contains(users.get(position).uid)) {
            icon.setAlpha(0.4f);
            nickName.setAlpha(0.4f);
            viewHolder.itemView.setEnabled(false);
        } else {
            icon.setAlpha(1f);
            nickName.setAlpha(1f);
            viewHolder.itemView.setEnabled(true);
            // The position is fixed at bind time, and AtUserClickListener reads users at that
            // index when clicked.
            viewHolder.itemView.setOnClickListener(new AtUserClickListener(this, position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(context).inflate(com.iqiyi.sns.publisher.impl.R.layout.item_at_search, parent, false);
        return new AtUserViewHolder(itemView);
    }
}
