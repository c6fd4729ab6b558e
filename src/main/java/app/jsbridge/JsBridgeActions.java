/*
 * Builds a process-wide list of bridge action names, each made by joining a prefix from
 * JsBridgeConstants to an action word, and exposes one lazily created instance. The list is static
 * but filled only by the constructor, so it stays empty until getInstance or a direct construction
 * first runs, and each construction appends the full set again.
 */
package app.jsbridge;

import java.util.ArrayList;

public final class JsBridgeActions {
    /**
     * Raw list kept in the order the constructor adds names.
     */
    public static final ArrayList actionNames;
    /**
     * Volatile so a thread reading it outside the lock sees a fully constructed instance.
     */
    public static volatile JsBridgeActions instance;

    public static JsBridgeActions getInstance() {
        if (instance == null)
            synchronized (JsBridgeActions.class) {
                // Second check: a thread that waited on the lock while another built the instance
                // returns that one instead of constructing and appending again.
                if (instance == null)
                    instance = new JsBridgeActions();
            }
        return instance;
    }

    static {
        actionNames = new ArrayList();
    }

    public JsBridgeActions() {
        String PREFIX = JsBridgeConstants.BRIDGE_PREFIX;
        // For example, "JSBRIDGE_" + "SHARE" gives "JSBRIDGE_SHARE".
        actionNames.add(PREFIX + "SHARE");
        actionNames.add(PREFIX + "SHARE_DATA");
        actionNames.add(PREFIX + "GET_DEVICEID");
        actionNames.add(PREFIX + "GET_QIYI_DEVICE_ID");
        actionNames.add(PREFIX + "GET_COORDINATES");
        actionNames.add(PREFIX + "HIDE_MENU");
        actionNames.add(PREFIX + "SCAN_QRCODE");
        actionNames.add(PREFIX + "SHOW_MENU");
        actionNames.add(PREFIX + "SELECT_IMAGE");
        actionNames.add(PREFIX + "LONGPRESSED_EVENT");
        actionNames.add(PREFIX + "GET_ADEXTRASINFO");
        actionNames.add(PREFIX + "PAGE_LIFECYCLE");
        actionNames.add(PREFIX + "SAVE_GIF");

        actionNames.add(PREFIX + "FLUSH_DOWNLOAD_STATUS");

        actionNames.add(PREFIX + "CLICK_NOTIFICATION");

        actionNames.add(PREFIX + "SHOW_TIPS");
        actionNames.add(PREFIX + "UPDATE_TITLEBAR_STYLE");
        actionNames.add(PREFIX + "CLOSE_DIALOG");
        actionNames.add(PREFIX + "PRE_LOAD_FINISH");
        actionNames.add(PREFIX + "HIDE_BOTTOM_BTN");
        actionNames.add(PREFIX + "CLOSE_PAGE");
        actionNames.add(PREFIX + "SET_TORCH");
        actionNames.add(PREFIX + "SET_TRACK_DATA");

        //作为 ACTION_ID 的前缀
        String ACTION_ID_PREFIX = JsBridgeConstants.ACTION_ID_PREFIX;

        // Names from here use the longer prefix, for example "JSBRIDGE_ACTION_ID_INIT_BD"; no
        // plain name above starts with ACTION_ID_, so the two groups stay distinct.
        actionNames.add(ACTION_ID_PREFIX + "INIT_BD");

        //激励视频广告
        actionNames.add(ACTION_ID_PREFIX + "NEW_REWARDED_VIDEO");
        actionNames.add(ACTION_ID_PREFIX + "REWARDED_LOAD_AD");
        actionNames.add(ACTION_ID_PREFIX + "REWARDED_IS_READY");
        actionNames.add(ACTION_ID_PREFIX + "REWARDED_SHOW_AD");
        actionNames.add(ACTION_ID_PREFIX + "REWARDED_PAUSE");
        actionNames.add(ACTION_ID_PREFIX + "REWARDED_RESUME");
        actionNames.add(ACTION_ID_PREFIX + "REWARDED_SET_APP_SID");

        //插屏广告
        actionNames.add(ACTION_ID_PREFIX + "INTERSTITIAL_NEW");
        actionNames.add(ACTION_ID_PREFIX + "INTERSTITIAL_NEW_VIDEO");
        actionNames.add(ACTION_ID_PREFIX + "INTERSTITIAL_LISTENER");
        actionNames.add(ACTION_ID_PREFIX + "INTERSTITIAL_LOAD_AD");
        actionNames.add(ACTION_ID_PREFIX + "INTERSTITIAL_SHOW_AD");
        actionNames.add(ACTION_ID_PREFIX + "INTERSTITIAL_IS_READY");
        actionNames.add(ACTION_ID_PREFIX + "INTERSTITIAL_DESTROY");
        actionNames.add(ACTION_ID_PREFIX + "INTERSTITIAL_LOAD_AD_FOR_VIDEO");
        actionNames.add(ACTION_ID_PREFIX + "INTERSTITIAL_SHOW_AD_FOR_VIDEO");

    }
}
