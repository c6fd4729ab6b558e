/*
 * Facade for a plugin that has its own context: it requires a non-null plugin context and makes
 * the plugin's application context the global and QyContext context. It loads libraries
 * synchronously on the calling thread during initialization.
 */
package org.teldetix.video.facade;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.QyContext;

public final class PluginCooperativeApp extends BaseIQYApp {
    
    public Context pluginAppContext;
    
    public PluginCooperativeApp(final IQPlayerInitConfig initConfig) {
        super(initConfig);
    }
    
    @Override
    public void attachContext(Context hostContext, Context pluginContext) {
        if (pluginContext == null) {
            throw new NullPointerException("cooperation type is plugin, pluginContext can not be null");
        }
        appContext = hostContext.getApplicationContext();
        pluginAppContext = pluginContext.getApplicationContext();
        PlayerGlobalStatus.playerGlobalContext = pluginAppContext;
        QyContext.bindContext(PlayerGlobalStatus.playerGlobalContext);
    }
    
    @Override
    public void configureLocalSo() {
        // The base initAppForQiyi replaces the global context with the host's after attachContext,
        // so the context is taken back from QyContext here before libraries are loaded.
        PlayerGlobalStatus.playerGlobalContext = QyContext.getAppContext();
        super.configureLocalSo();
        // loadLibs runs on the caller's thread; because run is not used, DLController's init lock,
        // the wake-up signals and the timing report are skipped.
        new LibLoadThread(PlayerGlobalStatus.playerGlobalContext, initConfig.isOnlyUseSimpleCore(), false, false).loadLibs();
    }
    
    @Override
    public Context getContext() {
        return pluginAppContext;
    }
    
    @Override
    public LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            // Clones the host's inflater onto the plugin context, so views are inflated with the
            // plugin context.
            layoutInflater = LayoutInflater.from(appContext).cloneInContext(pluginAppContext);
        }
        return layoutInflater;
    }
    
    @Override
    public boolean isPlugin() {
        return true;
    }
    
    @Override
    public void reLoadPlayerSo(int playerID) {
    }
    
    @Override
    public void initAppForQiyi(@NonNull Context hostContext, Context pluginContext, int forWho) {
        super.initAppForQiyi(hostContext, pluginContext, forWho);
        setHostMode(false);
        JobManagerUtils.init();
    }
}
