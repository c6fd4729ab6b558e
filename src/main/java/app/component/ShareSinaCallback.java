/*
 * One object serves three roles around a single target. As a Producer it returns the target for
 * any request. As a player request callback, onFail treats the target as a LiveTipMaskLayer. As a
 * Sina SDK listener, the target must be the ShareSinaActivity that starts sharing once
 * initialization finishes.
 */
package app.component;

import com.velreren.share.wrapper.ShareSinaActivity;
import com.sina.weibo.sdk.openapi.SdkListener;

import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;

import app.player4.ArgChecker;
import player.livereserve.LiveTipMaskLayer;
import share.log.ShareLog;

public final class ShareSinaCallback implements Producer, IPlayerRequestCallBack, SdkListener {

    public final Object target;

    public ShareSinaCallback(Object t) {
        this.target = t;
    }

    @Override
    public Object produce(ResourceRequest resourceRequest) {
        return this.target;
    }

    /**
     * Casting the target throws ClassCastException if it is not a LiveTipMaskLayer, and
     * NullPointerException if it is null.
     */
    public void onFail(int code, Object data) {
        ((LiveTipMaskLayer) this.target).getClass();
    }

    public void onInitFailure(Exception e) {
        ShareLog.log("ShareSinaferActivity: ", "init sina fail");
        // ArgChecker.debugEnabled acts as a once-only flag shared with onInitSuccess. Whichever
        // init callback arrives first starts loadImageAndShare, and every later call does nothing
        // while the flag stays true.
        if (!ArgChecker.debugEnabled) {
            ArgChecker.debugEnabled = true;
            ShareSinaActivity context = (ShareSinaActivity)this.target;
            context.loadImageAndShare(context, context.shareBean);
        }

    }

    public void onInitSuccess() {
        ShareLog.log("ShareSinaferActivity: ", "init sina success");
        // Same guarded path as onInitFailure, so success and failure both start the share, but at
        // most once between them.
        if (!ArgChecker.debugEnabled) {
            ArgChecker.debugEnabled = true;
            ShareSinaActivity context = (ShareSinaActivity)this.target;
            context.loadImageAndShare(context, context.shareBean);
        }

    }

    public void onSuccess(int code, Object data) {

    }
}
