/*
 * Opens a routed page for the clicked event's user, then records an inform_click pingback.
 */
package app.message.reply;

import android.view.View;

import com.iqiyi.evvolio.message.atandreply.AtAndReplyAdapter;
import com.iqiyi.evvolio.message.atandreply.AtAndReplyEntity;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

public final class InformClickListener implements View.OnClickListener {

    public final AtAndReplyAdapter adapter;

    public final AtAndReplyEntity.Data.Event event;

    public InformClickListener(AtAndReplyAdapter adapter, AtAndReplyEntity.Data.Event event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The router takes one JSON string: biz_id 114, with a nested biz_params object of sub
            // id 5 whose plain, extend and statistics fields are empty.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("biz_id", "114");
            JSONObject bizParams = new JSONObject();
            bizParams.put("biz_sub_id", "5");
            bizParams.put("biz_params", "");
            AtAndReplyEntity.Data.Event event = this.event;
            StringBuilder stringBuilder = new StringBuilder();
            // Only the dynamic params carry data, as sessionId=<uid>&chatType=0. A null event
            // gives sessionId=null instead of failing.
            bizParams.put("biz_dynamic_params", stringBuilder.append("sessionId=").append(event != null ? event.getUid() : null).append("&chatType=").append(0).toString());
            bizParams.put("biz_extend_params", "");
            bizParams.put("biz_statistics", "");
            jsonObject.put("biz_params", bizParams);

            ActivityRouter.getInstance().start(adapter.getContext(), jsonObject.toString());
            // The pingback is sent only after start returns, so an exception from the router skips
            // it.
            this.adapter.sendPingback("inform_click", null);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original exception object propagates unchanged. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
