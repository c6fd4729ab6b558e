/*
 * Defines the contract the host app implements to give the container configuration values, URL
 * policy checks, cache reads, media and share features and location-permission callbacks.
 * DelegateUtil holds one implementation and forwards getNetWorkApnType, getDownloadRemindInterval
 * and initUserAgent to it. SaveBitmap2Album calls saveBitmap2Album once permission handling
 * passes, and ShareWindow calls createSharePopWindow only when the UI delegate yields nothing.
 */
package com.iqiyi.webcontainer.dependent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.webdownload.AdDownloadInfo;

import com.iqiyi.webcontainer.interactive.INewBaseWebViewClient;
import com.iqiyi.webcontainer.interactive.QYWebContainer;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

import web.timing.ShareCallback;

public interface QYWebDependentDelegate {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setIsImmersionTitleBar(QYWebContainer qyWebContainer);

    int getWebviewOptimizel(Context mContext);

    String getTauthcookieSwitch(Context mContext);

    int getAddImgSuffixFlag(Context mContext);

    int getRes4gDownloadFlag(Context mContext);

    int getLazyShowInterval(Context mContext);

    String getTauthCookie();

    INewBaseWebViewClient getIBaseWebViewClient();

    String getNetWorkApnType(Context context);

    String getCloudControlLoadUrl();

    String addParams(String url);

    int getHideProgressSec(Context mContext);

    // 是否可以启动第三方APP
    boolean isURLCanStartThridAPP(String url);

    boolean isInSpecialAPIInvokeHostWhiteList(String API, String host);

    /**
     * The two isInAPIInvokeBlackList overloads differ only in whether an API name is given along
     * with the url.
     */
    boolean isInAPIInvokeBlackList(String url, String API);

    boolean isInAPIInvokeBlackList(String url);

    boolean isInAPIInvokeWhiteList(String url);

    String initUserAgent();


    void destroy();

    boolean isConvertWebToNativeVedio();

    boolean isURLOfflineCache(String url);

    /**
     * Returns raw bytes for a url; pairs with isURLOfflineCache, which answers a yes-or-no
     * question about the same url.
     */
    byte[] readOfflineCacheBuffer(String url);

    boolean loadNativeVedio(Activity activity, String url);


    void saveBitmap2Album(String url);

    /**
     * ShareWindow uses this result when the UI delegate is absent or returns null.
     */
    ShareCallback createSharePopWindow(QYWebviewCorePanel mQYWebCorePanel);

    String getDownloadRemindInterval(Context context);

    AdDownloadInfo getBottomDownloadStyle();

    void setBottomDownloadStyle();

    int getNavBackgroundColor();

    void setNavBackgroundColor(int color);


    /**
     * Getter and setter pair that lets a location-permission callback be stored on and read back
     * from the delegate.
     */
    LocationPermissionCallback getLocationPermissionCallback();

    void setLocationPermissionCallback(LocationPermissionCallback callback);

}
