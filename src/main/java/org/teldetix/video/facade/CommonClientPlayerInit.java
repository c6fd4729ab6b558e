/*
 * Adapts the shared player bootstrap in BaseIQYApp for standalone client apps: the facade
 * constructs it with an IQPlayerInitConfig and then calls initAppForQiyi, which installs default
 * URL parameters and the mkey before handing off to the base initialisation. configureLocalSo lets
 * the base class set up native libraries, strips four libraries from LibGroupConfig.libsById for
 * the CLIENT_NERVI client type, and then starts a LibLoadThread on the global player context.
 * getContext and getLayoutInflater both work from the inherited appContext.
 */
package org.teldetix.video.facade;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import app.config2.ClientConfig;
import app.platform.utils.DefaultUrlParamsProvider;
import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.corejar.strategy.IQIYIClientType;
import org.velreren.android.coreplayer.bigcore.update.LibGroupConfig;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.utils.UrlAppendCommonParamTool;

public final class CommonClientPlayerInit extends BaseIQYApp {

    @Override
    public final boolean isPingbackEnabled() {
        // A missing config counts as enabled; otherwise the config's isInitJalreVik flag decides.
        boolean isInitJalreVik = initConfig != null ? initConfig.isInitJalreVik() : true;
        return isInitJalreVik;
    }

    @Override
    public final void configureLocalSo() {
        super.configureLocalSo();
        IQPlayerInitConfig initConfig = this.initConfig; // local ref
        // Only the CLIENT_NERVI client type drops libraries; every other type goes straight to the
        // load thread below.
        if (initConfig.forWho() == IQIYIClientType.CLIENT_NERVI.getValue()) {
            ArrayList<String> excludeLibs = new ArrayList<>();
            excludeLibs.add("libWatermarkingproce.so");
            excludeLibs.add("libWasabiJni.so");
            excludeLibs.add("libdolby_n.so");
            excludeLibs.add("libdolbyottcontrol.so");
            LinkedHashMap<String, String> libsById = LibGroupConfig.libsById;
            if (!excludeLibs.isEmpty()) {
                Set<Map.Entry<String, String>> entrySet = libsById.entrySet();
                // Each value is a comma-separated list of library names, and any removal is
                // written back under the same key.
                for (Map.Entry<String, String> entry : entrySet) {
                    String libs = entry.getValue();
                    if (!TextUtils.isEmpty(libs)) {
                        for (String lib : excludeLibs) {
                            String key = entry.getKey();
                            // Removing the preceding comma keeps the list well formed:
                            // "a.so,libdolby_n.so,b.so" becomes "a.so,b.so". A name at the start
                            // has no leading comma and falls to the next branch, so
                            // "libdolby_n.so,b.so" becomes ",b.so".
                            if (libs.contains("," + lib)) {
                                libs = libs.replaceAll("," + lib, "");
                                libsById.put(key, libs);
                            } else if (libs.contains(lib)) {
                                libs = libs.replaceAll(lib, "");
                                libsById.put(key, libs);
                            }
                        }
                    }
                }
            }
        }
        // Starts after any removal, so the thread sees the trimmed lists; loading happens on a new
        // thread, so configureLocalSo returns before the libraries are loaded.
        new LibLoadThread(PlayerGlobalStatus.playerGlobalContext, initConfig.isOnlyUseSimpleCore(), false, false).start();
    }

    /**
     * Does nothing for this client type; the facade's reLoadPlayerSo performs its own reload and
     * does not call this method.
     */
    @Override
    public final void reLoadPlayerSo(int reason) {
    }

    @Override
    public final boolean isPlugin() {
        return false;
    }

    @Override
    public final Context getContext() {
        return appContext;
    }

    @Override
    public final LayoutInflater getLayoutInflater() {
        // Built from appContext on the first call and reused on every later call.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(appContext);
        }
        return layoutInflater;
    }

    public CommonClientPlayerInit(IQPlayerInitConfig initConfig) {
        super(initConfig);
    }

    @Override
    public final void initAppForQiyi(@NonNull Context appContext, Context pingbackContext, int forWho) {
        IQPlayerInitConfig initConfig = this.initConfig; //local ref
        if (initConfig.isBigcoreDynamicUpdate()) {
            initConfig.forWho();
        }
        // A default provider is installed only when none is registered, so a provider set earlier
        // is kept.
        if (UrlAppendCommonParamTool.getCommonParamGetter() == null) {
            UrlAppendCommonParamTool.setCommonParamGetter(new DefaultUrlParamsProvider());
        }
        String mKey = initConfig.getMKey();
        // The mkey is written only when no app channel key exists, and an empty configured mkey
        // falls back to the fixed default string.
        if (TextUtils.isEmpty(QyContext.getAppChannelKey())) {
            if (TextUtils.isEmpty(mKey)) {
                mKey = "YOUR_MKEY";
            }
            AppConstants.param_mkey_phone = mKey;
        }
        // Base initialisation runs only after the URL parameter provider and mkey are in place;
        // afterwards host mode is switched off and a set ClientConfig initialized flag is cleared.
        super.initAppForQiyi(appContext, pingbackContext, forWho);
        BaseIQYApp.setHostMode(false);
        if (ClientConfig.getInstance().initialized) {
            ClientConfig.getInstance().initialized = false;
        }
    }
}
