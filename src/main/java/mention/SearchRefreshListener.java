/*
 * Handles the pull list's refresh callbacks: refresh does nothing, and load-more stops at once
 * with the load_completer text, so no further page is requested.
 */
package mention;

import com.iqiyi.sns.publisher.impl.R;

import org.velreren.basecore.widget.ptr.internal.PtrAbstractLayout;

public final class SearchRefreshListener implements PtrAbstractLayout.OnRefreshListener {

    public final AtUserSearchView view;

    public SearchRefreshListener(AtUserSearchView view) {
        this.view = view;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        view.listView.stop(view.getResources().getString(R.string.load_completer));
    }
}
