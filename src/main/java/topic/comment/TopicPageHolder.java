/*
 * Mutable holder for an activity, a topic page and a topic list request; the response listeners
 * read its page and activity when a reply arrives.
 */
package topic.comment;

import androidx.fragment.app.FragmentActivity;

import org.velreren.net.Request;

import topic.page.TopicCallback;
import topic.response.TopicListResponse;

/**
 * 持有topic页面的引用
 */
public final class TopicPageHolder {
    public FragmentActivity activity;
    public TopicCallback page;
    public Request<TopicListResponse> request;
    public TopicPageHolder() {

    }
}
