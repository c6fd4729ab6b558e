/*
 * A router-registered variant of the common web view. After the parent's onCreate builds the
 * layout, it hides the outer layout, progress bar and header, makes the panel and webview
 * backgrounds transparent, and turns off scrolling.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.iqiyi.webview.baseline.activity.BaseLineWebActivity;

import org.velreren.video.router.annotation.RouterMap;

@RouterMap(registry = "100_205", value = "iqiyi://router/common_webview_transparent")
public class TransparentCommonWebView extends CommonWebView {


    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        BaseLineWebActivity.setNavigationStyle(this, 16, false, 0);
        // Each view is touched only when it is non-null, so a missing one is skipped instead of
        // failing.
        if(outerLayout!=null){
            outerLayout.setVisibility(View.GONE);
        }
        if(webPanel!=null){
            webPanel.setBackgroundColor(Color.TRANSPARENT);
            if(webPanel.getWebview()!=null){
                webPanel.getWebview().setBackgroundColor(Color.TRANSPARENT);
                webPanel.getWebview().setScrollEnable(false);
            }
            if(webPanel.getProgressBar()!=null){
                webPanel.getProgressBar().setVisibility(View.GONE);
            }
            if(webPanel.getHeadView()!=null){
                webPanel.getHeadView().setVisibility(View.GONE);
            }
        }

    }

}
