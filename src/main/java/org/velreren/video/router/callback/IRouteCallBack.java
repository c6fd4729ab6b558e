package org.velreren.video.router.callback;

import android.content.Context;

/** Told about the steps of one route: before and after the page opens, not found, or failed. */
public interface IRouteCallBack {
    void beforeOpen(Context context, String deepBizUrl);

    void notFound(Context context, String deepBizUrl);

    void error(Context context, String deepBizUrl, Throwable exp);

    void afterOpen(Context context, String deepBizUrl);
}
