package app.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Helpers of the IM connection: message ids, byte packing and hex, network state, permission
 * check and sleeping.
 */
public final class MessageIdGenerator {

    /** Characters of the random id prefixes (71 of them). */
    public static final char[] CHARS =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ_-+=.!~*".toCharArray();

    public static final Random RANDOM = new Random();

    /** A host given as a dotted IPv4 address, optionally with a port. */
    public static final Pattern IP_PATTERN =
            Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)(:\\d{1,5})?$");

    /** Network state: Wi-Fi (or ethernet), mobile data, no network. */
    public static final int NETWORK_WIFI = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_NONE = -1;

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MessageIdGenerator() {
    }

    /**
     * A message id unique to this client: the md5 of the session, the content, the time and a
     * random number.
     */
    public static String generate(String sessionId, String content) {
        String seed = sessionId + "_" + content + "_" + System.currentTimeMillis() + "_" + RANDOM.nextLong();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return toHex(md5.digest(seed.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(seed.hashCode()) + Long.toHexString(RANDOM.nextLong());
        }
    }

    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = HEX[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    public static String bytesToHex(byte[] bytes) {
        return toHex(bytes);
    }

    public static String bytesToString(byte[] bytes) {
        return toHex(bytes);
    }

    public static byte[] concat(byte[] first, byte[] second) {
        byte[] out = new byte[first.length + second.length];
        System.arraycopy(first, 0, out, 0, first.length);
        System.arraycopy(second, 0, out, first.length, second.length);
        return out;
    }

    /** A packet on the wire: its header followed by its body. */
    public static byte[] pack(byte[] header, byte[] body) {
        return concat(header, body == null ? new byte[0] : body);
    }

    /** Sleeps; an interrupt ends the sleep early and stays set on the thread. */
    public static void sleep(long duration, TimeUnit unit) {
        try {
            unit.sleep(duration);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** One of {@link #NETWORK_WIFI}, {@link #NETWORK_MOBILE}, {@link #NETWORK_NONE}. */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return NETWORK_NONE;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        if (caps == null) {
            return NETWORK_NONE;
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return NETWORK_WIFI;
        }
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? NETWORK_MOBILE : NETWORK_NONE;
    }

    /**
     * The IM app type that the IM requests send as "atype". The IM service's code for this app is
     * not in the tree, so 0, protobuf's "not set", is sent.
     */
    public static int appType() {
        return 0;
    }

    public static int e(Context context) {
        return getNetworkType(context);
    }

    /** Logs each of the permissions the app has not been granted; true when all are granted. */
    public static boolean checkPermissions(Context context, String[] permissions) {
        if (context == null || permissions == null) {
            return false;
        }
        boolean all = true;
        for (String permission : permissions) {
            if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Log.w("IM", "permission not granted: " + permission);
                all = false;
            }
        }
        return all;
    }

    public static boolean checkPermissions(Context context, List<String> permissions) {
        return checkPermissions(context, permissions == null ? null : permissions.toArray(new String[0]));
    }
}
