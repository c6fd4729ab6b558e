/*
 * Represents a plugin APK shipped inside the app's assets, so it never goes through downloading.
 * The original state and every download-related transition are sent to switchToDownloadedState,
 * which normalizes pluginPath to an asset URL and installs a BuiltInDownloadedState. Each state
 * switch replaces mPluginState first and then tells the registered observer, if there is one.
 */
package org.velreren.video.module.plugincenter.exbean;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONObject;
import org.velreren.video.module.plugincenter.exbean.download.PluginDownloadObject;
import org.velreren.video.module.plugincenter.exbean.state.DownloadedState;
import org.velreren.video.module.plugincenter.exbean.state.InstallFailedState;

/**
 * @Description: 用于 pluginapp 下插件
 */
public class BuiltInInstance extends OnLineInstance {

    private static final String BUILTIN_PLUGIN_DIR = "pluginapp";

    private static final String ASSETS_PREFIX = "file:///android_asset";

    private void fixPluginPath() {
        if (TextUtils.isEmpty(pluginPath)) {
            //如果没有plugin 地址, 则认为在pluginapp 目录下面
            if (!TextUtils.isEmpty(packageName)) {
                pluginPath = ASSETS_PREFIX + "/" + BUILTIN_PLUGIN_DIR + "/" + packageName + ".apk";
            }
        } else {
            if (!pluginPath.startsWith(ASSETS_PREFIX)) {
                String p = pluginPath.startsWith("/") ? pluginPath.substring(1) : pluginPath;
                pluginPath = ASSETS_PREFIX + "/" + p;
            }
        }
    }

    public BuiltInInstance(CertainPlugin certainPlugin, JSONObject json) {
        super(certainPlugin, json);
        // Runs after the superclass constructor, so it sees the pluginPath and packageName that
        // constructor set.
        fixPluginPath();
    }

    //跳过下载
    @Override
    public void switchToOriginalState(String message) {
        switchToDownloadedState(message, null);
    }

    // 直接从安装开始
    @Override
    public void switchToDownloadedState(String message, PluginDownloadObject downloadObject) {
        //确保地址正确
        fixPluginPath();
        // The downloadObject argument is ignored; the state is replaced before the observer is
        // called, so the observer reads the new state.
        mPluginState = new BuiltInDownloadedState(this, message);
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }

    //直接安装失败
    @Override
    public void switchToInstallFailedState(String message) {
        mPluginState = new BuiltInInstallFailedState(this, message);
        if (mPluginObserver != null) {
            mPluginObserver.onPluginStateChanged(this);
        }
    }


    @Override
    public boolean canOffLine(String message) {
        // Built-in instances report false for every message.
        return false;
    }

    //内置插件下载无意义，操作转为安装
    @Override
    public void switchToDownloadingState(String message, @NonNull PluginDownloadObject downloadObject) {
        switchToDownloadedState(message, null);
    }

    //内置插件下载无意义，操作转为安装
    @Override
    public void switchToDownloadPausedState(String message, @NonNull PluginDownloadObject downloadObject) {
        switchToDownloadedState(message, null);
    }

    //内置插件下载无意义，操作转为安装
    @Override
    public void switchToDownloadFailedState(String message, @NonNull PluginDownloadObject downloadObject) {
        switchToDownloadedState(message, null);
    }

    /**
     * 下载后状态-- 同时也是默认初始状态
     */
    public static class BuiltInDownloadedState extends DownloadedState {
        public BuiltInDownloadedState(OnLineInstance onLineInstance, String message) {
            super(onLineInstance, message);
        }

        @Override
        public boolean onRestore() {
            // Returns false whatever the stored state.
            return false;
        }

        /**
         * 下载后需要立马发起安装插件注册
         */
        @Override
        public int canInstallExt(String message) {
            // Returns 1 for every message instead of deferring to DownloadedState.
            return 1;
        }
    }

    /**
     * 安装失败
     */
    public static class BuiltInInstallFailedState extends InstallFailedState {
        public BuiltInInstallFailedState(OnLineInstance onLineInstance, String message) {
            super(onLineInstance, message);
        }

        @Override
        public boolean canDownload(String message) {
            // Refuses download for every message, while canInstallExt still returns 1.
            return false;
        }

        @Override
        public int canInstallExt(String message) {
            return 1;
        }
    }
}
