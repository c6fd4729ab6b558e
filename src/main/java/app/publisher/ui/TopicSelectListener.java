/*
 * Keeps the topic list's selection marks in step with the owning full-screen publisher's edit
 * text. When a topic is used or dropped, the matching entry's isSelected is set and the adapter is
 * refreshed.
 */
package app.publisher.ui;

import android.text.TextUtils;

import com.iqiyi.sns.publisher.exlib.RegisterTopicInfo;
import com.iqiyi.sns.publisher.impl.view.publisher.FullScreenPublisherView;
import com.iqiyi.sns.publisher.impl.widget.MentionEditText;
import publisher.ui.TopicAdapter;
import passport.module.PassportUtils;

import java.util.Iterator;

public final class TopicSelectListener implements MentionEditText.TopicStateListener {
    public final FullScreenPublisherView owner;

    public TopicSelectListener(FullScreenPublisherView owner) {
        this.owner = owner;
    }

    @Override
    public void onTopicSelected(String topicId, boolean used) {
        TopicAdapter adapter = owner.topicAdapter;
        // Nothing happens if the adapter is null, its topics are null or empty, or topicId is
        // empty.
        if (adapter != null && !PassportUtils.isEmptyOrNull(adapter.topics) &&
                !TextUtils.isEmpty(topicId)) {
            Iterator<RegisterTopicInfo> iterator = adapter.topics.iterator();
            while (iterator.hasNext()) {
                RegisterTopicInfo info = iterator.next();
                // Stops at the first entry with a matching id, so any later duplicates keep their
                // old state.
                if (topicId.equals(info.getTopicId())) {
                    info.isSelected = used;
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }
}
