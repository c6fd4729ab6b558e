/*
 * Shared click listener whose action is picked at construction time: it either passes the item at
 * position to a MoreFunView's click callback, or clears a face-template item's selected image and
 * then reports the deletion.
 */
package com.iqiyi.interact.wechat.chat.view;

import android.view.View;

import com.iqiyi.evvolio.publish.face.ChangeFaceActivity;
import com.iqiyi.evvolio.publish.face.FaceTemplateAdapter;

import kotlin.jvm.functions.Function1;

/**
 * kind 0 expects a MoreFunView target and any other value a FaceTemplateAdapter; position must
 * index their items list.
 */
public final class ItemClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final int position;

    public ItemClickDispatcher(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                MoreFunView moreFunView = (MoreFunView) this.target;

                Function1<MoreFunView.Item, Object> onItemClick =
                        moreFunView.getHelper().getCallback();
                // When no callback is registered the click does nothing.
                if (onItemClick != null) {
                    onItemClick.invoke(moreFunView.getItems().get(this.position));
                }

                break;
            }

            default: {
                FaceTemplateAdapter adapter = (FaceTemplateAdapter) this.target;

                ChangeFaceActivity.Item item2 = adapter.items.get(this.position);
                // The item stays in the list with only its image cleared, and the adapter is
                // refreshed before onDelClick runs, so the callback sees the item already emptied.
                item2.selectImg = null;
                adapter.notifyDataSetChanged();

                adapter.onDelClick.invoke(this.position);

                break;
            }
        }
    }
}
