/*
 * Facade for running the player as a plugin. It switches to plugin mode before base initialization
 * and inflates views with the original context of the host application. It loads libraries on a
 * background thread with local init and no download.
 */
package org.teldetix.video.facade;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import org.teldetix.video.mode.PlayerGlobalStatus;
import player.params.PlayerParams;

public final class PluginApp extends BaseIQYApp {
    
    public PluginApp(final IQPlayerInitConfig initConfig) {
        super(initConfig);
    }
    
    @Override
    public void configureLocalSo() {
        super.configureLocalSo();
        // Runs on a new LibLoadThread with initLocal true and needDownloadSo false, so no download
        // event is sent and no download path is set.
        new LibLoadThread(PlayerGlobalStatus.playerGlobalContext, initConfig.isOnlyUseSimpleCore(), true, false).start();
    }
    
    /**
     * @return true when no config is set
     */
    @Override
    public boolean isPingbackEnabled() {
        return initConfig == null || initConfig.isInitJalreVik();
    }
    
    @Override
    public Context getContext() {
        return appContext;
    }
    
    @Override
    public LayoutInflater getLayoutInflater() {
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(PlayerParams.getOriginalContext(appContext));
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
        // Called before super, so pluginMode is already true while the base initialization and the
        // library load start.
        BaseIQYApp.setHostMode(false);
        super.initAppForQiyi(hostContext, pluginContext, forWho);
    }
}
