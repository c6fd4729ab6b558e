/*
 * Scroll listener for the danmaku list: on each scroll it reports visible items, tells the drag
 * layout whether the list is at its top, and asks the loader for the next page near the end. It
 * does nothing once the fragment has no activity.
 */
package app.danmaku.sendpanel;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DanmakuScrollListener extends RecyclerView.OnScrollListener {

    public final DanmakuListFragment owner;

    public DanmakuScrollListener(DanmakuListFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (owner.getActivity() == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            owner.reportVisibleItems(llm);
            int firstItemIndex = llm.findFirstVisibleItemPosition();
            owner.dragLayout.updateListViewAtTop(firstItemIndex, recyclerView);
            // With 12 items this fires once the last visible index reaches 10; repeat calls are
            // dropped while the loader is still loading.
            if (llm.findLastVisibleItemPosition() > owner.adapter.items.size() - 3) {
                owner.sendPresenter.loadDanmakus(owner.tvId, "", false, owner);
            }
            llm.findFirstCompletelyVisibleItemPosition();
        }
    }
}
