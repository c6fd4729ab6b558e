/*
 * Facade for running the player inside the host app: it uses the host application context for
 * getContext and inflation, and starts library loading on a background thread with downloading
 * enabled.
 */
package org.teldetix.video.facade;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import org.teldetix.video.mode.PlayerGlobalStatus;

public final class HostApp extends BaseIQYApp {
    
    public HostApp(final IQPlayerInitConfig initConfig) {
        super(initConfig);
    }
    
    @Override
    public void configureLocalSo() {
        super.configureLocalSo();
        // Runs on a new LibLoadThread with initLocal false and needDownloadSo true, so
        // initAppForQiyi returns before the libraries are loaded.
        new LibLoadThread(PlayerGlobalStatus.playerGlobalContext, initConfig.isOnlyUseSimpleCore(), false, true).start();
    }
    
    @Override
    public Context getContext() {
        return appContext;
    }
    
    @Override
    public LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(appContext);
        }
        return layoutInflater;
    }
    
    @Override
    public boolean isPlugin() {
        return false;
    }
    
    @Override
    public void reLoadPlayerSo(int playerID)
    {
    }
    
    @Override
    public void initAppForQiyi(@NonNull Context hostContext, Context pluginContext, int forWho) {
        super.initAppForQiyi(hostContext, pluginContext, forWho);
        // Called after the base initialization, so pluginMode is set to false only once that run
        // has finished.
        setHostMode(true);
    }
}
