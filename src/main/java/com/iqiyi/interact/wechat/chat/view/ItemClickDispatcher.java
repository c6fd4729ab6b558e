package com.iqiyi.interact.wechat.chat.view;

import android.view.View;

import androidx.compose.foundation.layout.h2_2;

import com.iqiyi.evvolio.publish.face.ChangeFaceActivity;
import com.iqiyi.evvolio.publish.face.FaceTemplateAdapter;

/**
 * kind 0 expects an AudioPanel target and any other value a FaceTemplateAdapter; position must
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
                AudioPanel audioPanel = (AudioPanel) this.target;

                h2_2 onItemClick =
                        audioPanel.helper.onItemClick;
                // The item callback is optional.
                if (onItemClick != null) {
                    onItemClick.invoke(audioPanel.items.get(this.position));
                }

                break;
            }

            default: {
                FaceTemplateAdapter adapter = (FaceTemplateAdapter) this.target;

                ChangeFaceActivity.Item item2 = adapter.items.get(this.position);
                // The image is cleared and the list redrawn before onDelClick runs, so the
                // callback sees the emptied item.
                item2.selectImg = null;
                adapter.notifyDataSetChanged();

                adapter.onDelClick.invoke(this.position);

                break;
            }
        }
    }
}
