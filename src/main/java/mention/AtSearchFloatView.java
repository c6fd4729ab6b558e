/*
 * Popup that hosts an AtUserSearchView for picking users to mention in a comment. initViews builds
 * the search view by hand, wiring its input, buttons, list, adapter and listeners, passes the
 * users already mentioned in the publisher's MentionEditText, and adds the view to the container.
 * initListeners applies theme colours to the frame, title, close icon and search view. Each show
 * clears the previous query and reloads the mentioned users, and picks are handled by an
 * AtUserSelectionHandler that reaches the publisher through the listener stored here.
 */
package mention;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.comment.publish.SearchAtUserRequest;
import app.publisher.ui.CommentPublisherView;
import app.publisher.ui.PublisherBaseView;
import app.theme4.ThemedResources;
import com.iqiyi.sns.publisher.api.utils.PingbackUtils;
import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.sns.publisher.impl.view.PopupView;
import com.iqiyi.sns.publisher.impl.widget.MentionEditText;

import java.util.ArrayList;
import java.util.HashMap;

import lottie.gradient.LottieColorHelper;
import org.jetbrains.annotations.Nullable;

/**
 * Search for user to @
 */
public final class AtSearchFloatView extends PopupView {

    /**
     * Declares no methods; AtUserSelectionHandler casts it to PublisherListenerB to reach the
     * owning publisher, so any listener set here must be of that type.
     */
    public interface AtSearchListener {

    }

    /**
     * Built in initViews and null before that call.
     */
    @Nullable
    public AtUserSearchView searchView;
    @Nullable
    public FrameLayout container;
    @Nullable
    public AtSearchListener listener;
    @Nullable
    public TextView title;

    public AtSearchFloatView(CommentPublisherView publish) {
        super(publish);
    }

    @Override
    public final void initViews() {
        super.initViews();

        View rootView = getMRootView();
        // Both lookups give null when the root view is missing; later code checks title and
        // container for null before using them.
        title = rootView != null ? (TextView) rootView.findViewById(R.id.title) : null;
        View rootView2 = getMRootView();
        container = rootView2 != null ? (FrameLayout) rootView2.findViewById(R.id.container) : null;
        Context context = getContext();
        String theme = getTheme();
        HashMap<String, String> params = getPingbackParams();
        AtUserSearchView searchView = new AtUserSearchView(context);
        searchView.statParams = params;
        // The search layout is inflated with the current theme and each child view is looked up
        // from it; the calls below dereference these fields, so they must be filled first.
        searchView.placeholderView = ThemedResources.inflateThemedView(theme, searchView, R.layout.layout_at_search);
        searchView.searchInput = searchView.placeholderView.findViewById(R.id.edittext);
        searchView.searchButton = searchView.placeholderView.findViewById(R.id.search_btn);
        searchView.clearButton = searchView.placeholderView.findViewById(R.id.cancel_btn);
        searchView.listView = searchView.placeholderView.findViewById(R.id.recycler_view);
        searchView.emptyView = searchView.placeholderView.findViewById(R.id.empty_view);
        searchView.loadingView = searchView.placeholderView.findViewById(R.id.loading_layout);

        // The search view itself handles clicks on the search and clear buttons.
        searchView.searchButton.setOnClickListener(searchView);
        searchView.clearButton.setOnClickListener(searchView);

        AtUserAdapter atUserAdapter = new AtUserAdapter();
        // Starts with an empty list because getItemCount calls size on it without a null check.
        atUserAdapter.users = new ArrayList<>();
        atUserAdapter.theme = theme;
        searchView.adapter = atUserAdapter;

        searchView.listView.setLayoutManager(new LinearLayoutManager(searchView.getContext()));
        searchView.listView.setAdapter(searchView.adapter);
        // Pull refresh is turned off, and SearchRefreshListener.onRefresh does nothing.
        searchView.listView.setPullRefreshEnable(false);

        Drawable drawable = ThemedResources.getThemedDrawable(R.drawable.bg_at_edittext, searchView.getContext(), theme);
        if (null != drawable) {
            // mutate keeps this background change from reaching other users of the same drawable.
            searchView.searchInput.setBackground(drawable.mutate());
        }
        searchView.searchInput.setOnFocusChangeListener(new SearchFocusListener(searchView));
        searchView.searchInput.addTextChangedListener(new SearchTextWatcher(searchView));
        searchView.searchInput.setOnEditorActionListener(new SearchEditorActionListener(searchView));
        searchView.listView.setOnRefreshListener(new SearchRefreshListener(searchView));

        this.searchView = searchView;

        // Selections are handed to an AtUserSelectionHandler bound to this popup.
        this.searchView.setItemClickListener(new AtUserSelectionHandler(this));

        if (this.searchView != null) {
            PublisherBaseView publishView = getPublishView();
            MentionEditText editText = publishView != null ? publishView.editText : null;
            // Passes the uids already mentioned in the editor, or null when there is no publisher
            // view or edit text.
            this.searchView.setSelectedUsers(editText != null ? editText.getAtUserIdList() : null);
        }

        if (container != null) {
            // The search view fills the container; without a container it is never attached.
            container.addView(this.searchView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public final void initListeners() {
        View subRoot = getContent();
        if (null != subRoot) {
            String theme = getTheme();
            // Themes the popup frame, and then the title text and close icon below, with the
            // theme's first-level colour.
            subRoot.setBackground(ThemedResources.getThemedDrawable(R.drawable.bg_material_view, getContext(), theme).mutate());
        }
        if (null != title) {
            title.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, getContext(), getTheme()));
        }
        LottieColorHelper.setSolidColor(getClose(), ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, getContext(), getTheme()));
        View contentContainer = searchView;
        if (contentContainer != null) {
            // The search view takes the theme's secondary background colour.
            contentContainer.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_bg2_CLR, getContext(), getTheme()));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_at_search_float_view;
    }

    @Override
    public final void show() {
        super.show();

        if (searchView != null) {
            // Each opening starts from an empty query: setText fires SearchTextWatcher, which also
            // resets the view's keyword, and the presenter keyword is cleared before the button
            // state is refreshed.
            searchView.searchInput.setText("");
            SearchAtUserRequest searchRequest = searchView.presenter;
            if (searchRequest != null) {
                searchRequest.keyword = "";
            }
            searchView.updateSearchButton();
        }
        // Mentions may have changed since the last opening, so the mentioned uids are read again.
        if (searchView != null) {
            PublisherBaseView publishView = getPublishView();
            MentionEditText editText = publishView != null ? publishView.editText : null;
            searchView.setSelectedUsers(editText != null ? editText.getAtUserIdList() : null);
        }
        // Sends a pingback of type 22 for comt_at_search on each opening.
        PingbackUtils.sendPingback("22", "comt_at_search", "", "", getPingbackParams());
    }

    @Nullable
    public AtSearchListener getListener() {
        return listener;
    }

    public void setListener(@Nullable AtSearchListener listener) {
        this.listener = listener;
    }

}
