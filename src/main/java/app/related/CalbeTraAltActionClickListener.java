package app.related;

import android.content.DialogInterface;
import android.widget.TextView;

import app.chat.StarUpdateRequest;
import com.iqiyi.interact.wechat.entity.CalbeTraEntity;
import com.iqiyi.interact.wechat.related.adapter.CalbeTraAdapter;

import kotlin.Unit;

/**
 * Sends the same request as CalbeTraActionClickListener but with 1 (link) as the third argument;
 * the result goes to the link callbacks built from the item, adapter and view.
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
                .get(holder -> {
                    // The link's twin of SendRequestBlock: LinkSuccessCallback2 marks the item linked,
                    // and the status goes to a toast as for an episode link (LinkRequestInit).
                    holder.resultCallback = new LinkSuccessCallback2(this.view, this.starItem, this.starAdapter);
                    holder.statusCallback = new ResultCallback(this.view, 0);
                    return Unit.INSTANCE;
                });
    }
}
