/*
 * Shows each topic of topicList as a label, with the selected background when mentionIds holds its
 * id. The fields are public and set from outside, and nothing in the adapter redraws rows when
 * they change.
 */
package topiclist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.comment.topic.model.TopicInfo;
import com.iqiyi.sns.publisher.api.utils.PingbackParams;
import com.iqiyi.sns.publisher.impl.R;

import java.util.List;

import callback.FeedTopicCallback;

/**
 * The publisher's recommended-topic strip: one label a topic, marked as chosen while its id is
 * among the editor's mentions; a tap hands the topic to the callback.
 */
public final class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicHolder> {
    public List<TopicInfo> topicList;
    public boolean fromUser;
    public FeedTopicCallback callback;
    public List<String> mentionIds;
    public PingbackParams pingbackParams;

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the strip has no rows until topicList is set.
        return topicList == null ? 0 : topicList.size();
    }

    @NonNull
    @Override
    public TopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TopicHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TopicHolder holder, int position) {
        TopicInfo topic = topicList.get(position);
        // A null mentionIds selects nothing; contains matches ids by equals against getTopicId().
        boolean selected = mentionIds != null && mentionIds.contains(topic.getTopicId());
        holder.label.setText(topic.getTopicName());
        holder.label.setBackgroundResource(selected ? R.drawable.bg_item_feed_topic_selected : R.drawable.bg_item_feed_topic);
        // The listener is reset on every bind, so a recycled row reports its current topic;
        // callback is read at tap time.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                // The position is read at tap time, so it follows later moves of the row.
                callback.onTopicClick(topic, holder.getAdapterPosition());
            }
        });
    }

    public static final class TopicHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public TopicHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv_topic);
        }
    }
}
