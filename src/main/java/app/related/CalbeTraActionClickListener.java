/*
 * On a dialog button click, sends a StarUpdateRequest for the adapter's starId and the item's
 * qipuId with 0 as its third argument. The view, item and adapter are handed to a SendRequestBlock
 * for the result.
 */
package app.related;

import android.content.DialogInterface;
import android.widget.TextView;

import app.chat.StarUpdateRequest;
import com.iqiyi.interact.wechat.entity.CalbeTraEntity;
import com.iqiyi.interact.wechat.related.adapter.CalbeTraAdapter;

public final class CalbeTraActionClickListener implements DialogInterface.OnClickListener {

    public final CalbeTraAdapter starAdapter;
    public final CalbeTraEntity.Item starItem;
    public final TextView view;

    public CalbeTraActionClickListener(TextView view, CalbeTraEntity.Item starItem,
                                          CalbeTraAdapter starAdapter) {
        this.starAdapter = starAdapter;
        this.starItem = starItem;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The pressed button (which) is ignored; every click sends the same request.
        new StarUpdateRequest(this.starAdapter.starId, this.starItem.getQipuId(), 0)
                .get(new SendRequestBlock(this.view, this.starItem, this.starAdapter));
    }
}
