/*
 * Implements the four route callback hooks by writing one debug log line with the deep link URL in
 * each. It changes no routing state.
 */
package org.velreren.video.router.callback;

import android.content.Context;

import androidx.annotation.Keep;

import app.router2.RouterLog;

@Keep
public class SimpleRouteCallBack implements IRouteCallBack {
    @Override
    public void beforeOpen(Context context, String deepBizUrl) {
        RouterLog.logDebug("SimpleRouteCallBack ->beforeOpen:%s", deepBizUrl);
    }

    @Override
    public void notFound(Context context, String deepBizUrl) {
        RouterLog.logDebug("SimpleRouteCallBack ->not found:%s",deepBizUrl);
    }

    @Override
    public void error(Context context, String deepBizUrl, Throwable exp) {
        // Only the URL goes into the message; the Throwable passed in is not logged.
        RouterLog.logDebug("SimpleRouteCallBack ->error:%s",deepBizUrl);
    }

    @Override
    public void afterOpen(Context context, String deepBizUrl) {
        RouterLog.logDebug("SimpleRouteCallBack ->afterOpen:%s",deepBizUrl);
    }
}
