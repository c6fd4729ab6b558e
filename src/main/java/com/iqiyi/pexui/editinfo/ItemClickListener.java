/*
 * Click listener for two adapters, chosen by kind, which each constructor fixes: kind 0 for an
 * AvatarPickerAdapter row and kind 1 for an AtAndReplyAdapter row. An avatar tap stores the entry
 * as the dialog's selection with a one-based index, shows it and refreshes the submit button. It
 * then rebinds the list so the dimming follows. A reply tap sends a like or unlike request, flips
 * the event's like state at once, refreshes that row and sends a pingback.
 */
package com.iqiyi.pexui.editinfo;

import android.view.View;

import androidx.compose.material3.nf_2;
import androidx.recyclerview.widget.RecyclerView;

import app.check.NavigationState;
import app.message4.LikeRequest;

import com.iqiyi.evvolio.message.atandreply.AtAndReplyAdapter;
import com.iqiyi.evvolio.message.atandreply.AtAndReplyEntity;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class ItemClickListener implements View.OnClickListener {

    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final Object item;

    public ItemClickListener(int i, AtAndReplyAdapter atAndReplyAdapter, AtAndReplyEntity.Data.Event event) {
        this.kind = 1;
        this.adapter = atAndReplyAdapter;
        this.position = i;
        this.item = event;
    }

    public ItemClickListener(AvatarPickerAdapter avatarPickerAdapter, NavigationState.NavigationEntry navigationEntry, int i) {
        this.kind = 0;
        this.adapter = avatarPickerAdapter;
        this.item = navigationEntry;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        Object obj2 = item;
        switch (kind) {
            case 0: {
                AvatarPickerAdapter pickerAdapter = (AvatarPickerAdapter) adapter;
                NavigationState.NavigationEntry navigationEntry = (NavigationState.NavigationEntry) obj2;
                AvatarSelectDialog avatarSelectDialog = pickerAdapter.statusHolder;
                // With no owning dialog the click does nothing, not even a change of selection.
                if (avatarSelectDialog != null) {
                    // The index is one-based: the row at position 2 gets index 3.
                    navigationEntry.index = position + 1;
                    avatarSelectDialog.mSelect = navigationEntry;
                    avatarSelectDialog.displayAvatar(navigationEntry);
                    avatarSelectDialog.updateSubmitEnabled();
                    // A full notifyDataSetChanged lets every row recompute its alpha, not only the
                    // tapped row and the previous one.
                    pickerAdapter.selectedPosition = position;
                    pickerAdapter.notifyDataSetChanged();
                }
                return;
            }
            default: {
                AtAndReplyAdapter atAndReplyAdapter = (AtAndReplyAdapter) adapter;
                AtAndReplyEntity.Data.Event event = (AtAndReplyEntity.Data.Event) obj2;
                Integer hasLiked;
                // The request is a like only when hasLiked is exactly 0; a null event or null
                // hasLiked sends an unlike.
                boolean z = event != null && (hasLiked = event.getHasLiked()) != null && hasLiked.intValue() == 0;
                // A missing event or id becomes the text "null", because String.valueOf is given a
                // null object.
                String commentId = String.valueOf(event != null ? event.getCommentIdStr() : null);
                new LikeRequest(z, commentId).sendRequest(new nf_2(atAndReplyAdapter, 4));
                if (event != null) {
                    Integer hasLiked2 = event.getHasLiked();
                    // The local state flips before any reply arrives: hasLiked 0 becomes 1, and 1,
                    // null or any other value becomes 0.
                    event.setHasLiked((hasLiked2 == null || hasLiked2.intValue() != 0) ? 0 : 1);
                }
                // The "like" payload lets the adapter rebind only that part of the row.
                atAndReplyAdapter.notifyItemChanged(position, "like");
                atAndReplyAdapter.sendPingback("click_comt_favor0", MapsKt.hashMapOf(TuplesKt.to("a", "comment_like")));
                return;
            }
        }
    }
}
