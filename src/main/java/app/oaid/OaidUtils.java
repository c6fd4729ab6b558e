/*
 * Groups MD5 hex helpers, a manufacturer-specific OAID lookup and three small interface
 * implementations. fetchOaid picks one path from the uppercased Build.MANUFACTURER. Two vendors
 * hand the work to OaidFetcher on a new thread, one queries a content provider on the caller's
 * thread, and one calls a hidden class by reflection. Results go to shared preferences under a
 * per-vendor name with key "oaid"; other manufacturers get nothing. The interface methods only
 * delegate: JSON passes through, a service binding is built from the request, and native libraries
 * load through SoLoader.
 */
package app.oaid;

import app.component.Producer;
import app.component.ResourceRequest;
import app.zaldaza.ExceptionUtils2;
import app.debug.EvvolioLog;
import app.device.util.SharedPrefsUtil;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import api.RequiredService;

import com.facebook.soloader.SoLoader;

import device.JsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

import service.ServiceBinding;

import library.LibraryLoader;

public final class OaidUtils implements LibraryLoader, JsonParser, Producer {

    // Lowercase hex MD5 of the string's default-charset bytes; empty on null input or failure.
    public static String md5Hex(String str) {
        int i10 = 0;
        byte[] digest;
        if (str == null) {
            digest = new byte[0];
        } else {
            byte[] bytes = str.getBytes();
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                messageDigest.update(bytes);
                digest = messageDigest.digest();
            } catch (NoSuchAlgorithmException e) {
                ExceptionUtils2.reportException(e);
                digest = new byte[0];
            }
        }
        // An empty digest comes only from null input or a missing MD5 algorithm, and it yields an
        // empty string.
        if (digest != null && digest.length != 0) {
            StringBuilder sb2 = new StringBuilder();
            for (; i10 < digest.length; i10++) {
                // Each byte is masked to 0..255 and padded to two digits, so 0x0A gives "0a" and
                // -1 gives "ff", for 32 characters in total.
                if ((digest[i10] & 255) < 16) {
                    sb2.append("0");
                }
                sb2.append(Long.toString(digest[i10] & 255, 16));
            }
            return sb2.toString();
        }
        return "";
    }

    /**
     * Unlike md5Hex, this hashes the UTF-8 bytes and returns an empty string for empty input as
     * well as null.
     */
    public static String md5HexUtf8(String str2) {
        if (TextUtils.isEmpty(str2)) {
            return "";
        }
        try {
            return toHex(MessageDigest.getInstance("MD5").digest(str2.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e2) {
            EvvolioLog.errorWithTag("EncoderUtils", "MD5 fail");
            return "";
        }
    }

    // Reads the device OAID with the vendor-specific mechanism and stores it.
    public static void fetchOaid(Context context) {
        String manufacturer = Build.MANUFACTURER;
        // Uppercasing makes the match ignore the case of the reported manufacturer.
        if ("HUAWEI".equals(manufacturer.toUpperCase())) {
            OaidFetcher fetcher = new OaidFetcher(context);
            new Thread(fetcher).start();
        } else if ("OPPO".equals(manufacturer.toUpperCase())) {
            new Thread(new OaidFetcher(context)).start();
        } else if ("VIVO".equals(manufacturer.toUpperCase())) {
            Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
            Cursor query = context.getContentResolver().query(uri, null, null, null, null);
            // A null cursor means the provider is absent, and the method returns without saving.
            if (query == null) return;

            // Only the first row is read. With no rows nothing is saved, but the cursor is still
            // closed.
            if (query.moveToNext()) {
                String string = query.getString(query.getColumnIndex("value"));
                SharedPrefsUtil.saveValue(context, "VIVO", "oaid", string);
            }
            query.close();
        } else if ("XIAOMI".equals(manufacturer.toUpperCase())) {
            // Hidden MIUI identifier provider, reached through reflection.
            Method method = null;
            Class cls = null;
            Object newInstance;
            try {
                // If the class is absent, cls stays null and each getMethod call below throws a
                // caught exception, which leaves method null.
                cls = Class.forName("com.android.id.impl.IdProviderImpl");
                newInstance = cls.newInstance();
            } catch (Exception e2) {
                newInstance = null;
            }
            try {
                cls.getMethod("getDefaultUDID", Context.class);
            } catch (Exception e3) {
            }
            try {
                method = cls.getMethod("getOAID", Context.class);
            } catch (Exception e4) {
            }
            try {
                cls.getMethod("getVAID", Context.class);
            } catch (Exception e5) {
            }
            try {
                cls.getMethod("getAAID", Context.class);
            } catch (Exception e6) {
            }
            // This defaults to empty, so a failed lookup or a null result still overwrites any
            // stored value with an empty string.
            String str = "";
            if (newInstance != null && method != null) {
                try {
                    String result = (String) method.invoke(newInstance, context);
                    if (result != null) {
                        str = result;
                    }
                } catch (Exception e7) {
                }
            }
            try {
                SharedPrefsUtil.saveValue(context, "XIAOMI", "oaid", str);
            } catch (Exception e8) {
            }
        }
    }

    /**
     * For example, {0x01, 0xAB} gives "01ab"; the builder is sized at two characters per byte.
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb2 = new StringBuilder(bytes.length * 2);
        for (byte b2 : bytes) {
            String hexString = Integer.toHexString(b2 & 255);
            if (hexString.length() == 1) {
                sb2.append("0");
            }
            sb2.append(hexString);
            sb2.append("");
        }
        return sb2.toString();
    }

    @Override
    public Object parse(JSONObject jSONObject) {
        return jSONObject;
    }

    @Override
    public Object produce(ResourceRequest resourceRequest) {
        // Looks up the RequiredService from the request and wraps it in a ServiceBinding.Impl.
        return new ServiceBinding.Impl(resourceRequest.get(RequiredService.class));
    }

    @Override
    public boolean loadLibrary(String str) {
        // Delegates to SoLoader with flags 0 and returns its success result.
        return SoLoader.loadLibrary(str, 0);
    }
}
