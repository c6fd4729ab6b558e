/*
 * Default UIDelegate that only stores what callers hand it: an error page view, its click callback
 * and a reload callback, each returned unchanged by the matching getter. setDefaultEmptyPage and
 * setDefaultErrorPageOnclickCallback fill in built-in values for the error page and its click
 * handler. The bottom download tip and share popup hooks do nothing here. destroy drops the error
 * page and click callback, so a later getErrorPage returns null until one of the setters runs
 * again.
 */
package com.iqiyi.webcontainer.dependent.impl;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import web.timing.ShareCallback;

import app.display.DensityUtils;

import com.iqiyi.webcontainer.dependent.UIDelegate;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.webcore.utils.WebColorUtil;
import com.iqiyi.webview.widget.WebEmptyView;

/**
 * QYWebviewCore 依赖资源默认实现类
 */
public class CommonUIDelegateImpl implements UIDelegate{

    public View errorPage = null;
    public ErrorPageOnclickCallback errorPageOnclickCallback = null;
    public QYWebviewCorePanel.UIReloadCallback uiReloadCallback = null;

    /**
     * One shared no-op handler per delegate, reused each time setDefaultErrorPageOnclickCallback
     * runs rather than allocating a new one.
     */
    public final DefaultErrorPageOnclickCallback defaultErrorPageOnclickCallback = new DefaultErrorPageOnclickCallback();

    @Override
    public View getErrorPage() {
        return errorPage;
    }

    @Override
    public void setErrorPage(View view) {
        errorPage = view;
    }

    @Override
    public void setErrorPageOnclickCallback(ErrorPageOnclickCallback callback) {
        errorPageOnclickCallback = callback;
    }

    @Override
    public void setUIReloadCallback(QYWebviewCorePanel.UIReloadCallback callback) {
        uiReloadCallback = callback;
    }

    @Override
    public ErrorPageOnclickCallback getErrorPageOnclickCallback() {
        return errorPageOnclickCallback;
    }

    @Override
    public QYWebviewCorePanel.UIReloadCallback getUIReloadCallback() {
        return uiReloadCallback;
    }

    /**
     * Intentionally empty: this delegate ignores the download tip view it is given.
     */
    @Override
    public void seBottomDownloadUI(View downloadTip) {

    }

    @Override
    public ShareCallback createSharePopWindow(QYWebviewCorePanel panel){

        // Callers get no share popup from this delegate and must handle the null.
        return null;

    }

    @Override
    public void destroy() {
        // Releases the view and its click handler; uiReloadCallback is not touched here and keeps
        // whatever was last set.
        errorPage = null;
        errorPageOnclickCallback = null;
    }

    /**
     * 设置默认错误页面
     */
    public void setDefaultEmptyPage(Context mContext) {

        // Replaces any error page set earlier; the new view starts GONE so it stays hidden until
        // someone makes it visible.
        errorPage = new WebEmptyView(mContext);
        errorPage.setBackgroundColor(WebColorUtil.getThemeBackgroundColor(mContext));
        errorPage.setVisibility(View.GONE);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

        // The 140dp top padding pushes the empty-state content down from the top of the full-size
        // page.
        errorPage.setPadding(0, DensityUtils.dpToPx(140.0F), 0, 0);

        // The RelativeLayout and WebEmptyView casts require the view built above to be of those
        // types, otherwise they throw ClassCastException at runtime.
        errorPage.setLayoutParams(lp);
        ((RelativeLayout)errorPage).setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        ((WebEmptyView)errorPage).setDefaultImageView();
    }


    /**
     * 设置默认错误页面点击事件处理
     */
    public void setDefaultErrorPageOnclickCallback() {

        errorPageOnclickCallback = defaultErrorPageOnclickCallback;
    }

}
