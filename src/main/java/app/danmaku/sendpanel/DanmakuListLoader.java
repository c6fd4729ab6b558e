/*
 * Pages the danmaku list for a video: loadDanmakus builds a list request from the paging state,
 * and its callback writes the server's version, cursor and hasNext back, rebuilds or extends the
 * fragment's items and refreshes the adapter. The loading flag lets one request run at a time and
 * is cleared on each outcome. The callback passed in must be the DanmakuListFragment, since every
 * path casts it to that type.
 */
package app.danmaku.sendpanel;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.danmaku.contract.job.DanmakuRequestJob;
import com.iqiyi.danmaku.contract.network.BaseRequestCallback;
import com.iqiyi.danmaku.ppcpanel.bean.DanmakuBean;
import com.iqiyi.danmaku.ppcpanel.bean.DanmakuListBean;
import com.iqiyi.nadouai.video.holder.VideoPlayerMainHolder;

import java.util.ArrayList;

import app.math.DataChecks;
import app.ui.PassportUtils;
import autodownload.PassportConfigSync;
import danmaku.request.DanmakuRequester;

public final class DanmakuListLoader {

    /**
     * Server-issued list version, sent back with the next request when non-empty.
     */
    public String version;
    /**
     * Content id of the last item received, sent as the paging cursor.
     */
    public String lastContentId;
    /**
     * Set to 1 by a replace load and incremented by each further load.
     */
    public int page;
    public boolean hasNext;
    public boolean loading;

    public DanmakuRequester requester;

    public final void loadDanmakus(String tvid, String clickId, boolean replace, LoadCallback2 callback) {
        // Nothing is requested while a load runs or while hasNext is false, even for a replace
        // load.
        if (!hasNext || loading) {
            return;
        }
        if (replace) {
            page = 1;
        } else {
            page++;
        }
        loading = true;
        // State is read now so the request carries the values at call time; clickId is sent only
        // on a replace load.
        String lastId = lastContentId;
        String clickContentId = replace ? clickId : "";
        String requestVersion = version;
        BaseRequestCallback requestCallback = new BaseRequestCallback() {
            @Override
            public void onSuccess(String id, Object result) {
                DanmakuListBean data = (DanmakuListBean) result;
                // A null body still updates visibility and clears loading so later loads are not
                // blocked.
                if (data == null) {
                    ((DanmakuListFragment) callback).updateListVisibility();
                    loading = false;
                    return;
                }
                version = data.getVersionNumber();
                hasNext = data.isHasNext();
                // The cursor moves only when the page has items, so an empty page keeps the old
                // one.
                if (!PassportConfigSync.isCollectionEmpty(data.getList())) {
                    lastContentId = ((DanmakuBean) data.getList().get(data.getList().size() - 1)).getContentId();
                }
                // loadDanmakus cannot change page before this runs, since it returns early while
                // loading is true.
                int requestPage = page;
                DanmakuListFragment fragment = (DanmakuListFragment) callback;
                ArrayList<DanmakuBean> list = fragment.listItems;
                fragment.loadingView.setVisibility(View.GONE);
                // The first page rebuilds the list. Local items go first, then the total count is
                // shown and handed to the video holder.
                if (requestPage == 1) {
                    // Example: 2 pending local items and 12 new server items give 14 rows on a
                    // first page, pending ones first.
                    list.clear();
                    if (!fragment.pendingBeans.isEmpty()) {
                        list.addAll(fragment.pendingBeans);
                    }
                    fragment.totalCountText.setText(DanmakuListFragment.formatCount(data.getTotalCount()));
                    long totalCount = fragment.commentCount = data.getTotalCount();
                    // The holder's own count (under the like area) takes the new total.
                    VideoPlayerMainHolder.CommentCallbackRef countRef = fragment.callbackRef;
                    if (countRef != null) {
                        countRef.holder.shortVideo.commentCount = totalCount;
                        countRef.holder.refreshCommentCount();
                    }
                }
                if (!DataChecks.isCollectionEmpty(data.getList())) {
                    for (DanmakuBean item : data.getList()) {
                        // Items whose content id is in sentIds are skipped, so a danmaku already
                        // listed locally is not added twice.
                        if (fragment.sentIds.contains(item.getContentId())) {
                            continue;
                        }
                        item.dealSecond();
                        list.add(item);
                    }
                }
                fragment.updateEmptyState();
                boolean more = data.isHasNext();
                fragment.noMoreData = !more;
                // The page pingback carries the page number, or "end" on the last page.
                fragment.sendBlockPingback("block-danmu-page", more ? "" + requestPage : "end");
                DanmakuListAdapter adapter = fragment.adapter;
                adapter.isLoading = false;
                adapter.loadEnd = fragment.noMoreData;
                adapter.setDanmakuBeans(list);
                fragment.adapter.notifyDataSetChanged();
                // Visible items are reported only after a first-page load, once the adapter holds
                // the new rows.
                if (requestPage == 1) {
                    RecyclerView listView = fragment.listView;
                    if (listView != null && listView.getLayoutManager() instanceof LinearLayoutManager) {
                        fragment.reportVisibleItems((LinearLayoutManager) fragment.listView.getLayoutManager());
                    }
                }
                // Clearing loading last lets the next scroll-triggered load start.
                loading = false;
            }

            @Override
            public void onError(String id, String reason) {
                if (callback != null) {
                    ((DanmakuListFragment) callback).updateListVisibility();
                }
                loading = false;
            }

            @Override
            public void onFail(int code, Object data) {
                if (callback != null) {
                    ((DanmakuListFragment) callback).updateListVisibility();
                }
                loading = false;
            }
        };
        DanmakuRequestJob.RequestBuilder builder = new DanmakuRequestJob.RequestBuilder();
        builder.url = "https://api.example/myna-api/wj/bullet/list";
        // Pages of 12 with a 3000 ms timeout; cursor, click id and version are added only when
        // non-empty.
        builder.params.put("pageSize", Integer.valueOf(12));
        builder.params.put("tvid", tvid);
        builder.params.put("uid", PassportUtils.getUserId3());
        builder.timeout = 3000;
        builder.callback = requestCallback;
        if (!TextUtils.isEmpty(lastId)) {
            builder.addParam("lastContentId", lastId);
        }
        if (!TextUtils.isEmpty(clickContentId)) {
            builder.addParam("clickContentId", clickContentId);
        }
        if (!TextUtils.isEmpty(requestVersion)) {
            builder.addParam("version", requestVersion);
        }
        builder.build().requestDanmaku();
    }

    public interface LoadCallback2 {
    }
}
