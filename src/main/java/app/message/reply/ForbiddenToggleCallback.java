/*
 * Applies the result of a forbidden toggle to one at-and-reply item and refreshes its row.
 */
package app.message.reply;

import com.iqiyi.evvolio.message.atandreply.AtAndReplyAdapter;
import com.iqiyi.evvolio.message.atandreply.AtAndReplyEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ForbiddenToggleCallback implements Function1 {

    public final AtAndReplyEntity.Data.Event event;

    public final AtAndReplyAdapter adapter;

    public final int position;

    public ForbiddenToggleCallback(int position, AtAndReplyAdapter adapter, AtAndReplyEntity.Data.Event event) {
        this.event = event;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a Boolean. True stores 1 on the event and false stores 0.
        boolean it = ((Boolean) value).booleanValue();
        AtAndReplyEntity.Data.Event event;
        if ((event = this.event) != null) {
            event.setForbidden(it ? 1 : 0);
        }
        // The row is notified even when the event is null. The payload "black" is passed by
        // RecyclerView to onBindViewHolder for a partial update.
        this.adapter.notifyItemChanged(this.position, "black");
        return Unit.INSTANCE;
    }
}
