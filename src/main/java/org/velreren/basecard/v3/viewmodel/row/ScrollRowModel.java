/*
 * Gradient row model for a scrolling list of blocks. RowAdapter feeds AbsBlockModels to a
 * RecyclerView, and ScrollRowHolder receives EventTypeK bus messages on the main thread and can
 * compare them with the row's card id. The static scrollPosition and scrollOffset are shared by
 * all instances.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.velreren.basecard.common.utils.CollectionUtils2;
import org.velreren.basecard.v3.data.Card;
import org.velreren.basecard.v3.utils.CardUtils;
import org.velreren.basecard.v3.viewmodel.block.AbsBlockModel;

import app.events.EventTypeK;
import app.holder.BlockViewHolder;

public class ScrollRowModel<VH extends ScrollRowModel.ScrollRowHolder> extends GradientRowModel<VH> {
    /**
     * Static, so a single value serves every ScrollRowModel and subclass; starts at -1.
     */
    public static int scrollPosition = -1;
    public static int scrollOffset = -1;

    static {
        new ArrayList<>();
    }

    public final void attachRecyclerView(RecyclerView view) {
        throw null;
    }

    public static class RowAdapter extends RecyclerView.Adapter {
        /**
         * Backing list; getItemCount treats a null or empty list as 0 items.
         */
        public List<AbsBlockModel> blockModels;
        public ArrayList spareList;

        /**
         * A different list replaces the reference; the same list passed again is kept. The list is
         * held by reference, not copied, so later changes by the caller show through.
         */
        public final void setBlockModels(List models) {
            List<AbsBlockModel> current = this.blockModels;
            if(current != models) {
                this.blockModels = models;
                models.size();
                return;
            }
            if(current != null) {
                current.size();
            }
        }

        @Override
        public int getItemCount() {
            // E.g. null or an empty list gives 0; three models give 3.
            return CollectionUtils2.isCollectionEmpty(this.blockModels) ? 0 : this.blockModels.size();
        }

        @Override
        public int getItemViewType(int position) {
            AbsBlockModel blockModel = this.blockModels.get(position);
            if (position == 0) {
                throw null;
            }
            if (position == this.getItemCount() - 1) {
                throw null;
            }
            throw null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder blockHolder, int position) {
            AbsBlockModel blockModel = this.blockModels.get(position);
            ViewGroup.MarginLayoutParams layoutParams;
            // Every item but the first has its left margin forced to 0, since a recycled view may
            // still carry a margin from an earlier position. setLayoutParams runs only when a
            // change is made. Item views must use MarginLayoutParams, or the cast throws.
            if(position != 0) {
                layoutParams = (ViewGroup.MarginLayoutParams)blockHolder.itemView.getLayoutParams();
                if(layoutParams != null && layoutParams.leftMargin != 0) {
                    layoutParams.leftMargin = 0;
                    blockHolder.itemView.setLayoutParams(layoutParams);
                }
            }

            if (blockHolder instanceof BlockViewHolder) {
                throw null;
            }
        }

        @Override
        @Nullable
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            throw null;
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        }
    }

    public static class ScrollRowHolder extends WindowAwareRowModel.WindowAwareRowHolder {
        public final void validateCardId(EventTypeK event, ScrollRowModel rowModel) {
            // The card is looked up from the row through CardUtils; with no card, cardId stays
            // null.
            Card card = CardUtils.getCardFromRow(rowModel);
            String cardId = null;
            if(card != null) {
                cardId = card.id;
            }

            if(!TextUtils.isEmpty(cardId) && TextUtils.equals(cardId, null)) {
                throw null;
            }
        }

        /**
         * Main-thread handler that VerticalScrollRowHolder overrides and calls through super.
         */
        @Subscribe(
                threadMode = ThreadMode.MAIN
        )
        public void handleHScrollRowModelMessageEvent(EventTypeK event) {
        }
    }

}
