/*
 * Each animator frame becomes the topic RecyclerView's layout height, followed by a layout
 * request.
 */
package topiclist;

import android.animation.ValueAnimator;

import com.iqiyi.sns.publisher.impl.view.topic.FeedTopicContainer;

/** Grows the topic strip with its height animator. */
public final class TopicAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final FeedTopicContainer container;

    public TopicAnimationUpdater(FeedTopicContainer container) {
        this.container = container;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int-valued animator such as ValueAnimator.ofInt; float values would
        // throw ClassCastException.
        container.topicRecyclerView.getLayoutParams().height = (int) animation.getAnimatedValue();
        container.topicRecyclerView.requestLayout();
    }
}
