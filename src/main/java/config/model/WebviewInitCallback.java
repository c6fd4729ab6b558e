/*
 * On-demand WebView initializer callback: when invoked, it logs and asks the task registry to
 * schedule the main-app WebView init task with a delay of 1000.
 */
package config.model;

import com.iqiyi.nadouai.R;

import app.webview.WebViewOnDemandInitializer;
import debug.DebugLog;
import taskmanager.TaskConfig;

/**
 * WebView 按需初始化时，延迟调度 WebView 初始化任务
 */
public final class WebviewInitCallback implements WebViewOnDemandInitializer.Initializer {
    @Override
    public void initialize() {
        DebugLog.debug("WebviewInitTask", "WebView on-demand initializer is running task from WebkitInitTask.");
        TaskConfig.Registry.INSTANCE.schedule(R.id.task_main_app_init_webview, 1000);
    }
}
