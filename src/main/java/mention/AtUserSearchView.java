/*
 * Shows users from SearchAtUserRequest, either an unfiltered list or one filtered by a typed
 * keyword. setSelectedUsers creates the request and its callback, and it must run before any
 * button click, because onClick uses that request. The search and clear buttons set the keyword,
 * show the loading view and resend the request. SearchCallback then either fills the adapter or
 * shows the empty view.
 */
package mention;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.comment.publish.SearchAtUserRequest;
import app.math.DataChecks;
import app.request.ErrorAwareCallback;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.iqiyi.sns.publisher.api.data.response.SearchAtUserResponseData;
import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.velreren.basecore.widget.EmptyView;
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView;
import org.velreren.net.exception.HttpException;

public final class AtUserSearchView extends LinearLayout implements View.OnClickListener {

    public EditText searchInput;
    public TextView searchButton;
    public PtrSimpleRecyclerView listView;
    public View placeholderView;
    public AtUserAdapter adapter;
    public EmptyView emptyView;
    public View loadingView;
    public TextView clearButton;

    /**
     * Created once, lazily, in setSelectedUsers, and null until then.
     */
    public SearchAtUserRequest presenter;

    public String keyword;
    public List<String> selectedUsers;
    public HashMap<String, String> statParams;
    public SearchCallback callback;

    // Stores the users already selected and requests the user list
    public final void setSelectedUsers(ArrayList users) {
        // Kept by reference and given to the adapter as its selected ids on every successful
        // response.
        selectedUsers = users;
        if (callback == null) {
            callback = new SearchCallback();
        }
        if (presenter == null) {
            presenter = new SearchAtUserRequest(callback);
            // statParams reaches the request only when the request is first created; a map
            // assigned to this field later does not reach it.
            presenter.statParams = statParams;
        }
        presenter.sendRequest();
    }

    /**
     * Dims the search button to 40% opacity while the input is empty. It does not disable clicks;
     * onClick checks for an empty keyword itself.
     */
    public final void updateSearchButton() {
        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            searchButton.setAlpha(0.4F);
        } else {
            searchButton.setAlpha(1.0F);
        }
    }

    @Override
    public final void onClick(View view) {
        if (view == clearButton) {
            searchInput.setText("");
            // Clearing hides the search button and resets the keyword on both the view and the
            // request, so the next response shows the unfiltered list.
            searchButton.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            searchInput.clearFocus();
            keyword = "";
            presenter.keyword = "";
            presenter.sendRequest();
            ScrollBridgeUtil.hideKeyboard(getContext(), searchInput);
        } else if (view == searchButton) {
            keyword = searchInput.getText().toString();
            // An empty keyword sends no request, although the keyword field has already been
            // overwritten above.
            if (!TextUtils.isEmpty(keyword)) {
                loadingView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                presenter.keyword = keyword;
                presenter.sendRequest();
                ScrollBridgeUtil.hideKeyboard(getContext(), searchInput);
                PingbackUtils.sendPingback("20", "comt_at_search", "at_search", "search_click", statParams);
            }
        }
    }

    public void setItemClickListener(AtUserAdapter.OnAtUserSelectedListener listener) {
        adapter.listener = listener;
    }

    public AtUserSearchView(Context context) {
        super(context);
    }

    public final class SearchCallback implements ErrorAwareCallback {

        @Override
        public final void onSuccess(Object data) {
            BaseResponseData payload = (SearchAtUserResponseData) data;
            loadingView.setVisibility(View.GONE);
            // A failed response is handled the same way as an empty data list.
            if (!payload.isSuccess() || DataChecks.isCollectionEmpty((Collection) payload.getData())) {
                listView.setVisibility(View.GONE);
                // The empty-view text depends only on whether a keyword was searched: one text for
                // the unfiltered list, another for a search with no match.
                emptyView.showNoPageContentAnimation(TextUtils.isEmpty(keyword) ? "\u6682\u65e0\u63a8\u8350\u7528\u6237" : "\u6ca1\u6709\u627e\u5230\u76f8\u5173\u7528\u6237");
                emptyView.setVisibility(View.VISIBLE);
                // Only keyword searches that return nothing send this pingback; an empty
                // unfiltered list does not.
                if (!TextUtils.isEmpty(keyword)) {
                    PingbackUtils.sendPingback("36", "comt_at_search", "at_search_null", "", statParams);
                }
            } else {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                adapter.users = (List) payload.getData();
                adapter.keyword = keyword;
                adapter.selectedUserIds = selectedUsers;
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public final void onError(HttpException exception) {
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            emptyView.showNoPageContentAnimation(TextUtils.isEmpty(keyword) ? "\u6682\u65e0\u63a8\u8350\u7528\u6237" : "\u6ca1\u6709\u627e\u5230\u76f8\u5173\u7528\u6237");
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
