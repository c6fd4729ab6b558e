/*
 * Full-page overlay with loading, error and empty panels inflated from one layout; each panel
 * holds a PAG animation, and the error and empty panels also hold a message. The constructor sizes
 * the animations, colors the messages for the day or night theme, and loads one asset per panel,
 * using dark variants at night; any failed load hides only that animation view. Taps on the error
 * panel go to RetryClickListener, which reads retryListener. state starts as LOADING, and
 * onAttachedToWindow plays the loading animation only in that state, while onDetachedFromWindow
 * stops all three animations and frees their caches.
 */
package com.iqiyi.nadouai.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.nadouai.R;

import debug.DebugLog;

import org.libpag.PAGFile;
import org.libpag.PAGView;
import org.velreren.context.theme.ThemeUtils;

import app.display.DensityUtils;

public class PageStateView extends FrameLayout {

    public enum ViewState {
        LOADING, ERROR, EMPTY
    }

    // Views
    public final RelativeLayout loadingLayout;
    public final PAGView loadingView;
    public final RelativeLayout errorLayout;
    public final PAGView errorView;
    public final TextView errorMessageView;
    public final RelativeLayout emptyLayout;
    public final PAGView emptyView;
    public final TextView emptyMessageView;

    /**
     * Public field; in this class only onAttachedToWindow reads it, to decide whether to play the
     * loading animation.
     */
    public ViewState state = ViewState.LOADING;
    /**
     * Read by RetryClickListener on each tap of the error panel.
     */
    public OnRetryListener retryListener;

    public interface OnRetryListener {
    }

    public PageStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with attachToRoot true makes this view the parent, so the findViewById calls
        // below find the panel views.
        LayoutInflater.from(context).inflate(R.layout.nd_page_state_view, this, true);

        loadingLayout = findViewById(R.id.loading_layout);
        loadingView = findViewById(R.id.pag_loading_view);

        errorLayout = findViewById(R.id.error_root_layout);
        errorView = findViewById(R.id.pag_error_view);
        errorMessageView = findViewById(R.id.tv_error_message);

        emptyLayout = findViewById(R.id.empty_root_layout);
        emptyView = findViewById(R.id.pag_empty_view);
        emptyMessageView = findViewById(R.id.tv_empty_message);

        errorLayout.setOnClickListener(new RetryClickListener(this));

        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Error and empty animations take 560/750 of the screen width, e.g. a 1080 px screen gives
        // (int) 806.4 = 806 px squares.
        int pagSize = (int) (560f * screenWidth / 750f);

        if (loadingView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) loadingView.getLayoutParams();
            // The loading spinner stays a fixed 44 dp whatever the screen width.
            lp.width = lp.height = DensityUtils.dpToPxWithContext(getContext(), 44f);

            loadingView.setLayoutParams(lp);
        }

        if (errorView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) errorView.getLayoutParams();
            lp.width = pagSize;
            lp.height = pagSize;
            errorView.setLayoutParams(lp);
        }
        if (emptyView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
            lp.width = pagSize;
            lp.height = pagSize;
            emptyView.setLayoutParams(lp);
        }

        DebugLog.debug("PageStateView", "setupPagViewSize: pagSize=" + pagSize + "px (screen width=" + screenWidth + "px)");

        boolean isDarkMode = ThemeUtils.isAppNightMode(getContext());
        // Half-alpha white on the night theme and half-alpha black on the day theme.
        int textColor = Color.parseColor(isDarkMode ? "#80FFFFFF" : "#80000000");

        if (errorMessageView != null) {
            errorMessageView.setTextColor(textColor);
        }
        if (emptyMessageView != null) {
            emptyMessageView.setTextColor(textColor);
        }

        DebugLog.debug("PageStateView", "updateTextColor: isDarkMode=" + isDarkMode + ", textColor=" + String.format("#%08X", textColor));
        // --- Load Loading Animation ---
        try {
            // 使用 org.libpag.PAGFile 加载PAG文件
            PAGFile pagFile = PAGFile.Load(getContext().getAssets(), "pg_loading.pag");
            if (pagFile != null && loadingView != null) {
                loadingView.setComposition(pagFile);
                loadingView.setRepeatCount(0);
                DebugLog.debug("PageStateView", "Successfully loaded pg_loading.pag file");
            } else {
                DebugLog.error("PageStateView", "Failed to load pg_loading.pag file, pagFile=" + pagFile + ", mPagLoadingView=" + loadingView);
                if (loadingView != null) {
                    // GONE takes the failed animation out of the layout, leaving the rest of the
                    // panel in place.
                    loadingView.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            DebugLog.error("PageStateView", "Error loading loading PAG animation: " + e.getMessage());
            e.printStackTrace();
            if (loadingView != null) {
                loadingView.setVisibility(GONE);
            }
        }

        // --- Load Error Animation ---
        try {
            String fileName;
            // The dark asset is chosen from the theme at construction; a later theme change does
            // not reload it.
            if (ThemeUtils.isAppNightMode(getContext())) {
                fileName = "net_gardanex_dark.pag";
            } else {
                fileName = "net_gardanex.pag";
            }
            PAGFile pagFile = PAGFile.Load(getContext().getAssets(), fileName);
            if (pagFile != null && errorView != null) {
                errorView.setComposition(pagFile);
                errorView.setRepeatCount(0);
                DebugLog.debug("PageStateView", "Successfully loaded " + fileName + " file");
            } else {
                DebugLog.error("PageStateView", "Failed to load " + fileName + " file, pagFile=" + pagFile + ", mPagView=" + errorView);
                if (errorView != null) {
                    errorView.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            DebugLog.error("PageStateView", "Error loading PAG animation: " + e.getMessage());
            e.printStackTrace();
            if (errorView != null) {
                errorView.setVisibility(GONE);
            }
        }

        // --- Load Empty Animation ---
        try {
            String fileName;
            if (ThemeUtils.isAppNightMode(getContext())) {
                fileName = "no_page_content_dark.pag";
            } else {
                fileName = "no_page_content.pag";
            }

            PAGFile pagFile = PAGFile.Load(getContext().getAssets(), fileName);
            if (pagFile != null && emptyView != null) {
                emptyView.setComposition(pagFile);
                emptyView.setRepeatCount(0);
                DebugLog.debug("PageStateView", "Successfully loaded " + fileName + " file");
            } else {
                DebugLog.error("PageStateView", "Failed to load " + fileName + " file, pagFile=" + pagFile + ", mPagEmptyView=" + emptyView);
                if (emptyView != null) {
                    emptyView.setVisibility(GONE);
                }
            }
        } catch (Exception e) {
            DebugLog.error("PageStateView", "Error loading empty PAG animation: " + e.getMessage());
            e.printStackTrace();
            if (emptyView != null) {
                emptyView.setVisibility(GONE);
            }
        }
    }

    public ViewState getCurrentState() {
        return state;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resume animation if it's visible
        if (state == ViewState.LOADING && getVisibility() == VISIBLE) {
            if (loadingView != null) {
                loadingView.play();
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stop animation and free resources
        if (loadingView != null) {
            loadingView.stop();
            loadingView.freeCache();
        }
        if (errorView != null) {
            errorView.stop();
            errorView.freeCache();
        }
        if (emptyView != null) {
            emptyView.stop();
            emptyView.freeCache();
        }
    }

    public void setEmptyMessage(String message) {
        // Null or empty messages are ignored, so the text from the layout stays.
        if (emptyMessageView != null && !TextUtils.isEmpty(message)) {
            emptyMessageView.setText(message);
        }
    }

    public void setErrorMessage(String message) {
        if (errorMessageView != null && !TextUtils.isEmpty(message)) {
            errorMessageView.setText(message);
        }
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.retryListener = listener;
    }
}
