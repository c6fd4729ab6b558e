/*
 * Share channel that opens a chat room page. canShare requires a tvid, title and getR value, and
 * share routes to a plugin page with them in a JSON jump description, reporting success or a JSON
 * failure.
 */
package share.platform;

import android.content.Context;

import app.zaldaza.ShareReporter;
import com.velreren.baselib.utils.StringUtils;
import debug.DebugLog;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.router.router.ActivityRouter;
import share.log.ShareLog;

public final class ShareChatRoom extends AbsSharePlatform {
    @Override
    public final boolean canShare(Context context, ShareBean bean) {
        ShareLog.log("ShareChatRoom--> ", "tvid is ", bean.getTvid(), " title is ", bean.getTitle(), " albumId is ",
                bean.getR());
        // All three must be non-empty; any empty one sends dispatchShare to its failure toast and
        // result.
        return !StringUtils.isEmpty(bean.getTvid()) && !StringUtils.isEmpty(bean.getTitle())
                && !StringUtils.isEmpty(bean.getR());
    }

    @Override
    public final void share(Context context, ShareBean bean) {
        try {
            JSONObject jumpJson = new JSONObject();
            jumpJson.put("biz_id", "16");
            jumpJson.put("biz_plugin", "com.velreren.clubhouse");
            JSONObject initParams = new JSONObject();
            initParams.put("tvId", bean.getTvid());
            initParams.put("albumId", bean.getR());
            initParams.put("tvTitle", bean.getTitle());
            JSONObject bizParams = new JSONObject();
            // initParams is nested as a JSON string inside biz_dynamic_params, prefixed with
            // "initParams=", not as a JSON object.
            bizParams.put("biz_dynamic_params", "initParams=" + initParams.toString());
            bizParams.put("biz_params", "bizId=rnchat&componentName=RNChat");
            bizParams.put("biz_sub_id", "101");
            bizParams.put("biz_statistics", "s2=iqiyi");
            jumpJson.put("biz_params", bizParams);
            ShareLog.log("ShareChatRoom--> ", " jump json is " + jumpJson.toString());
            ActivityRouter.getInstance().start(context, jumpJson.toString());
            // Success (1) is reported once the router start call returns; no later result from the
            // opened page is waited for here.
            ShareReporter.reportShareWithBlock(bean, 1, "chatroom", "");
        } catch (JSONException e) {
            ShareReporter.reportShareWithBlock(bean, 2, "chatroom", "json_err:" + e);
            DebugLog.debugException("ShareChatRoom--> ", e);
        }
    }
}
