package com.iqiyi.webcontainer.interactive;

import android.content.Context;

import com.iqiyi.webview.widget.WebNavigation;

/**
 * The title bar of the web container (QYWebContainer.createNavigationBar): the web page's
 * WebNavigation; subclasses lay out their own bar (tablet, app pages).
 */
public class QYWebCustomNav extends WebNavigation {

    public QYWebCustomNav(Context context) {
        super(context);
    }
}
