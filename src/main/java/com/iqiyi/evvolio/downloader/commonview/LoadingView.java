/*
 * Holds the root view, circular loading animation, image and text of a loading panel as public
 * fields, with LOAD_STATE listing its display states from INIT to TIP.
 */
package com.iqiyi.evvolio.downloader.commonview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.velreren.basecore.widget.CircleLoadingView;

public final class LoadingView {
    public View rootView;
    public CircleLoadingView loadingAnimView;
    public ImageView imageView;
    public TextView textView;

    public enum LOAD_STATE {
        INIT,
        LOADING,
        NET_BUSY,
        NET_ERROR,
        UNKNOWN_ERROR,
        COMPLETE,
        EMPTY_DATA,//网络数据为空
        TIP,//普通提示
    }
}
