/*
 * Opens a chat page for the event's user when clicked. It builds a nested JSON routing payload,
 * starts it through ActivityRouter with the text view's context, then sends an inform_click
 * pingback. Any throwable, including JSON errors, is rethrown unchanged.
 */
package app.follow;

import android.view.View;
import android.widget.TextView;

import com.iqiyi.evvolio.message.follow.FollowEntity;
import com.iqiyi.evvolio.message.follow.FollowMessageAdapter;

import kotlin.Unit;

import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

public final class FollowChatClickListener implements View.OnClickListener {
    public final TextView textView;
    public final FollowMessageAdapter adapter;
    public final FollowEntity.Data.Event event;

    public FollowChatClickListener(TextView textView, FollowMessageAdapter followMessageAdapter, FollowEntity.Data.Event event) {
        this.textView = textView;
        this.adapter = followMessageAdapter;
        this.event = event;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        try {
            String str = "";
            JSONObject qkDirParams = new JSONObject();
            qkDirParams.put("biz_id", "114");
            JSONObject subBizParams = new JSONObject();
            subBizParams.put("biz_sub_id", "5");
            subBizParams.put("biz_params", str);
            // The event's uid becomes the chat session id with chatType 0. For uid 42 this gives
            // "sessionId=42&chatType=0". The event must be non-null here, or a
            // NullPointerException escapes.
            subBizParams.put("biz_dynamic_params", "sessionId=" + this.event.getUid() + "&chatType=0");
            subBizParams.put("biz_extend_params", str);
            subBizParams.put("biz_statistics", str);
            Unit unit = Unit.INSTANCE;
            // The sub-object is nested under the same key "biz_params" that it also holds as an
            // empty string inside.
            qkDirParams.put("biz_params", subBizParams);
            ActivityRouter.getInstance().start(this.textView.getContext(), qkDirParams.toString());
            // The pingback runs only after the router start returns, so it is skipped if routing
            // throws.
            FollowMessageAdapter.sendAttentionPingback(this.adapter, "inform_click");
        } catch (Throwable throwable) {
            // Checked exceptions pass through without being wrapped in RuntimeException.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the original throwable without wrapping or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
