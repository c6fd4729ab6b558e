/*
 * Click listener that builds a JSON routing request naming the first user of a like event, starts
 * it through ActivityRouter with the adapter's context, and then sends an inform_click pingback.
 * The outer object carries biz_id and nests a second object under biz_params, which holds the sub
 * id and a dynamic query string built around the user's uid. Any throwable from building the JSON
 * or from routing is rethrown unchecked to the click dispatcher.
 */
package app.like;

import android.view.View;

import com.iqiyi.evvolio.message.like.LikeAdapter;
import com.iqiyi.evvolio.message.like.LikeEntity;

import java.util.List;

import kotlin.Unit;

import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

public final class InformClickListener implements View.OnClickListener {

    public final LikeAdapter adapter;

    public final LikeEntity.Data.Event event;

    public InformClickListener(LikeAdapter adapter, LikeEntity.Data.Event event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public final void onClick(View view) {
        try {
            JSONObject objectOut = new JSONObject();
            objectOut.put("biz_id", "114");
            JSONObject objectIn = new JSONObject();
            objectIn.put("biz_sub_id", "5");
            objectIn.put("biz_params", "");
            // Unlike the profile listeners, this line does not check event for null, so the event
            // must be non-null here.
            List<LikeEntity.Data.Event.User> list = this.event.getUsers();
            LikeEntity.Data.Event.User user;
            String uid;
            // A null list or a null first user leaves uid null, and the concatenation below then
            // writes the text "null"; an empty non-null list throws on get(0).
            if (list != null && (user = list.get(0)) != null) {
                uid = user.getUid();
            } else {
                uid = null;
            }
            // For a uid of 42 the value becomes "sessionId=42&chatType=0".
            objectIn.put("biz_dynamic_params", "sessionId=" + uid + "&chatType=0");
            objectIn.put("biz_extend_params", "");
            objectIn.put("biz_statistics", "");
            Unit Obj = Unit.INSTANCE;
            objectOut.put("biz_params", objectIn);
            ActivityRouter.getInstance().start(this.adapter.getContext(), objectOut.toString());
            // Sent only when the router start call returns without throwing.
            this.adapter.sendPingback(null, "like_letter", "inform_click");
        } catch (Throwable th) {
            // Any failure above, including a checked JSONException, reaches the caller unchecked
            // instead of being swallowed.
            throw rethrow$(th);
        }
    }

    // Rethrows any throwable unchecked, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
