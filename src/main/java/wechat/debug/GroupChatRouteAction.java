/*
 * Click action that opens a group chat page through the app router. It builds a JSON route payload
 * whose nested parameter object carries the group id. That id is read from Compose state at the
 * moment of the click.
 */
package wechat.debug;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.video.router.router.ActivityRouter;

public final class GroupChatRouteAction
implements Function0 {
    public final Context context;
    /**
     * It is read inside invoke rather than in the constructor, so each click uses the value typed
     * most recently.
     */
    public final MutableState groupId;

    public GroupChatRouteAction(Context context, MutableState groupId) {
        this.context = context;
        this.groupId = groupId;
    }

    @Override
    public final Object invoke() {
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("biz_id", "145");
            jSONObject.put("biz_plugin", "qiyibase");
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("biz_sub_id", "3");
            jSONObject2.put("biz_params", "group_id=" + this.groupId.getValue());
            jSONObject2.put("biz_statistics", "s2=DEBUG");
            // The nested payload is stored as a JSON object, not a string, so toString writes it
            // inline instead of as an escaped string.
            jSONObject.put("biz_params", jSONObject2);
            ActivityRouter.getInstance().start(this.context, jSONObject.toString());
            return Unit.INSTANCE;
        } catch (JSONException e) {
            // Every key and value here is a non-null string, so JSONException is not expected. It
            // is rethrown unchecked because Function0.invoke cannot declare checked exceptions.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
