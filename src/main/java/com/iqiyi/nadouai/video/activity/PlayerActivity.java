/*
 * Hosts a full-screen video player page. onCreate builds a SwipeManager wired to an edge view over
 * the user-space side container and to a back callback, then adds a MainVideoFragment to the
 * content container with the launching intent's extras as its arguments. A back press goes first
 * to an open edge view, then to the fragment, then to a view-level swipe-back through the manager.
 * Only when there is no manager does it fall back to the default behaviour. The manager is handed
 * to other views through getSwipeState and is torn down in onDestroy, so every use of it must
 * allow for null.
 */
package com.iqiyi.nadouai.video.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ui.base.BaseActivity;
import app.player2.AuthCookieCallback;
import app.player2.PlayerSwipeHost;
import debug.DebugLog;
import edge.insets.SystemBarInsets;
import statusbar.StatusBarUtils;
import app.util5.MlKitSupport;

import com.iqiyi.nadouai.R;
import com.iqiyi.nadouai.home.ProfileSwipEdgeView;
import com.iqiyi.nadouai.home.SwipeManager;
import com.iqiyi.nadouai.home.SwipeStateProvider;
import com.iqiyi.nadouai.video.fragment.MainVideoFragment;

import mainscreen.ui.SwipeProviderCallback;
import com.velreren.baselib.edge.SystemBarType;

import org.jetbrains.annotations.Nullable;
import org.velreren.video.router.annotation.RouterMap;

@RouterMap(
        value = "nadouai://router/video_player",
        registry = {"2000_1", "102_108"}
)
public class PlayerActivity extends BaseActivity implements SwipeStateProvider {

    public static final int INITIAL_FLAG = 0;
    // Created in onCreate and given the intent extras as arguments; it is null before that, which
    // is why each use checks it.
    public MainVideoFragment playerFragment;
    // Stays null if the manager's constructor throws in onCreate, and is set back to null in
    // onDestroy; every access checks for null.
    public SwipeManager swipeManager;

    @Override
    public final void onPageCreated() {
    }

    // The order matters here. An open edge view consumes the press first. The fragment then gets a
    // chance through its boolean result. Only after that does the page leave, animated through the
    // manager when there is one.
    @Override
    public final void onBackPressed() {
        // 优先处理边缘视图关闭事件
        if (swipeManager != null && swipeManager.isShown) {
            DebugLog.debug("PlayerActivity", "onBackPressed: closing edge view");
            swipeManager.close();
            return;
        }

        if (playerFragment != null && playerFragment.onBackPressed()) {
            return;
        }

        // 使用 SwipeManager 触发 view 级别的滑动返回动画
        if (swipeManager != null) {
            DebugLog.debug("PlayerActivity", "onBackPressed: triggering view-level swipe back animation");
            SwipeManager manager = swipeManager;
            // Without a back callback the press is swallowed: it is only logged, and neither the
            // animation nor super.onBackPressed runs.
            if (manager.getBackCallback() == null) {
                DebugLog.warn("SwipeManager", "triggerSwipeBackButton: no callback, skip");
            } else {
                DebugLog.debug("SwipeManager", "triggerSwipeBackButton: starting view-level swipe back");
                // Marks a swipe-back as in progress from zero progress before completeSwipeBack,
                // so the manager's state matches an animation that starts at rest.
                manager.isSwipingBack = true;
                manager.swipeBackProgress = 0.0F;
                AuthCookieCallback callback = manager.getBackCallback();
                if (callback != null) {
                    // Casts the callback's wrapped object back to PlayerActivity and sets its
                    // decor view background to colour 0, fully transparent, before the swipe
                    // completes.
                    DebugLog.debug("PlayerActivity", "onSwipeBackStart");
                    ((PlayerActivity) callback.callback).getWindow().getDecorView().setBackgroundColor(0);
                }
                manager.completeSwipeBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards each configuration change to the fragment and tells the manager that the screen
        // size changed, for example after a rotation.
        if (playerFragment != null) {
            playerFragment.handleConfigurationChanged(newConfig);
        }
        // 通知 SwipeManager 屏幕尺寸变化
        if (swipeManager != null) {
            swipeManager.onScreenSizeChanged();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nd_activity_player);

        // 初始化滑动管理器（包含 EdgeView 初始化和 Activity 回调设置）
        try {
            // The whole swipe setup sits in one try block. If a step throws, the error is only
            // logged and the page still loads. The manager is then null if its constructor failed,
            // or set but missing its edge view or back callback if a later step failed.
            PlayerSwipeHost swipeHost = new PlayerSwipeHost(this);
            swipeManager = new SwipeManager(swipeHost);
            FrameLayout userSpaceContainer = (FrameLayout) findViewById(R.id.user_space_side_container);
            // The edge view gets the side container, the manager and a provider callback built
            // around the manager. The manager in turn holds the edge view in edgeView, so each
            // side refers to the other.
            ProfileSwipEdgeView edgeView = new ProfileSwipEdgeView(this, userSpaceContainer,
                    swipeManager, new SwipeProviderCallback(swipeManager));
            swipeManager.edgeView = edgeView;
            DebugLog.debug("SwipeManager", "setEdgeView: " + edgeView);
            // The back callback wraps this activity; onBackPressed later casts that wrapped object
            // back to PlayerActivity.
            AuthCookieCallback swipeBackCallback = new AuthCookieCallback(this);
            swipeManager.setBackCallback(swipeBackCallback);
            DebugLog.debug("SwipeManager", "setSwipeBackActivityCallback: " + swipeBackCallback);
            DebugLog.debug("PlayerActivity", "SwipeManager initialized successfully");
        } catch (Exception e) {
            DebugLog.error("PlayerActivity", "Failed to initialize SwipeManager: " + e.getMessage());
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The bundle that becomes the fragment's arguments first loses "reg_key" and gains the
        // second-page flag. When there are no extras, the fragment gets no arguments at all.
        if (bundle != null) {
            bundle.remove("reg_key");
            // Mark as second page
            bundle.putBoolean("is_second_page", true);
        }

        playerFragment = new MainVideoFragment();
        if (bundle != null) {
            playerFragment.setArguments(bundle);
        }

        ft.add(R.id.main_content_container, playerFragment);
        // commit() schedules the transaction, so the fragment is not yet attached when onCreate
        // returns.
        ft.commit();

        // 为底部手势区域适配导航栏
        View swipeInterceptLayout = findViewById(R.id.swipe_intercept_layout);
        // Applies navigation-bar insets to the bottom swipe-interception layout.
        SystemBarInsets.applySystemBarInsets(swipeInterceptLayout, SystemBarType.NAVIGATION_BAR);
    }

    @Override
    public final void onDestroy() {
        // 清理滑动管理器
        if (swipeManager != null) {
            // Releases the edge view and clears both references set in onCreate before dropping
            // the manager. All of this runs before super.onDestroy.
            ProfileSwipEdgeView edgeView = swipeManager.edgeView;
            if (edgeView != null) {
                edgeView.release();
            }
            swipeManager.edgeView = null;
            swipeManager.setBackCallback(null);
            swipeManager = null;
        }
        super.onDestroy();
        // The status-bar helper is destroyed only when the same support check used in onResume
        // passes.
        if (MlKitSupport.isSdkSupported()) {
            StatusBarUtils.with(this).destroy();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each resume reapplies light status-bar content (dark font off) whenever the support
        // check passes.
        if (MlKitSupport.isSdkSupported()) {
            StatusBarUtils.with(this).statusBarDarkFont(false).apply();
        }
    }

    @Override
    public final SwipeManager getSwipeState() {
        // Returns null when setup failed or after onDestroy.
        return swipeManager;
    }

}
