/*
 * Main-video holder for items that carry create-same-style info; it decides whether the same-style
 * button shows as the holder's own bottom view or as the hosting fragment's template button. On
 * bind it reads the next item's fixedBottom and whether this is the last item, then fills the tag
 * and button texts. Play requests, item updates and seek progress then switch between the two
 * placements. Clicking the bottom view asks for login and, on success, routes to the button's
 * target.
 */
package com.iqiyi.nadouai.video.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.iqiyi.nadouai.video.fragment.MainVideoFragment;
import com.iqiyi.nadouai.videoplayer.model.bean.CreateSameStyleInfo;
import com.iqiyi.nadouai.videoplayer.model.bean.Item;

import org.velreren.video.router.router.ActivityRouter;

import debug.DebugLog;
import item.ItemHost;
import app.player.info.ContinuationCallback;
import player.control.PlayerState;

public final class VideoPlayerTemplateHolder extends VideoPlayerMainHolder {

    public static final int DEFAULT_INDEX = 0;

    private static final String TAG = "VideoPlayerTemplateHolder";

    public View contentView;
    public View sameStyleView;
    public TextView tagPrefixText;
    public TextView tagText;

    public TextView btnTextView;
    public TextView btnNumText;

    /**
     * Copied from the next item's same-style info on bind. When true, scrolling keeps the fragment
     * button in place. If the next item has no such info, the value from an earlier bind stays.
     */
    public boolean fixedBottom;

    /**
     * True when itemIndex + 1 equals itemCount, e.g. index 9 of 10 items.
     */
    public boolean isLastItem;


    @Override
    public void bindItem(Item item, int position, int pageIndex) {
        final View bottomLayout = sameStyleView;
        super.bindItem(item, position, pageIndex);

        if (dataManager != null) {
            Item nextItem = dataManager.getItemAt(position + 1);
            if (nextItem != null && nextItem.itemData != null && nextItem.itemData.createSameStyle != null) {
                fixedBottom = nextItem.itemData.createSameStyle.fixedBottom;
            }
        }

        isLastItem = itemIndex + 1 == itemCount;

        tagPrefixText.setText(shortVideo.videoTagPrefix);
        tagText.setText(shortVideo.videoTag);

        CreateSameStyleInfo createSameStyle = item.itemData.createSameStyle;
        if (createSameStyle != null) {
            btnTextView.setText(createSameStyle.btnText);
            btnNumText.setText(createSameStyle.btnNum);
        }

        // Until the video is ready, the bottom view is collapsed to zero height with no margins,
        // so it takes no space.
        if (!videoReady) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams();
            lp.height = 0;
            lp.bottomMargin = 0;
            lp.topMargin = 0;
            bottomLayout.requestLayout();
        }

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final VideoPlayerTemplateHolder holder = VideoPlayerTemplateHolder.this;
                // The info is read again at click time, so after a rebind to an item without it
                // the click does nothing.
                if (holder.item.itemData.createSameStyle != null) {
                    requestLogin(new ContinuationCallback() {
                        @Override
                        public void onSuccess() {
                            ActivityRouter.getInstance().start(activity, holder.item.itemData.createSameStyle.btnBiz);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onItemUpdate(Item item, boolean hidden) {
        super.onItemUpdate(item, hidden);
        // Applies only after a play request, with a host controller and same-style info; for the
        // last item the bottom view follows hidden and the fragment button stays hidden.
        if (playRequested && listAdapter != null && listAdapter.controller != null && this.item.itemData.createSameStyle != null) {
            ItemHost controller = listAdapter.controller;
            if (isLastItem) {
                sameStyleView.setVisibility(hidden ? View.GONE : View.VISIBLE);
                ((MainVideoFragment) controller).setTemplateButtonVisibility(View.GONE);
            } else {
                // sameStyleView不受可见性影响
                ((MainVideoFragment) controller).setTemplateButtonVisibility(hidden ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onPlayRequested() {
        final View bottomLayout = sameStyleView;
        super.onPlayRequested();
        if (listAdapter != null && listAdapter.controller != null && item.itemData.createSameStyle != null) {
            ItemHost controller = listAdapter.controller;
            // The last item shows its own bottom view and hides the fragment button; other items
            // keep the view invisible but still holding its space, and pass the info to the
            // fragment's button.
            if (isLastItem) {
                bottomLayout.setVisibility(View.VISIBLE);
                ((MainVideoFragment) controller).setTemplateButtonVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.INVISIBLE);

                CreateSameStyleInfo createSameStyle = item.itemData.createSameStyle;
                ((MainVideoFragment) controller).bindCreateSameStyleInfo(createSameStyle);
            }
        }
    }

    @Override
    public void onSeekProgress(float expectAlpha, boolean isScrollingDown) {
        super.onSeekProgress(expectAlpha, isScrollingDown);
        View bottomLayout = sameStyleView;

        // Alpha is applied on every call, while the visibility switch below runs only for the
        // current player delegate while scrolling down.
        bottomLayout.setAlpha(expectAlpha);

        if (dataManager.getPlayerDelegate() == this && listAdapter != null
                && listAdapter.controller != null && isScrollingDown && item.itemData.createSameStyle != null) {
            ItemHost controller = listAdapter.controller;
            // Example: with alpha 0.5 and fixedBottom false, the bottom view shows and the
            // fragment button hides; at alpha 1, or with fixedBottom true, the fragment button
            // takes over.
            if (expectAlpha < 1f && !fixedBottom) {
                ((MainVideoFragment) controller).setTemplateButtonVisibility(View.GONE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                ((MainVideoFragment) controller).setTemplateButtonVisibility(View.VISIBLE);
                ((MainVideoFragment) listAdapter.controller).bindCreateSameStyleInfo(item.itemData.createSameStyle);
                bottomLayout.setVisibility(View.INVISIBLE);
            }
        }
        DebugLog.debug(TAG, "updateViewAlpha expectAlpha = " + expectAlpha + ", isScrollingDown = " + isScrollingDown);
    }

    public VideoPlayerTemplateHolder(View itemView, PlayerState listAdapter, int pageKey, FragmentActivity activity) {
        super(itemView, listAdapter, pageKey, activity);
    }
}
