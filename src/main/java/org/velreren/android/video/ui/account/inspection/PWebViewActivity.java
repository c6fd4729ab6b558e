package org.velreren.android.video.ui.account.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.iqiyi.passportsdk.thirdparty.JSSDKWebView;

import psdk.v.PTB;

/**
 * The passport's web page host: a title bar over a JSSDKWebView. Callers hand the page in the
 * extras "H5URL" (address), "H5TITLE" (bar title) and "H5TYPE" (page type); pages that report a
 * result (slide verify, sport merge) close themselves through the web view's JSBRIDGE_CLOSE_PAGE,
 * which sets this activity's result from the request and "inspect_request_type".
 */
public class PWebViewActivity extends Activity implements JSSDKWebView.WebViewCallback {

    /** The H5TYPE read when the intent carries none. */
    public static int defaultType;

    /** The JSSDKWebView's UI callback: the bridge reaches the hosting activity through it. */
    public static final class ActivityUiCallback implements JSSDKWebView.UiCallback {
        public final PWebViewActivity activity;

        public ActivityUiCallback(PWebViewActivity activity) {
            this.activity = activity;
        }
    }

    public TextView titleView;
    public JSSDKWebView webView;
    public int h5Type;

    public static void start(Context context, int type, String url, String title) {
        Intent intent = new Intent(context, PWebViewActivity.class);
        intent.putExtra("H5TYPE", type);
        intent.putExtra("H5URL", url);
        intent.putExtra("H5TITLE", title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        h5Type = intent.getIntExtra("H5TYPE", defaultType);
        String url = intent.getStringExtra("H5URL");
        String title = intent.getStringExtra("H5TITLE");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        PTB titleBar = new PTB(this);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, actionBarHeight()));
        webView = new JSSDKWebView(this);
        webView.uiCallback = new ActivityUiCallback(this);
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        titleView = titleBar.getCenterTv();
        titleView.setText(title);
        titleBar.getLeftBackImgView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    private int actionBarHeight() {
        TypedValue value = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /** The page's own title fills the bar when the caller gave none. */
    @Override
    public void onPageTitle(String title) {
        if (titleView != null && TextUtils.isEmpty(getIntent().getStringExtra("H5TITLE"))) {
            titleView.setText(title);
        }
    }

    /** Back walks the page history first, then closes the page. */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.uiCallback = null;
            webView.destroy();
        }
        super.onDestroy();
    }
}
