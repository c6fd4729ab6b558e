/*
 * Adds a clickable rule title to the web container's navigation bar whenever a page finishes
 * loading. It reads the "rulename" query parameter from the finished URL. When the parameter is
 * present, a text view with that name is put into a right-aligned holder that is created the first
 * time and reused afterwards. When it is missing or empty, the holder is cleared. Tapping the text
 * runs a JavaScript cashier-rule function in the current web panel.
 */
package com.iqiyi.nadouai.comp.webview.view;

import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.webcontainer.view.QYWebWndClassImpleAll;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webview.webcore.utils.WebColorUtil;
import com.velreren.baselib.utils.StringUtils;

import debug.DebugLog;

public class QyltWebWndClassImpleAll extends QYWebWndClassImpleAll {
    public final static String CLASS_NAME = "QyltWebWndClassImpleAll";
    public final static String TAG = CLASS_NAME;
    /**
     * Created on the first page that has a rule name, added once to the navigation bar, then
     * reused across pages.
     */
    private ViewGroup mRightView;
    /**
     * Set to true the first time a rule title is shown; nothing in this class resets it.
     */
    private boolean isAddTitle;

    @Override
    public void onPageFinished(QYWebviewCorePanel view, WebView web, String url) {
        super.onPageFinished(view, web, url);
        DebugLog.infoFormat(TAG, "onPageFinished#url:", url);
        addRuleSubTitle(url);
    }

    private void addRuleSubTitle(String url) {
        String ruleName = null;
        // Uri.parse throws on a null URL; the catch leaves ruleName null, so the title is cleared
        // rather than shown.
        try {
            Uri uri = Uri.parse(url);
            ruleName = uri.getQueryParameter("rulename");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mContainer != null) {
            // A null or empty rule name takes the else branch, which empties the holder but keeps
            // it attached to the navigation bar.
            if (!StringUtils.isEmpty(ruleName)) {
                if (mRightView == null) {
                    mRightView = new RelativeLayout(mContainer);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Places the holder at the end of the bar and centers it vertically.
                    params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                    mRightView.setLayoutParams(params);
                    mContainer.navigationBar.addView(mRightView);
                }
                isAddTitle = true;
                // A new text view is made on every finished page; removeAllViews below drops the
                // previous one, so at most one title is shown.
                TextView textView = new TextView(mContainer);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                textView.setTextColor(WebColorUtil.getThemeTextColor(mContainer));
                // Adds 20 pixels of right padding to keep the text off the bar's edge.
                textView.setPadding(0, 0, 20, 0);
                textView.setText(ruleName);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContainer != null && mContainer.webPanel != null) {
                            // The try/catch inside the script stops a page without
                            // window.h5liteiqiyi from raising a script error.
                            mContainer.webPanel.loadUrl("javascript:try{window.h5liteiqiyi.cashierRuleOpen();}catch(e){}");
                        }
                    }
                });

                mRightView.removeAllViews();
                mRightView.addView(textView);
            } else {
                if (mRightView != null) {
                    mRightView.removeAllViews();
                }
            }
        }
    }

}
