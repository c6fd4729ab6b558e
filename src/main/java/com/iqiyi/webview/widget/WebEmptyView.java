package com.iqiyi.webview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The error page of the common web container. When the failure is a network error its tip can
 * be clicked (TipsClickListener), e.g. to open the network-help page.
 */
public class WebEmptyView extends WebErrorView {

    public interface TipsClickListener {
        void onTipsClick();
    }

    private boolean mNetError;
    private TipsClickListener mTipsClickListener;

    public WebEmptyView(Context context) {
        super(context);
    }

    public WebEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNetError(boolean netError) {
        mNetError = netError;
        if (mTipsView != null) {
            mTipsView.setText(getDefaultTips());
        }
    }

    public void setTipsClickListener(TipsClickListener listener) {
        mTipsClickListener = listener;
        if (mTipsView != null) {
            mTipsView.setOnClickListener(listener == null || !mNetError ? null : v -> mTipsClickListener.onTipsClick());
        }
    }

    @Override
    protected CharSequence getDefaultTips() {
        return mNetError ? "网络未连接，查看解决方法" : super.getDefaultTips();
    }
}
