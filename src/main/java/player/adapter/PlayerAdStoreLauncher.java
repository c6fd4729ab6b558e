/*
 * Sends an ad's app-store details to the client module through the module manager, packed into a
 * Bundle on a client-module request. The static launchAppStore does this; the static initializer
 * only fills a local page-code map.
 */
package player.adapter;

import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;

import org.velreren.android.corejar.model.cupid.CupidToAppStoreParams;
import org.velreren.video.module.client.exbean.ClientExBean;
import org.velreren.video.module.icommunication.ModuleManager;

import player2.AppStoreHandler;

public final class PlayerAdStoreLauncher implements AppStoreHandler {

    static {
        HashMap<Integer, String> pageMap = new HashMap<>();
        pageMap.put(0, "");
        pageMap.put(100, "full_ply");
        pageMap.put(101, "half_ply");
        pageMap.put(102, "hot_full_ply");
        pageMap.put(103, "hot_half_ply");
        pageMap.put(104, "tp_player_tabs");
    }

    public static void launchAppStore(Context context, CupidToAppStoreParams cupidToAppStoreParams) {
        // Wraps the context and ad fields in the request; ad_id is stored as a string through
        // String.valueOf.
        final ClientExBean clientExBean = new ClientExBean(156);
        clientExBean.mContext = context;
        Bundle bundle = new Bundle();
        bundle.putString("ad_link", cupidToAppStoreParams.ad_link);
        bundle.putString("ad_id", String.valueOf(cupidToAppStoreParams.ad_id));
        bundle.putString("ad_name", cupidToAppStoreParams.ad_name);
        clientExBean.mBundle = bundle;

        // Hands the request to the client module obtained from the module manager singleton.
        ModuleManager.getInstance().getClientModule().sendDataToModule(clientExBean);
    }
}
