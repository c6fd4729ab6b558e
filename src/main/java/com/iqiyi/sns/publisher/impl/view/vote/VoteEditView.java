/*
 * Builds a panel for editing vote options: it inflates the layout, sizes the body from the screen,
 * and feeds a list of VoteItem entries to a VoteItemAdapter shown in a vertical RecyclerView.
 * Keyboard callbacks resize an empty placeholder view so the input area stays above the keyboard.
 * addOption, reset and bindVoteData change the adapter's list, then refresh the footer prompt and
 * the confirm button colour. initView must run before any of these, since they use the views and
 * adapter it sets up.
 */
package com.iqiyi.sns.publisher.impl.view.vote;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.sns.publisher.exlib.VoteData;
import com.iqiyi.sns.publisher.exlib.VoteItem;
import com.iqiyi.sns.publisher.impl.R;
import com.velreren.baselib.utils.device.KeyboardUtils;

import statusbar.StatusBarUtils;
import app.vote.VoteListener;
import app.display.ScreenUtils2;
import app.theme4.ThemedResources;

import java.util.ArrayList;

public final class VoteEditView extends RelativeLayout implements KeyboardUtils.KeyboardChangeListener {
    /**
     * Full-size view that sits outside the body; initView makes it clickable and moves it in front
     * of the other children.
     */
    public View placeholder;
    public View bodyLayout;
    public RecyclerView recyclerView;
    public VoteItemAdapter adapter;
    /**
     * Number of empty options created in initView; the one-argument constructor sets it to 2
     * before initView reads it.
     */
    public int initialOptionCount;
    /**
     * When the adapter holds exactly this many items, the footer switches to its limit state.
     */
    public int maxOptionCount;
    public KeyboardUtils.KeyboardStatusListener globalLayoutListener;
    public TextView confirmButton;
    public ImageView closeButton;
    public View keyboardPlaceholder;
    /**
     * Last height reported by the keyboard listener, kept while the keyboard is hidden so it can
     * be reapplied on the next show.
     */
    public int keyboardHeight;
    public View footerLayout;
    public ImageView footerImage;
    public TextView footerText;
    public OnCloseListener closeListener;
    public VoteListener confirmListener;
    public String skinName;

    public interface OnCloseListener {
        void onClose();
    }

    public VoteEditView(Context c) {
        super(c);
        initialOptionCount = 2;
        maxOptionCount = 6;
        initView(c);
    }

    /**
     * Skips initView, so all views and the adapter stay null and both counts stay 0 until initView
     * is called.
     */
    public VoteEditView(Context c, int unused) {
        super(c);
    }

    public final void initView(Context c) {
        // On the one-argument constructor path skinName is still null here, so the plain inflater
        // runs.
        if(skinName != null) {
            ThemedResources.inflateThemedView(skinName, this, R.layout.layout_comment_vote);
        } else {
            LayoutInflater.from(c).inflate(R.layout.layout_comment_vote, this, true);
        }

        setClickable(true);
        setId(R.id.id_publisher_vote_edit_view);
        bodyLayout = findViewById(R.id.layout_body);
        placeholder = findViewById(R.id.placeholder);
        placeholder.setClickable(true);
        closeButton = findViewById(R.id.iv_close);
        confirmButton = findViewById(R.id.tv_confirm);
        footerLayout = findViewById(R.id.layout_footer);
        footerImage = findViewById(R.id.layout_footer_img);
        footerText = findViewById(R.id.layout_footer_text);
        keyboardPlaceholder = findViewById(R.id.layout_Keyboard_placeholder);

        // Body fills the screen minus half of a 16:9 video area and the status bar
        MarginLayoutParams layoutParams = (MarginLayoutParams) bodyLayout.getLayoutParams();
        // Requires c to be an Activity because of the cast below. Example: a 1080x1920 screen with
        // a 72 px status bar gives 1080/16*9 = 607.5, plus 72 = 679.5, halved to 339.75, so the
        // body height is (int)(1920 - 339.75) = 1580.
        int maxHeight = (int) (ScreenUtils2.getScreenHeight(c) -
                (ScreenUtils2.getScreenWidth(c) / 16.0 * 9.0
                + StatusBarUtils.getStatusBarHeight((Activity) c))
                * 0.5);
        layoutParams.height = maxHeight;
        bodyLayout.setLayoutParams(layoutParams);
        placeholder.setOnClickListener(new PlaceholderClickListener(this));

        int optionCount = initialOptionCount;
        EditText editText = findViewById(R.id.fake_edit);

        VoteItemAdapter voteItemAdapter = new VoteItemAdapter();
        voteItemAdapter.initialCount = optionCount;
        voteItemAdapter.fakeEditText = editText;
        voteItemAdapter.skinName = skinName;
        // The adapter starts with initialOptionCount empty options, for example two blank entries
        // with the default count.
        voteItemAdapter.voteItems = new ArrayList<>();
        for (int index = 0; index < voteItemAdapter.initialCount; index++) {
            voteItemAdapter.voteItems.add(new VoteItem(""));
        }
        adapter = voteItemAdapter;
        // Both references point back to this view; addOption later casts the holder's target back
        // to VoteEditView.
        voteItemAdapter.voteViewRef = new VoteViewRef(this);
        voteItemAdapter.voteViewHolder = new ObjectHolder(this);
        closeButton.setOnClickListener(new CloseClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        footerLayout.setOnClickListener(new FooterClickListener(this));

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // 8 dp converted to pixels, e.g. 24 px at density 3, applied above and below every
            // item so adjacent options sit 48 px apart.
            final int PADDING = (int) (8 * getResources().getDisplayMetrics().density);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = PADDING;
                outRect.bottom = PADDING;
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Raises this view over its siblings, then raises the placeholder above the other
        // children.
        bringToFront();
        bringChildToFront(placeholder);
    }

    @Override
    public final void onKeyboardHeightChanged(int height) {
        keyboardHeight = height;
        setKeyboardHeight(keyboardHeight);
    }

    @Override
    public final void onKeyboardShowing(boolean isShowing) {
        // Showing reapplies the stored height; hiding collapses the placeholder to 0 without
        // clearing keyboardHeight.
        if(isShowing) {
            setKeyboardHeight(keyboardHeight);
        } else {
            ViewGroup.LayoutParams keyboardPlaceholderLayoutParams = keyboardPlaceholder.getLayoutParams();
            keyboardPlaceholderLayoutParams.height = 0;
            keyboardPlaceholder.requestLayout();
        }
    }

    public ViewTreeObserver.OnGlobalLayoutListener getGlobalLayoutListener() {
        return globalLayoutListener;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
        if (closeButton != null) {
            // Replaces the CloseClickListener set in initView; if initView has not run,
            // closeButton is null and only the field is stored.
            closeButton.setOnClickListener(v -> closeListener.onClose());
        }
    }

    public void setOnConfirmListener(VoteListener listener) {
        confirmListener = listener;
    }

    public final void reset() {
        setFooterStatus(false);
        // Always restores exactly two blank options, whatever initialOptionCount holds, and greys
        // the confirm text.
        adapter.voteItems.clear();
        adapter.voteItems.add(new VoteItem(""));
        adapter.voteItems.add(new VoteItem(""));
        adapter.notifyDataSetChanged();
        updateConfirmButton(false);
    }

    public static void resetFooterStatus(VoteEditView voteEditView) {
        voteEditView.setFooterStatus(false);
    }

    /**
     * true means the limit is reached: the footer image hides and the text turns gray with the
     * max-options message; false restores the image, the add-option message and green text.
     */
    private void setFooterStatus(boolean status) {
        String skinName = this.skinName;

        footerImage.setVisibility(status ? View.GONE : View.VISIBLE);
        footerText.setText(status ? R.string.str_max_vote_options : R.string.str_add_vote_option);
        footerText.setTextColor(status ?
                ThemedResources.getThemedColor(org.velreren.context.R.color.bpa_gray2_CLR, getContext(), skinName) :
                ThemedResources.getThemedColor(org.velreren.context.R.color.base_green2_CLR, getContext(), skinName));
    }

    public final void bindVoteData(VoteData voteData) {
        ArrayList<VoteItem> items = new ArrayList<>();
        // Builds a new list from each item's obtain() result and swaps it into the adapter in
        // place of the old list.
        for (VoteItem item : voteData.voteInfoList) {
            items.add(item.obtain());
        }
        adapter.voteItems = items;
        adapter.notifyDataSetChanged();
        // Only an exact match with maxOptionCount shows the limit footer; any other size shows the
        // add prompt.
        setFooterStatus(items.size() == maxOptionCount);
        updateConfirmButton(adapter.allOptionsFilled());
    }

    public final void addOption() {
        VoteItem item = new VoteItem("");
        item.content = "";
        // The hidden fake EditText takes focus and opens the keyboard before the new row is added.
        View fakeEditText = adapter.fakeEditText;
        fakeEditText.requestFocus();
        KeyboardUtils.showKeyboard(fakeEditText);
        adapter.voteItems.add(item);
        adapter.notifyDataSetChanged();
        ObjectHolder voteViewHolder = adapter.voteViewHolder;
        // This sets the grey colour, which the call at the end then overwrites with the result of
        // allOptionsFilled.
        if (voteViewHolder != null) {
            ((VoteEditView) voteViewHolder.target).updateConfirmButton(false);
        }

        // With the default limit of 6, adding the sixth option flips the footer to the limit
        // state.
        if (adapter.getItemCount() == maxOptionCount) {
            setFooterStatus(true);
        }
        updateConfirmButton(adapter.allOptionsFilled());
    }

    public final void updateConfirmButton(boolean status) {
        String skinName = this.skinName;
        // Only the text colour changes here; this method does not touch the button's click
        // listener.
        confirmButton.setTextColor(status ?
                ThemedResources.getThemedColor(org.velreren.context.R.color.base_green2_CLR, getContext(), skinName) :
                ThemedResources.getThemedColor(R.color.vote_confirm_disabled, getContext(), skinName));
    }

    public final void setKeyboardHeight(int keyboardHeight) {
        this.keyboardHeight = keyboardHeight;
        ViewGroup.LayoutParams params = keyboardPlaceholder.getLayoutParams();
        // The LayoutParams object is changed in place, so requestLayout is needed for the new
        // height to take effect.
        params.height = keyboardHeight;
        keyboardPlaceholder.requestLayout();
    }
}
