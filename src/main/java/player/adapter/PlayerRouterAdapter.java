/*
 * Connects the player SDK's routing interface to ActivityRouter and the player module. Pages open
 * from a URI string, optionally with extras, or from a JSON registration token. URLs open in the
 * player's web view. No state is held.
 */
package player.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.adapter.IRouterAdapter;

import org.json.JSONObject;
import org.velreren.video.module.api.player.IPlayerApi;
import org.velreren.video.module.v2.ModuleManager;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public final class PlayerRouterAdapter implements IRouterAdapter {

    @Override
    public final void doStartActivityWithExtras(@NonNull Context context, @NonNull String uriString, Bundle extras) {
        QYIntent intent = new QYIntent(uriString);
        intent.setExtras(extras);

        ActivityRouter.getInstance().start(context, intent);
    }

    @Override
    public final void startWidthRegistration(@NonNull Context context, @NonNull String uriString) {
        ActivityRouter.getInstance().start(context, uriString);
    }

    @Override
    public final void startWidthRegistration(@NonNull Context context, @NonNull JSONObject jtoken) {
        // The JSON object is serialized and passed to the same string-based start used by the
        // overload above.
        ActivityRouter.getInstance().start(context, jtoken.toString());
    }

    @Override
    public final void openWebViewContainerInternal(Context mContext, String url) {
        // An empty or null URL does nothing. Otherwise the player module opens the web view with
        // its title hidden.
        if (!TextUtils.isEmpty(url)) {
            IPlayerApi playerApi = ModuleManager.getModule("player", IPlayerApi.class);
            Bundle webExBean = new Bundle();
            webExBean.putBoolean("show_title", false);
            webExBean.putString("url", url);
            playerApi.openWebview(webExBean, mContext);
        }
    }

}
