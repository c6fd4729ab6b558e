/*
 * Adapter for a RecyclerView that shows either registered topics or hot words as single-label
 * rows, depending on a mode fixed at construction. Each bound row gets a click listener that holds
 * this adapter. Through it, topic clicks reach topicPublisher and hot-word clicks reach
 * hotWordPublisher. Callers assign the lists and publisher views directly to the public fields,
 * and must notify the adapter themselves after replacing a list.
 */
package publisher.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;
import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.sns.publisher.impl.view.publisher.FullScreenPublisherView;

import java.util.List;

// mode 100 lists topics, mode 101 lists hot words
public final class TopicAdapter extends RecyclerView.Adapter {
    /**
     * 100 selects topics. In getItemCount any other value counts hot words, but onBindViewHolder
     * only fills rows for 100 and 101.
     */
    public final int mode;
    public List<RegisterTopicInfo> topics;
    public FullScreenPublisherView topicPublisher;
    public FullScreenPublisherView hotWordPublisher;

    public TopicAdapter(int mode) {
        this.mode = mode;
    }

    public List<String> hotWords;

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        if (mode == 100 && topics != null) return topics.size();
        if (mode != 100 && hotWords != null) return hotWords.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates TopicViewHolder, so this cast holds for every row.
        TopicViewHolder viewHolder = (TopicViewHolder) holder;

        if (mode == 100) {

            RegisterTopicInfo topic = topics.get(position);
            viewHolder.label.setText(topic.getTopicName());
            // Selected topics are dimmed to 45% opacity; TopicSelectListener sets the flag and
            // refreshes the list.
            viewHolder.label.setAlpha(topic.isSelected ? 0.45f : 1.0f);
            viewHolder.label.setOnClickListener(new TopicSelectListener(this, topic));
        } else if (mode == 101) {
            String word = hotWords.get(position);
            viewHolder.label.setText(word);
            // Removes any compound drawables from the label, so hot-word rows show text only.
            viewHolder.label.setCompoundDrawables(null, null, null, null);
            viewHolder.label.setOnClickListener(new HotWordClickListener(this, word));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // applies its layout params.
        View view = inflater.inflate(R.layout.item_full_screen_topic, parent, false);
        return new TopicViewHolder(view);
    }

    public static final class TopicViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public TopicViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.content_view);
        }
    }
}
