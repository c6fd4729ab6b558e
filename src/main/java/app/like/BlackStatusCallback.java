/*
 * Kotlin callback that takes a boolean, stores it as a 0 or 1 forbidden flag on a like event, and
 * asks the LikeAdapter to redraw one row.
 */
package app.like;

import com.iqiyi.evvolio.message.like.LikeAdapter;
import com.iqiyi.evvolio.message.like.LikeEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BlackStatusCallback implements Function1<Boolean, Unit> {

    public final int position;

    public final LikeAdapter adapterOwner;

    public final LikeEntity.Data.Event event;

    public BlackStatusCallback(int i, LikeAdapter likeAdapter, LikeEntity.Data.Event event) {
        this.event = event;
        this.adapterOwner = likeAdapter;
        this.position = i;
    }

    @Override
    public Unit invoke(Boolean it) {
        // true maps to 1 and false to 0; a null Boolean would throw when unboxed.
        int forbidden = it ? 1 : 0;
        if (event != null) {
            event.setForbidden(forbidden);
        }
        // Runs even when the event is null, so the row is refreshed in every case, with "black"
        // passed as the change payload.
        adapterOwner.notifyItemChanged(position, "black");
        return Unit.INSTANCE;
    }
}
