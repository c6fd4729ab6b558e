/*
 * Reacts to routing from TransferActivity. A launch pingback with code 7 is recorded before a
 * route opens. A routing error or unknown route sends the user home and finishes the activity,
 * tagged error or notFound. Each override runs the superclass handling first.
 */
package app.player2;

import android.content.Context;

import app.startup2.AppLaunchPingback;

import com.iqiyi.nadouai.video.activity.TransferActivity;

import org.velreren.video.router.callback.SimpleRouteCallBack;

public final class TransferRouteCallback extends SimpleRouteCallBack {
    public final TransferActivity activity;

    public TransferRouteCallback(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeOpen(Context context, String str) {
        super.beforeOpen(context, str);
        AppLaunchPingback.recordLaunch(7);
    }

    @Override
    public void error(Context context, String str, Throwable th) {
        super.error(context, str, th);
        int i = TransferActivity.DEFAULT_JUMP_TYPE;
        this.activity.launchHomeAndFinish("error");
    }

    @Override
    public void notFound(Context context, String str) {
        super.notFound(context, str);
        int i = TransferActivity.DEFAULT_JUMP_TYPE;
        this.activity.launchHomeAndFinish("notFound");
    }
}
