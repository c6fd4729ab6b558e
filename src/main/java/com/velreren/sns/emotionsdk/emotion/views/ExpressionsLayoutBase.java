/*
 * Base for expression panels. Each constructor calls initViews, which inflates the subclass layout
 * (themed by customTheme) into this view and wires the empty, loading and click handling.
 * Subclasses supply getLayoutId and override initData, which here only switches the empty view on
 * a null group. Expression clicks go through innerListener, which forwards to the listener set by
 * setEmojiconMenuListener. When the host callback gives a non-empty ce, it also sends a click
 * report with the expression id and order.
 */
package com.velreren.sns.emotionsdk.emotion.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import app.theme4.ThemedResources;
import app.state4.IndexState;
import cache.ExpressionCacheListener;
import network2.NetworkTypeUtils;
import debug.DebugLog;

import com.velreren.sns.emotionsdk.R;
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionEntity;
import com.velreren.sns.emotionsdk.emotion.entity.ExpressionList;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.basecore.widget.EmptyView;

@Keep
public abstract class ExpressionsLayoutBase extends RelativeLayout {

    private View mRootView;

    private View mEmptyLayout;

    private View mLoadingView;

    protected IndexState builder;

    protected String customTheme;

    protected ExpressionLayoutListener innerListener;

    protected ExpressionCacheListener emotionCallback;

    protected ExpressionLayoutListener outListener;

    // callback给用户提供反馈，可以在方法中手动更新UI
    protected Expressions.Callback mCallback;

    public ExpressionsLayoutBase(Context context) {
        super(context);
        // initViews is overridable and runs from every constructor, so a subclass override runs
        // before that subclass's field initializers.
        initViews(context);
    }

    public ExpressionsLayoutBase(Context context, String theme) {
        super(context);
        // customTheme must be set before initViews because inflation reads it; the AttributeSet
        // constructors leave it null.
        customTheme = theme;
        initViews(context);
    }

    public ExpressionsLayoutBase(Context context, String theme, IndexState builder) {
        super(context);
        customTheme = theme;
        this.builder = builder;
        initViews(context);
    }

    @SuppressLint("NewApi")
    public ExpressionsLayoutBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public ExpressionsLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public void setUICallback(Expressions.Callback callback) {
        // Expressions sets this on the network path; the empty view's retry button passes it back
        // into getData.
        mCallback = callback;
    }

    public abstract int getLayoutId();

    public void renderTheme() {

    }

    public void initViews(Context context) {
        // getEmptyLayout and getLoadingView search the inflated hierarchy, so they must follow
        // inflation.
        mRootView = ThemedResources.inflateThemedView(customTheme, this, getLayoutId());
        getEmptyLayout();
        getLoadingView();
        innerListener = new ExpressionLayoutListener() {

            @Override
            public void onExpressionClicked(ExpressionEntity entity) {
                if (outListener != null) {
                    outListener.onExpressionClicked(entity);
                }
                Expressions.IHostMessageCallback callback = Expressions.getInstance().getHostMessageCallback();
                if (null != callback && null != entity) {
                    String ce = callback.getCe();
                    if (!TextUtils.isEmpty(ce)) {
                        // Report keys are written into whatever map getExtraParams returns; a
                        // fresh map is used only when it returns null.
                        Map<String, String> params = callback.getExtraParams();
                        if (null == params) {
                            params = new HashMap<>();
                        }
                        params.put("ce", ce);
                        params.put("r", entity.getExpressionId());
                        params.put("position", String.valueOf(entity.getExpressionOrder()));
                        String seat = "click_emoji";
                        if (!TextUtils.isEmpty(callback.getRseat())){
                            seat = callback.getRseat();
                        }
                        // The report fires only with a host callback, a non-null entity and a
                        // non-empty ce, after outListener has already been told.
                        PingbackMaker.act("20",callback.getRpage(), callback.getBlock(),seat,params).send();
                        DebugLog.debugFormat("ExpressionsLayout", " send emotion click: ce : ", callback.getCe(), "position:", entity.getExpressionOrder());
                    }
                }
            }

            @Override // delete expreession
            public void onDeleteImageClicked() {
                if (outListener != null) {
                    outListener.onDeleteImageClicked();
                }
            }
        };
    }

    public View getEmptyLayout() {
        // The view is looked up once; a missing view leaves the field null and is searched for
        // again on the next call, as in getLoadingView.
        if (mEmptyLayout == null) {
            View stub = findViewById(R.id.empty_layout);
            mEmptyLayout = stub;
            if (stub instanceof EmptyView) {
                EmptyView view = (EmptyView) mEmptyLayout;
                // The flag passed is whether the network is disconnected, read once when the view
                // is first found; the retry button restarts the full load for this panel.
                view.showDefaultErrorWithAnimation(!NetworkTypeUtils.isNetworkConnected(getContext()));
                view.setOnButtonClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Expressions.getInstance().getData(ExpressionsLayoutBase.this, mCallback);
                    }
                });
            }
        }
        return mEmptyLayout;
    }

    public View getLoadingView() {
        if (mLoadingView == null) {
            View loading = findViewById(R.id.loading_layout);
            if (loading != null) {
                mLoadingView = loading;
            }
        }
        return mLoadingView;
    }

    public void setEmotionCallback(ExpressionCacheListener emotionCallback) {

    }

    public boolean initData(ExpressionList group) {
        return initData(group, null);
    }

    public boolean initData(ExpressionList group, ExpressionCacheListener holder) {
        if (group == null) {
            // null group means no data
            showEmptyView(true);
            // Returning false tells subclasses to keep their content hidden.
            return false;
        } else {
            showEmptyView(false);
            return true;
        }
    }

    public void setEmojiconMenuListener(ExpressionsLayoutBase.ExpressionLayoutListener listener) {
        this.outListener = listener;
    }

    public void showLoadingView(boolean show) {
        // This is a no-op when the layout has no loading_layout view.
        if (null != mLoadingView) {
            mLoadingView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void showEmptyView(boolean show) {
        // Showing the empty view also hides loading; hiding it leaves loading as it is.
        if (show) {
            showLoadingView(false);
        }
        if (null != mEmptyLayout) {
            mEmptyLayout.setVisibility(show ? VISIBLE : GONE);
        }
    }

    // 点击或删除表情
    @Keep
    public interface ExpressionLayoutListener {
        void onExpressionClicked(ExpressionEntity expression);

        void onDeleteImageClicked();
    }

}
