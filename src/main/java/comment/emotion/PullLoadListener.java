/*
 * Handles pull-to-load at the bottom of the result list by loading the next page of whichever list
 * is shown: keyword search when searchMode is 1, otherwise the basic list. onRefresh is empty
 * because the view disables pull-to-refresh.
 */
package comment.emotion;

import com.iqiyi.sns.publisher.impl.R;

import network2.NetworkTypeUtils;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public final class PullLoadListener implements PtrAbstractLayout.OnRefreshListener {

    public final EmotionSearchView searchView;

    public PullLoadListener(EmotionSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // When offline it only shows a toast. With no next page it stops loading with the
        // completed text and sends no request.
        if (!NetworkTypeUtils.isNetworkConnected(searchView.getContext())) {
            ToastUtils.defaultToast(searchView.getContext(), R.string.comment_no_network);
        } else if (!searchView.hasNextPage) {
            searchView.resultList.stop(searchView.getResources().getString(R.string.load_completer));
        } else {
            if (searchView.searchMode == 1) {
                // reset false keeps the existing results and requests the current page.
                searchView.search(searchView.keyword, false);
            } else {
                searchView.loadEmoticons();
            }
        }
    }
}
