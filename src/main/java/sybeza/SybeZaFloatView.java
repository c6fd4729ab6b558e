/*
 * Shows a themed popup that hosts an emotion search panel inside the comment publisher. initViews
 * finds the title and container in the root layout, builds an EmotionSearchView set up with the
 * publisher's rpage and album id, and places it in the container. initListeners then applies
 * themed colors to the content, title, close icon and search view. Between show and dismiss the
 * owner's keyboard listener is detached: show unregisters it, and dismiss registers a new one and
 * stores the returned handle back on the owner, so the two calls must stay paired.
 */
package sybeza;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.sns.publisher.exlib.PublisherControl;
import com.iqiyi.sns.publisher.impl.R;
import com.iqiyi.sns.publisher.impl.view.PopupView;
import com.velreren.baselib.utils.device.KeyboardUtils;

import org.jetbrains.annotations.Nullable;
import org.velreren.basecore.widget.LottieIcon;

import comment.emotion.EmotionSearchView;
import lottie.gradient.LottieColorHelper;
import app.publisher.ui.CommentPublisherView;
import app.publisher.ui.PublisherBaseView;
import publisher.PublisherGifSearchListener;
import app.theme4.ThemedResources;

public final class SybeZaFloatView extends PopupView {
    /**
     * Looked up from the root layout in initViews; stays null before that or when the root view is
     * absent.
     */
    @Nullable
    public FrameLayout container;
    /**
     * Set from outside; show and dismiss cast it to PublisherGifSearchListener to reach the owner
     * view whose keyboard listener they swap.
     */
    @Nullable
    public Listener listener;
    /**
     * Created anew on each initViews call and added to container; null until then.
     */
    @Nullable
    public EmotionSearchView searchView;
    @Nullable
    public TextView titleView;

    @Override // com.iqiyi.sns.publisher.impl.view.PopupView
    public int getLayoutResId() {
        return R.layout.layout_gif_search_float_view;
    }

    @Nullable
    public final Listener getListener() {
        return this.listener;
    }

    public final void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    /**
     * Declares no methods, so it serves only as the type of listener.
     */
    public interface Listener {
    }

    public SybeZaFloatView(CommentPublisherView owner) {
        super(owner);
    }

    @Override // com.iqiyi.sns.publisher.impl.view.PopupView
    public final void initViews() {
        super.initViews();
        View mRootView = getMRootView();
        // Fallback circle id, used when no publish view is available.
        String circleId = null;
        this.titleView = mRootView != null ? (TextView) mRootView.findViewById(R.id.title) : null;
        View mRootView2 = getMRootView();
        this.container = mRootView2 != null ? (FrameLayout) mRootView2.findViewById(R.id.container) : null;
        // The new view is stored in the field at once, so the null-checked steps below all
        // configure this same instance.
        EmotionSearchView newSearchView = this.searchView = new EmotionSearchView(getContext(), getTheme(), true);
        PublisherControl publisherControl = getPublisherControl();
        newSearchView.setRpage(publisherControl != null ? publisherControl.rpage : null);
        EmotionSearchView emotionSearchView2 = this.searchView;
        if (emotionSearchView2 != null) {
            PublisherBaseView publishView = getPublishView();
            // The album id from the publish view's bundle or presenter params becomes the circle
            // id for the search.
            emotionSearchView2.setCircleId(publishView != null ? publishView.getBundleOrPresenterParam("albumId") : circleId);
        }
        EmotionSearchView emotionSearchView3 = this.searchView;
        if (emotionSearchView3 != null) {
            String theme = getTheme();
            Context context = getContext();
            emotionSearchView3.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_bg2_CLR, context, theme));
        }
        EmotionSearchView emotionSearchView4 = this.searchView;
        if (emotionSearchView4 != null) {
            // -1 is MATCH_PARENT, so the search view fills its parent in both directions.
            emotionSearchView4.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        }
        EmotionSearchView emotionSearchView5 = this.searchView;
        if (emotionSearchView5 != null) {
            // Item clicks go to a GifItemClickListener bound to this popup.
            emotionSearchView5.setItemClickListener(new GifItemClickListener(this));
        }
        FrameLayout frameLayout = this.container;
        if (frameLayout != null) {
            frameLayout.addView(this.searchView, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    @Override // com.iqiyi.sns.publisher.impl.view.PopupView
    public final void initListeners() {
        View mContent = getContent();
        if (mContent != null) {
            String theme = getTheme();
            Context context = getContext();
            // mutate gives this drawable its own state, so setting it here does not change other
            // views that share the same drawable.
            mContent.setBackground(ThemedResources.getThemedDrawable(R.drawable.bg_material_view, context, theme).mutate());
        }
        TextView textView = this.titleView;
        if (textView != null) {
            String theme2 = getTheme();
            Context context2 = getContext();
            textView.setTextColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context2, theme2));
        }
        LottieIcon close = getClose();
        String theme3 = getTheme();
        Context context3 = getContext();
        LottieColorHelper.setSolidColor(close, ThemedResources.getThemedColor(org.velreren.context.R.color.base_level1_CLR, context3, theme3));
        EmotionSearchView emotionSearchView = this.searchView;
        if (emotionSearchView != null) {
            String theme4 = getTheme();
            Context context4 = getContext();
            // Applies the search view background again, with the same themed color that initViews
            // already set.
            emotionSearchView.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_bg2_CLR, context4, theme4));
        }
    }

    @Override // com.iqiyi.sns.publisher.impl.view.PopupView
    public final void show() {
        super.show();
        EmotionSearchView emotionSearchView = this.searchView;
        if (emotionSearchView != null) {
            emotionSearchView.showState(1);
        }
        EmotionSearchView emotionSearchView2 = this.searchView;
        if (emotionSearchView2 != null) {
            // Clears any earlier query, so each showing starts with an empty search box.
            emotionSearchView2.searchInput.setText("");
        }
        Listener listener = this.listener;
        if (listener != null) {
            PublisherBaseView publisherBaseView = ((PublisherGifSearchListener) listener).owner;
            // Uses the handle saved by the owner's last registration; dismiss later stores a fresh
            // one.
            KeyboardUtils.unregisterListener(publisherBaseView.activity, publisherBaseView.lifecycleHandle);
        }
    }

    @Override // com.iqiyi.sns.publisher.impl.view.PopupView
    public final boolean dismiss() {
        EmotionSearchView emotionSearchView = this.searchView;
        if (emotionSearchView != null) {
            // Hides the search keyboard before the owner's keyboard listener is restored and the
            // popup closes.
            emotionSearchView.hideKeyboard();
        }
        Listener listener = this.listener;
        if (listener != null) {
            PublisherBaseView publisherBaseView = ((PublisherGifSearchListener) listener).owner;
            // The new handle replaces the one unregistered in show and is used by the next show
            // call.
            publisherBaseView.lifecycleHandle = KeyboardUtils.registerListener(publisherBaseView.activity, publisherBaseView);
        }
        return super.dismiss();
    }
}
