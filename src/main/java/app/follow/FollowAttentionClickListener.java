/*
 * Handles a click on a follow button in a follow-message row. It first sends an attention
 * pingback, then issues a follow request for the event's user id. Position, text view, adapter and
 * event are handed to a FollowRequestInit callback.
 */
package app.follow;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.evvolio.message.follow.FollowEntity;
import com.iqiyi.evvolio.message.follow.FollowMessageAdapter;

import app.message4.FollowUserRequest;

public final class FollowAttentionClickListener implements View.OnClickListener {
    public final FollowMessageAdapter follow;
    public final FollowEntity.Data.Event event;
    public final int position;
    public final TextView textView;


    public FollowAttentionClickListener(int i, TextView textView, FollowMessageAdapter followMessageAdapter, FollowEntity.Data.Event event) {
        this.follow = followMessageAdapter;
        this.event = event;
        this.position = i;
        this.textView = textView;
    }

    @Override 
    public final void onClick(View v) {
        // The pingback is sent before the request, so the click is logged whatever the request's
        // outcome.
        FollowMessageAdapter.sendAttentionPingback(this.follow, "attention_tab");
        String str = null;
        // A null event gives a null user id to FollowUserRequest.
        new FollowUserRequest((event != null ? event.getUid() : str)).getRequest(new FollowRequestInit(this.position, this.textView, this.follow, this.event));

    }

}
