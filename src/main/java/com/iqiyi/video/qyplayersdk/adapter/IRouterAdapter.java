/*
 * Every entry takes a Context plus a target given as a uri string, a url or a JSONObject token.
 * Only doStartActivityWithExtras also carries a Bundle of extras.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import android.content.Context;
import android.os.Bundle;
import org.json.JSONObject;

/**
 * The pages the player opens through the app router.
 */
public interface IRouterAdapter {

    void doStartActivityWithExtras(Context context, String uriString, Bundle extras);

    void startWidthRegistration(Context context, String uriString);

    void startWidthRegistration(Context context, JSONObject jtoken);

    void openWebViewContainerInternal(Context context, String url);
}
