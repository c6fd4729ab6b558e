/*
 * A panel that shows a three-column staggered grid of emotion images, holding either a default
 * "basic" list or keyword search results, along with a search bar, hot-word chips, a loading view
 * and an error view. loadEmoticons and search send paged requests. SearchResponseCallback appends
 * each returned page, advances page, logs an impression pingback and switches the visible state
 * through showState. The page, hasNextPage, searchMode, keyword and searchSource fields are public
 * state that the helper listeners in this package read and write. Item taps go through
 * ItemClickTracker, which forwards them to the caller's listener and then logs a click pingback.
 */
package comment.emotion;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.GenericLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.comment.publish.EmotionSearchRequest;
import app.comment.publish.EmotionSearchRequest2;
import app.comment.publish.HotWordRequest;
import app.request.ErrorAwareCallback;

import app.theme4.ThemedResources;

import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.iqiyi.sns.publisher.api.data.response.DynamicEmotion;
import com.iqiyi.sns.publisher.api.data.response.EmotionResponseData;
import com.iqiyi.sns.publisher.api.data.response.EmotionResponseList;
import com.iqiyi.evvolio.message.base.BaseResponseData;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;
import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.evvolio.publish.view.WaterfallDecoration;
import com.iqiyi.sns.publisher.impl.widget.FixedStaggeredGridLayoutManager;
import com.velreren.baselib.utils.device.KeyboardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import network2.NetworkTypeUtils;

import org.velreren.basecore.widget.EmptyView;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.basecore.widget.flowlayout.FlowLayout;
import org.velreren.basecore.widget.ptr.widget.PtrSimpleRecyclerView;
import org.velreren.net.exception.HttpException;

import ui.EmptyViewHelper;

import app.display.DensityUtils;

@SuppressLint("RestrictedApi")
public final class EmotionSearchView extends LinearLayout implements View.OnClickListener, GenericLifecycleObserver {

    /**
     * Mode values: 0 is the basic list and 1 is keyword search. searchMode, the response callbacks
     * and the pingback source all use these values.
     */
    private static final int EMOTICON_TYPE_BASIC = 0;
    private static final int EMOTICON_TYPE_SEARCH = 1;
    /**
     * 搜索来源热词
     */
    private static final int SEARCH_SOURCE_HOT_WORD = 1;
    /**
     * 搜索来源 关键词更多
     */
    private static final int SEARCH_SOURCE_KEY_WORD_MORE = 2;
    /**
     * Used for the decoration's column count. The layout manager and StaggeredScrollListener also
     * assume three columns.
     */
    private static final int SPAN_COUNT = 3;
    /**
     * 当前展示页是否是搜索数据,1.是,0不是 默认是0
     */
    public int searchMode;
    public final View rootView;
    public final LinearLayout searchBar;
    public final View hotSearchLayout;
    public final FlowLayout hotWordContainer;
    public final PtrSimpleRecyclerView resultList;
    public final EditText searchInput;
    public final TextView searchButton;
    public final View loadingView;
    public final EmptyView errorView;
    public final SearchBarClickListener errorRetryListener;
    public final EmotionAdapter adapter;
    public final String skinTag;
    /**
     * hotWords is filled by HotWordCallback. results is the list the adapter binds, so every
     * change to it must be followed by a matching notify call.
     */
    public final ArrayList hotWords;
    public final ArrayList results;
    public EmotionSearchRequest emoticonRequest;
    public EmotionSearchRequest2 searchRequest;
    public String rpage;
    public String circleId;
    /**
     * page is the next page to request. It starts at 1 and rises by one after each successful
     * batch.
     */
    public int page;
    public boolean hasNextPage;
    public String keyword;
    /**
     * ce is a request id shared by the impression and click pingbacks of one list.
     */
    public String ce;
    /**
     * searchSource is 0 for typed searches (set in onSearch), 1 for hot words and 2 for
     * keyword-more. It only selects the s_source value in pingbacks.
     */
    public int searchSource;

    public EmotionSearchView(Context context, String skinTag, boolean showSearchBar) {
        super(context);

        this.skinTag = skinTag;
        rootView = ThemedResources.inflateThemedView(skinTag, this, R.layout.layout_search_dynamic_emotion);
        searchBar = rootView.findViewById(R.id.pp_comment_emotion_search_bar);
        hotSearchLayout = rootView.findViewById(R.id.pp_comment_hot_search_layout);
        hotWordContainer = rootView.findViewById(R.id.pp_comment_hot_search_container);
        resultList = rootView.findViewById(R.id.pp_comment_gif_search_list);
        searchInput = rootView.findViewById(R.id.pp_search_input_edit_text);
        searchButton = rootView.findViewById(R.id.pp_search_btn);
        loadingView = rootView.findViewById(R.id.loading_layout);
        // The search button stays hidden until the input has focus or text, which
        // SearchFocusListener handles. The 12 dp right margin below takes its place meanwhile.
        searchButton.setVisibility(GONE);
        errorView = rootView.findViewById(R.id.general_error_view);
        errorRetryListener = new SearchBarClickListener(this);
        errorView.setVisibility(GONE);
        hotSearchLayout.setVisibility(GONE);
        resultList.setVisibility(GONE);
        ((LinearLayout.LayoutParams) searchBar.getLayoutParams())
                .rightMargin = DensityUtils.dpToPxWithContext(getContext(), 12.0F);

        searchBar.setVisibility(showSearchBar ? VISIBLE : GONE);
        // The hot-word area is shown at start only when the search bar is shown.
        hotSearchLayout.setVisibility(showSearchBar ? VISIBLE : GONE);
        searchBar.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_bg2_CLR, getContext(),
                skinTag));

        hotWords = new ArrayList<String>();
        results = new ArrayList<DynamicEmotion>();
        adapter = new EmotionAdapter();
        // The adapter shares this very list, so appending to results is what makes new items
        // appear.
        adapter.items = results;
        page = 1;
        hasNextPage = true;
        searchMode = EMOTICON_TYPE_BASIC;

        int space = DensityUtils.dpToPxWithContext(getContext(), 1.5F);
        WaterfallDecoration staggeredGridItemDecoration = new WaterfallDecoration(SPAN_COUNT, space, space);
        FixedStaggeredGridLayoutManager layoutManager = new FixedStaggeredGridLayoutManager(3, RecyclerView.VERTICAL);
        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(adapter);
        resultList.addItemDecoration(staggeredGridItemDecoration);
        // Only load-more at the bottom is enabled, and PullLoadListener handles it.
        resultList.setPullRefreshEnable(false);
        resultList.setPullLoadEnable(true);
        resultList.setItemAnimator(null);
        resultList.addOnScrollListener(new StaggeredScrollListener(layoutManager));
        resultList.setOnRefreshListener(new PullLoadListener(this));
        searchInput.setHint("搜索更多表情");
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchButton.setOnClickListener(this);
        setOnClickListener(this);

        Context context1 = getContext();
        // The observer is added only when the context is a LifecycleOwner. Without it, the error
        // view animation does not follow resume and pause.
        if (context1 instanceof LifecycleOwner) {
            ((LifecycleOwner) context1).getLifecycle().addObserver(this);
        }
    }

    public void hideKeyboard() {
        ScrollBridgeUtil.hideKeyboard(getContext(), searchInput);
    }

    /**
     * 表情列表 加载下一页
     * 如果page=1 清空上一次的结果
     */
    public void loadEmoticons() {
        // When offline, this shows the network error state with a retry listener instead of
        // sending a request.
        if (!NetworkTypeUtils.isNetworkConnected(getContext())) {
            showState(4);
        } else {
            // hasNextPage is reset before the request; the callback then overwrites it from the
            // response.
            hasNextPage = true;
            // On the first page, old results are cleared and the loading view is shown. Later
            // pages keep the existing items and append to them.
            if (page == 1) {
                int size = results.size();
                if (size > 0) {
                    results.clear();
                    adapter.notifyItemRangeRemoved(0, size);
                }
                showState(5);
            }
            // The request is built once and reused. circleId is copied only here, so setCircleId
            // must come before the first load to affect it.
            if (emoticonRequest == null) {
                emoticonRequest = new EmotionSearchRequest(new SearchResponseCallback(EMOTICON_TYPE_BASIC));
                emoticonRequest.circleId = circleId;
            }
            emoticonRequest.page = page;
            emoticonRequest.load();
        }
    }

    /**
     * 是否重置数据。如果为true， page会被重置为1，adapter重置
     */

    public void search(String keyword, boolean reset) {
        // Runs a keyword search. When offline it only shows a toast and leaves the current view
        // unchanged.
        if (!NetworkTypeUtils.isNetworkConnected(getContext())) {
            ToastUtils.defaultToast(getContext(), R.string.comment_no_network);
        } else {
            // Switching to search mode makes pull-to-load and retry call search again instead of
            // loadEmoticons.
            searchMode = EMOTICON_TYPE_SEARCH;
            hasNextPage = true;
            if (!NetworkTypeUtils.isNetworkConnected(getContext())) {
                showState(4);
            } else {
                // The input is overwritten only when the keyword is non-empty and differs from the
                // trimmed input, for example when a hot word is tapped.
                if (!TextUtils.equals(searchInput.getText().toString().trim(), keyword) && !TextUtils.isEmpty(keyword)) {
                    this.keyword = keyword;
                    searchInput.setText(keyword);
                }
                // Results are cleared when reset is true or when page is already 1, and reset also
                // forces page back to 1. Load-more passes reset false with, say, page 3, so
                // existing items stay and page 3 is requested.
                if (page == 1 || reset) {
                    page = 1;
                    int size = results.size();
                    if (size > 0) {
                        results.clear();
                        adapter.notifyItemRangeRemoved(0, size);
                    }
                }
                // The loading view replaces the grid only on a reset. A load-more keeps the grid
                // visible.
                if (reset) {
                    showState(5);
                }
                // Reused like emoticonRequest; keyword and page are updated on every call.
                if (searchRequest == null) {
                    searchRequest = new EmotionSearchRequest2(new SearchResponseCallback(EMOTICON_TYPE_SEARCH));
                    searchRequest.circleId = circleId;
                }
                searchRequest.keyword = keyword;
                searchRequest.page = page;
                searchRequest.load();
            }
        }
    }

    public void onSearch() {
        // Blank or whitespace-only input is ignored. searchSource 0 marks the search as typed.
        String str = searchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            this.keyword = searchInput.getText().toString().trim();
            searchSource = 0;
            this.search(this.keyword, true);
        }
    }

    /**
     * State codes: 1 shows hot words and opens the keyboard, 2 shows results, 3 shows the empty
     * state, 4 shows the network error with retry, 5 shows loading, and any other value (the
     * callback passes 0) shows the results list.
     */
    public void showState(int state) {
        rootView.setVisibility(VISIBLE);
        switch (state) {
            case 1:
                hotSearchLayout.setVisibility(VISIBLE);
                resultList.setVisibility(GONE);
                errorView.setVisibility(GONE);
                errorView.toggleAnimation(false);
                loadingView.setVisibility(GONE);

                // Hot words are fetched again only while 5 or fewer are cached. Up to 10 are
                // requested, but HotWordCallback shows at most 5 of them.
                if (hotWords == null || hotWords.size() <= 5) {
                    HotWordRequest hotWordRequest = new HotWordRequest(new HotWordCallback(EmotionSearchView.this));
                    hotWordRequest.count = 10;
                    hotWordRequest.circleId = circleId;
                    hotWordRequest.load();
                }

                KeyboardUtils.showKeyboard(searchInput);
                break;
            case 2:
                errorView.setVisibility(GONE);
                errorView.toggleAnimation(false);
                hotSearchLayout.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                resultList.setVisibility(VISIBLE);
                searchInput.clearFocus();
                hideKeyboard();
                break;
            case 3:
                hotSearchLayout.setVisibility(GONE);
                resultList.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                // State 3 binds the error view without a retry listener.
                EmptyViewHelper.bindState(errorView, 0, null);
                hideKeyboard();
                break;
            case 4:
                hotSearchLayout.setVisibility(GONE);
                resultList.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                // State 4 binds errorRetryListener, so tapping reloads the current mode.
                EmptyViewHelper.bindState(errorView, 2, errorRetryListener);
                hideKeyboard();
                break;
            case 5:
                hotSearchLayout.setVisibility(GONE);
                resultList.setVisibility(GONE);
                errorView.setVisibility(GONE);
                errorView.toggleAnimation(false);
                loadingView.setVisibility(VISIBLE);
                searchInput.clearFocus();
                hideKeyboard();
                break;
            default:
                hotSearchLayout.setVisibility(GONE);
                resultList.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                errorView.toggleAnimation(false);
                searchInput.clearFocus();
                hideKeyboard();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == searchButton.getId()) {
            onSearch();
        }
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // Events are handled only while the error view is visible, and that includes removing this
        // observer on destroy.
        if (errorView != null && errorView.getVisibility() == VISIBLE) {
            if (event == Lifecycle.Event.ON_RESUME) {
                errorView.toggleAnimation(true);
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                errorView.toggleAnimation(false);
            } else if (event == Lifecycle.Event.ON_DESTROY && getContext() instanceof LifecycleOwner) {
                ((LifecycleOwner) getContext()).getLifecycle().removeObserver(this);
            }
        }

    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public void setRpage(String rpage) {
        this.rpage = rpage;
    }

    /**
     * The listener is always wrapped. A null listener is allowed, and the tracker still sends the
     * click pingback.
     */
    public void setItemClickListener(EmotionAdapter.ItemClickListener listener) {
        ItemClickTracker clickTracker = new ItemClickTracker(listener);
        adapter.itemClickListener = clickTracker;
    }

    public final class ItemClickTracker implements EmotionAdapter.ItemClickListener {

        @Nullable
        public final EmotionAdapter.ItemClickListener listener;


        public ItemClickTracker(EmotionAdapter.ItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onItemClick(DynamicEmotion item, int position) {
            if (listener != null) {
                listener.onItemClick(item, position);
            }

            HashMap<String, String> params = new HashMap<>();
            // Positions in pingbacks are 1-based. The item id fills four keys.
            params.put("position", String.valueOf(position + 1));
            params.put("click_item_id", item.id);
            params.put("r", item.id);
            params.put("sqpid", item.id);
            params.put("qpid", item.id);
            String sSource;
            if (searchMode == EMOTICON_TYPE_SEARCH) {
                switch (searchSource) {
                    case SEARCH_SOURCE_HOT_WORD:
                        sSource = "gif_hot_word";
                        break;
                    case SEARCH_SOURCE_KEY_WORD_MORE:
                        sSource = "gif_key_word_more";
                        break;
                    default:
                        sSource = "gif_search";
                        break;
                }
                // The search word is sent only in search mode.
                params.put("emotion_search_word", keyword);
            } else {
                sSource = "gif_basic";
            }

            params.put("s_source", sSource);
            // ce is the id set by the most recent impression pingback.
            params.put("ce", ce);
            PingbackUtils.sendPingback("20", rpage, "plqy", "gif_click", params);
        }
    }

    public final class SearchResponseCallback implements ErrorAwareCallback {

        public final int mode;

        public SearchResponseCallback(int mode) {
            this.mode = mode;
        }

        @Override
        public void onSuccess(Object response) {
            BaseResponseData data = (EmotionResponseData) response;
            // The success branch needs a success flag, non-null data and a non-null emoticon list.
            // Anything else falls through to the empty or completed handling below.
            if (data != null && data.isSuccess() && data.getData() != null && ((EmotionResponseList) data.getData()).emoticon != null) {
                EmotionResponseList emotionResponseList = (EmotionResponseList) data.getData();
                hasNextPage = emotionResponseList.hasNextPage();
                // An empty string stops the load-more indicator when more pages remain; otherwise
                // the "load complete" text is shown.
                resultList.stop(hasNextPage ? "" : getResources().getString(R.string.load_completer));
                // sum is the item count before appending, used as the insertion start and the
                // position offset. With 30 existing items and 3 new ones, the insert is notified
                // at 30 with count 3, and position becomes "31,32,33" with r "idA,idB,idC".
                int sum = results.size();
                results.addAll(emotionResponseList.emoticon);
                adapter.notifyItemRangeInserted(sum, emotionResponseList.emoticon.size());
                List<DynamicEmotion> emotionList = emotionResponseList.emoticon;
                HashMap<String, String> params = new HashMap<>();
                StringBuilder position = new StringBuilder();
                StringBuilder rseat = new StringBuilder();

                for (int i = 0; i < emotionList.size(); i++) {
                    DynamicEmotion emotion = (DynamicEmotion) emotionList.get(i);
                    if (i == 0) {
                        position.append(sum + i + 1);
                        rseat.append(emotion.id);
                    } else {
                        position.append(',');
                        position.append(sum + i + 1);
                        rseat.append(',');
                        rseat.append(emotion.id);
                    }
                }

                // The mode checked is the one given to this callback, that is, the request that
                // produced the response, not the current searchMode.
                if (mode == EMOTICON_TYPE_SEARCH) {
                    switch (searchSource) {
                        case SEARCH_SOURCE_HOT_WORD:
                            params.put("s_source", "gif_hot_word");
                            break;
                        case SEARCH_SOURCE_KEY_WORD_MORE:
                            params.put("s_source", "gif_key_word_more");
                            break;
                        default:
                            params.put("s_source", "gif_search");
                            break;
                    }

                    if (keyword != null) {
                        params.put("s_token", keyword);
                    }
                } else {
                    params.put("s_source", "gif_basic");
                }

                params.put("r", rseat.toString());
                params.put("qpid", rseat.toString());
                params.put("position", position.toString());
                // The same ce is kept across later pages of one list. A new id is generated for
                // the first batch (sum 0) or when none exists yet.
                if (sum > 0 && ce != null) {
                    params.put("ce", ce);
                } else {
                    ce = PingbackUtils.generateRequestId();
                    params.put("ce", ce);
                }

                PingbackUtils.sendPingback("36", rpage, "plqy", "", params);
                // State 0 falls into showState's default branch, which shows the results list.
                showState(0);
                post(new Runnable() {
                    public void run() {
                        if (page == 1) {
                            resultList.scrollToFirstItem(true);
                        }

                    }
                });
                // page advances only after a successful batch, so the next load asks for the
                // following page.
                ++page;
            } else if (results.size() == 0) {
                showState(3);
            } else {
                resultList.stop(getResources().getString(R.string.load_completer));
            }
        }

        @Override
        public void onError(HttpException exception) {
            // Any HTTP error shows the network error state with retry, even when results are
            // already on screen.
            showState(4);
        }
    }
}
