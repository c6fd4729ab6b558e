/*
 * Applies a topic list reply to the page in the holder: it first hides the loading view if there
 * is one, then either passes the reply to the page or shows load status 1. The refresh flag, fixed
 * per request, is passed through on success and picks the failure path on an error code.
 */
package topic.comment;

import android.view.View;

import com.iqiyi.comment.topic.model.TopicInfo;

import java.util.ArrayList;

import network.ResponseListener;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.net.exception.HttpException;

import debug.DebugLog;

import topic.page.TopicCallback;
import topic.response.TopicListResponse;

public final class TopicListListener implements ResponseListener<TopicListResponse> {

    public final TopicPageHolder holder;
    public final boolean refresh;

    public TopicListListener(TopicPageHolder holder, boolean refresh) {
        this.holder = holder;
        this.refresh = refresh;
    }

    @Override
    public void onResponse(TopicListResponse response) {
        // The page is read from the holder when the reply arrives, so it must be set by then.
        TopicCallback topicPageRef = holder.page;
        if (topicPageRef.loadingView != null) {
            topicPageRef.loadingView.setVisibility(View.GONE);
        }
        if (response != null) {
            if ("A00000".equals(response.code)) {
                topicPageRef.onTopicListLoaded(response, refresh);
                ArrayList topics = response.topics;
                if (topics != null && topics.size() > 0) {
                    ((TopicInfo) topics.get(topics.size() - 1)).getTopicId();
                }
            } else {
                // On a failed refresh the page gets a null list with refresh true; a failed
                // load-more shows status 1 instead.
                if (refresh) {
                    topicPageRef.onTopicListLoaded(null, refresh);
                }
                else {
                    topicPageRef.showLoadStatus(1);
                }
                // The server message is toasted only while DebugLog.enabled is set.
                if (DebugLog.enabled) {
                    ToastUtils.defaultToast(holder.activity, response.message);//打印返回的错误信息
                }
            }
        } else {
            topicPageRef.showLoadStatus(1);
        }
    }

    @Override
    public void onErrorResponse(HttpException exception) {
        TopicCallback topicPageRef = holder.page;
        if (topicPageRef.loadingView != null) {
            topicPageRef.loadingView.setVisibility(View.GONE);
        }
        topicPageRef.showLoadStatus(1);
    }
}
