/*
 * Opens the reply page for the comment at a stored adapter position, and sends a reply pingback
 * first.
 */
package app.message.reply;

import android.view.View;

import com.iqiyi.evvolio.message.atandreply.AtAndReplyAdapter;
import com.iqiyi.evvolio.message.atandreply.AtAndReplyEntity;

import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

public final class ReplyRouteClickListener implements View.OnClickListener {

    public final AtAndReplyAdapter adapter;

    public final int position;

    public ReplyRouteClickListener(AtAndReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        try {
            AtAndReplyAdapter adapterVar = adapter;
            // The pingback is sent before the item lookup, so it is recorded even if building the
            // route then fails.
            adapterVar.sendPingback("reply", null);
            // getOrNull returns null for an out-of-range position instead of throwing, and the
            // route then carries contentId=null&name=null.
            AtAndReplyEntity.Data.Event event = (AtAndReplyEntity.Data.Event) CollectionsKt.getOrNull(adapterVar.items, position);
            // These two flags are written as JSON text inside the biz_dynamic_params string, after
            // cloud_control=, not as a nested object.
            JSONObject cloudControl = new JSONObject();
            cloudControl.put("inputBoxEnable", true);
            cloudControl.put("needCheckNameIconEdit", false);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("biz_id", "106");
            JSONObject bizParams = new JSONObject();
            bizParams.put("biz_sub_id", "208");
            StringBuilder stringBuilder = new StringBuilder();
            // biz_extend_params carries the item's comment id and name as
            // contentId=<id>&name=<name>.
            bizParams.put("biz_extend_params", stringBuilder.append("contentId=").append(event != null ? event.getCommentIdStr() : null).append("&name=").append(event != null ? event.getName() : null).toString());
            bizParams.put("biz_dynamic_params", new StringBuilder().append("cloud_control=").append(cloudControl).toString());
            bizParams.put("biz_params", "");
            // biz_id 106 with sub id 208 and these fixed statistics mark this route. Only the
            // extend and dynamic params change from item to item.
            bizParams.put("biz_statistics", "s2=msg_comment&rpage=ppfbq_hfpl");
            jsonObject.put("biz_params", bizParams);
            ActivityRouter.getInstance().start(adapterVar.getContext(), jsonObject.toString());
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
