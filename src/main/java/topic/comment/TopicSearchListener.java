/*
 * Applies a topic search reply to the page in the holder. A null reply, an error code or a network
 * error shows the same error toast. A success with topics and a non-empty page keyword refills the
 * search adapter and shows the result list; any other success shows the no-result view plus either
 * the empty view or a leading type 1 entry in the main adapter.
 */
package topic.comment;

import android.text.TextUtils;
import android.view.View;

import app.math.DataChecks;

import com.iqiyi.comment.topic.R;

import java.util.ArrayList;

import network.ResponseListener;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.net.exception.HttpException;

import topic.list.TopicListAdapter;
import topic.page.TopicCallback;
import topic.page.TopicPageTask;
import topic.response.TopicListResponse;

public final class TopicSearchListener implements ResponseListener<TopicListResponse> {
    public final TopicPageHolder holder;
    public TopicSearchListener(TopicPageHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(TopicListResponse response) {
        TopicCallback topicPageRef = holder.page;
        if (null == response) {
            // http request error
            ToastUtils.defaultToast(topicPageRef.getContext(), R.string.search_topic_error_tips);
            return;
        }
        if ("A00000".equals(response.code)) {
            // The keyword is read from the page at reply time, so one cleared before the reply
            // arrives gives the no-result state even if topics came back.
            if (DataChecks.isCollectionEmpty(response.topics) || TextUtils.isEmpty(topicPageRef.searchKeyword)) {
                topicPageRef.noResultView.setVisibility(View.VISIBLE);
                topicPageRef.resultListView.setVisibility(View.GONE);
                // With no items in the main adapter the empty view is shown instead of touching
                // its leading types.
                if (topicPageRef.topicAdapter.getItemCount() <= 0) {
                    topicPageRef.showEmptyView(true);
                } else {
                    // put view type 1 at the head of the list if it is not there yet
                    TopicListAdapter adapter = topicPageRef.topicAdapter;
                    ArrayList<Integer> viewTypes = adapter.leadingViewTypes;
                    // -1 marks a null or empty list, so such a list still gets type 1.
                    int leadingViewType = viewTypes != null && viewTypes.size() > 0 ? adapter.leadingViewTypes.get(0).intValue() : -1;
                    // Adding only when type 1 is not already first keeps repeated empty searches
                    // from stacking copies at the head.
                    if (leadingViewType != 1) {
                        if (adapter.leadingViewTypes == null) {
                            adapter.leadingViewTypes = new ArrayList<>();
                        }
                        if (adapter.leadingViewTypes.size() < 0) {
                            adapter.leadingViewTypes.add(1);
                        } else {
                            // Inserting at index 0 shifts existing entries down, e.g. [2] becomes
                            // [1, 2].
                            adapter.leadingViewTypes.add(0, 1);
                        }
                        topicPageRef.topicAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                topicPageRef.noResultView.setVisibility(View.GONE);
                if (topicPageRef.emptyView != null) {
                    topicPageRef.emptyView.toggleAnimation(false);
                    topicPageRef.emptyView.setVisibility(View.GONE);
                }
                topicPageRef.resultListView.setVisibility(View.VISIBLE);
                topicPageRef.searchAdapter.releaseAnimation();
                TopicListAdapter searchAdapter = topicPageRef.searchAdapter;
                ArrayList topics = response.topics;
                // The adapter's list object is kept and cleared rather than replaced, being
                // created only when null.
                if (searchAdapter.topics == null) {
                    searchAdapter.topics = new ArrayList<>();
                } else {
                    searchAdapter.topics.clear();
                }
                searchAdapter.topics.addAll(topics);
                topicPageRef.searchAdapter.notifyDataSetChanged();
                // Posting to the decor view runs TopicPageTask with 0 on a later main-thread turn,
                // after this handler returns.
                topicPageRef.getActivity().getWindow().getDecorView().post(new TopicPageTask(topicPageRef, 0));
            }
        } else {
            ToastUtils.defaultToast(topicPageRef.getContext(), R.string.search_topic_error_tips);
        }
    }

    @Override
    public void onErrorResponse(HttpException exception) {
        ToastUtils.defaultToast(holder.page.getContext(), R.string.search_topic_error_tips);
    }
}
