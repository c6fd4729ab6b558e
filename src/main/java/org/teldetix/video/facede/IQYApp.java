/*
 * Declares what the player needs from the app that hosts it: contexts and a layout inflater,
 * set-up calls, loading of the player and live libraries, and switches passed as ints and
 * booleans.
 */
package org.teldetix.video.facede;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;

import org.teldetix.video.facade.IQPlayerInitConfig;
import org.teldetix.video.facade.LazyLoader;

/** The player's view of the app that hosts it: its context, set-up and switches. */
public interface IQYApp {
    boolean abilityToPlayLive();

    Context getContext();

    LayoutInflater getLayoutInflater();

    LazyLoader getLazyLoder();

    String getLog();

    /**
     * There are three set-up overloads: by application and forWho, by application with a pingback
     * context and an init config, or by main and pingback contexts with forWho.
     */
    void initAppForQiyi(Application application, int forWho);

    void initAppForQiyi(Application application, Context pingbackContext, IQPlayerInitConfig initConfig);

    void initAppForQiyi(Context mainContext, Context pingbackContext, int forWho);

    boolean isBigCoreLoadSuccess();

    boolean isPlugin();

    void loadLiveNet(String soFolder);

    void reLoadPlayerSo(int reason);

    void setAdCtrl(int adCtrl);

    void setIsDebug(boolean isDebug, Context context);

    void setIsNewUser(int isNew);

    void setLazyLoader(LazyLoader lazyLoader);

    void setOriginalGlobalContext(Context context);

    void setP2pValue(int closeP2p);
}
