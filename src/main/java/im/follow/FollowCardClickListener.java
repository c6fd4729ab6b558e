/*
 * On a recommended-user card click, builds a router JSON with biz id 113, sub-id 100 and the
 * user's uid, starts it through ActivityRouter with the adapter's context, then sends a click
 * pingback.
 */
package im.follow;

import android.view.View;

import com.iqiyi.im.follow.FollowRecAdapter;
import com.iqiyi.im.follow.IMRecFollowEntity;

import org.json.JSONObject;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.video.router.router.ActivityRouter;

public final class FollowCardClickListener implements View.OnClickListener {

    public final FollowRecAdapter adapter;

    public final IMRecFollowEntity.Data.User user;

    public FollowCardClickListener(FollowRecAdapter _adapter, IMRecFollowEntity.Data.User _user) {
        super();
        this.adapter = _adapter;
        this.user = _user;
    }

    @Override
    public final void onClick(View v) {
        FollowRecAdapter followRecAdapter = this.adapter;
        // The try covers JSONException from put as well as any failure inside the router.
        try {
            JSONObject doRequestReturnJsonObject = new JSONObject();
            doRequestReturnJsonObject.put("biz_id", "113");
            JSONObject put2 = new JSONObject();
            put2.put("biz_sub_id", "100");
            put2.put("biz_params", "");
            IMRecFollowEntity.Data.User user = this.user;
            // A null user yields the text "uid=null", because string concatenation renders null as
            // text.
            put2.put("biz_dynamic_params", "uid=" + (user != null ? user.getUid() : null));
            put2.put("biz_extend_params", "");
            put2.put("biz_statistics", "rpage=msg_attention");
            // The result nests, e.g. for uid 42:
            // {"biz_id":"113","biz_params":{"biz_sub_id":"100","biz_params":"","biz_dynamic_params":"uid=42","biz_extend_params":"","biz_statistics":"rpage=msg_attention"}}.
            doRequestReturnJsonObject.put("biz_params", put2);
            ActivityRouter.getInstance().start(followRecAdapter.getContext(), doRequestReturnJsonObject.toString());
        } catch (Throwable th) {
            // A failed route is dropped (runCatching); the click pingback below is sent anyway.
        }
        // Records the act "20" on page msg_home, block recommend, seat recommend_card, with a null
        // extra argument.
        PingbackMaker.act("20", "msg_home", "recommend", "recommend_card", null).send();
    }
}
