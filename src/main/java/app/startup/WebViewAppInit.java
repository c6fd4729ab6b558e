/*
 * Initialization handler for the WebView process: after two debug log lines, initializeApp reads a
 * static field of WebviewInitTask so that class is initialized, then hands the base class's
 * application to the WebView task registrar. The read comes before the registration call, so the
 * class is already initialized when registerTasks runs.
 */
package app.startup;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.nadouai.VideoApplication;

import config.model.WebviewInitTask;

import debug.DebugLog;

/**
 * WebView 进程初始化处理器
 * 管理 WebView 相关功能的初始化
 */
@StabilityInferred(parameters = 0)
public final class WebViewAppInit extends BaseApplicationCallbacks {

    public WebViewAppInit(VideoApplication application) {
        super(application);
    }

    @Override
    public void initializeApp() {

        DebugLog.debug("WebviewApplication", "初始化 WebView 进程");
        DebugLog.debug("WebviewApplication", "执行 WebView 进程初始化逻辑");

        // 读取静态字段以触发 WebviewInitTask 类初始化
        int v = WebviewInitTask.STABILITY;
        // 注册 WebView 相关初始化任务
        WebviewInitTask.WebviewTaskRegistrar.registerTasks(getApplication());
    }

}
