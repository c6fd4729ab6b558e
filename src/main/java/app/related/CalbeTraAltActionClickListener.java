package app.related;

import android.content.DialogInterface;
import android.widget.TextView;

import app.chat.StarUpdateRequest;
import com.iqiyi.interact.wechat.entity.CalbeTraEntity;
import com.iqiyi.interact.wechat.related.adapter.CalbeTraAdapter;

/**
 * Sends the same request as CalbeTraActionClickListener but with 1 as the third argument. The
 * callback also receives 1 together with the item, adapter and view.
 */
public final class CalbeTraAltActionClickListener implements DialogInterface.OnClickListener {

    public final CalbeTraAdapter starAdapter;
    public final CalbeTraEntity.Item starItem;
    public final TextView view;

    public CalbeTraAltActionClickListener(TextView view, CalbeTraEntity.Item starItem,
                                             CalbeTraAdapter starAdapter) {
        this.starAdapter = starAdapter;
        this.starItem = starItem;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new StarUpdateRequest(this.starAdapter.starId, this.starItem.getQipuId(), 1)
                .get(new androidx.lifecycle.compose.j_2(this.starItem, this.starAdapter, this.view, 1));
    }
}
