package app.common;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The IM account as stored in {@link PrefsStore}: user id, token and hosts. Values are
 * kept in memory once read; a key is registered in {@link #idSet} before its stored value changes,
 * so the next read takes it from the preferences again.
 */
public final class AccountUtils {

    private static final String KEY_USER_ID = "hermes_userId";
    private static final String KEY_TOKEN = "im_auth_token";
    private static final String KEY_MESSAGE_CHAIN = "hermes_filter_message";
    private static final String KEY_HOSTS = "kepler_hosts";

    /** Keys whose stored value changed since it was last read. */
    public static final HashSet<String> idSet = new HashSet<>();

    private static final HashMap<String, String> values = new HashMap<>();

    private AccountUtils() {
    }

    public static synchronized void registerKey(String key) {
        idSet.add(key);
    }

    private static synchronized String read(Context context, String key) {
        if (idSet.remove(key) || !values.containsKey(key)) {
            values.put(key, PrefsStore.getString(context, key, ""));
        }
        return values.get(key);
    }

    public static String getUserId(Context context) {
        return read(context, KEY_USER_ID);
    }

    public static String userId(Context context) {
        return getUserId(context);
    }

    public static String getUid(Context context) {
        return getUserId(context);
    }

    public static String getUserName(Context context) {
        return getUserId(context);
    }

    public static String getAuthToken(Context context) {
        return read(context, KEY_TOKEN);
    }

    public static String authToken(Context context) {
        return getAuthToken(context);
    }

    /** Sender of the messages this client sends: the user id. */
    public static String getFromId(Context context) {
        return getUserId(context);
    }

    /** Ids of the messages received lately, stored as one string. */
    public static String getMessageIdChain(Context context) {
        return PrefsStore.getString(context, KEY_MESSAGE_CHAIN, "");
    }

    /**
     * The api, connector and history hosts, stored as "_api:_connector:_history"; a host left
     * empty is left out of the map.
     */
    public static HashMap<String, String> getHostMap(Context context) {
        HashMap<String, String> hosts = new HashMap<>();
        String stored = PrefsStore.getString(context, KEY_HOSTS, "");
        String[] parts = stored.split(":");
        String[] names = {"api", "connector", "history"};
        for (int i = 0; i < names.length && i < parts.length; i++) {
            String host = parts[i].startsWith("_") ? parts[i].substring(1) : parts[i];
            if (!host.isEmpty()) {
                hosts.put(names[i], host);
            }
        }
        return hosts;
    }
}
