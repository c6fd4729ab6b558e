package app.fingerprint3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import app.chat.util.BlockingServiceConnection;
import app.chat.util.ChatUtils;

import app.defaults.CharsetHolder;
import app.defaults.DefaultSettings;
import app.defaults.TokenOption;

import app.fingerprint4.CloudManager;
import app.fingerprint4.FetchCallback;
import app.fingerprint4.FetchThread;
import app.fingerprint4.ServerHostnameVerifier;

import app.hex.HexHolder;

import app.time.DateFormats;

import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import com.velreren.security.fingerprint.utils.SensitiveApi;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import dfp.support.common.codec.digest.HmacAlgorithm;
import dfp.support.common.time.format.DateFormatter;
import dfp.token.TokenFlag;
import dfp.token.TokenState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import app.random.RandomHolder;

public final class FingerprintUtils {

    public static Application application;

    @SuppressLint("PrivateApi")
    public static Activity currentActivity() {
        final String styleSource = "android.app.ActivityThread";

        String methodSource = "currentActivityThread";
        String fieldSource = "mActivities";

        String activeSource = "paused";
        String secondFieldSource = "activity";
        Class activityThreadClass = null;
        Activity activity = null;
        try {
            activityThreadClass = Class.forName(styleSource);
            Object activityThread = activityThreadClass.getMethod(methodSource).invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField(fieldSource);
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            if (activities == null)
                return null;
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField(activeSource);
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField(secondFieldSource);
                    activityField.setAccessible(true);
                    activity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
            return activity;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return activity;
    }

    public static String getAdvertisingId(Context context) {

        if (Looper.getMainLooper() == Looper.myLooper() || SensitiveApi.getPhPkgInfo(context, "com.android.vending") == null)
            return "";
        BlockingServiceConnection blockingServiceConnection = null;
        try {
            blockingServiceConnection = new BlockingServiceConnection();
            Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
            intent.setPackage("com.google.android.gms");

            if (context.bindService(intent, blockingServiceConnection, Context.BIND_AUTO_CREATE)) {
                IBinder binder = blockingServiceConnection.takeBinder();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    final String descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

                    data.writeInterfaceToken(descriptor);
                    binder.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        } catch (Exception e) {
            FpDebugLog.log(e.toString());
        } finally {
            if (blockingServiceConnection != null)
                context.unbindService(blockingServiceConnection);
        }
        return "";
    }

    public static String generateDeviceToken(TokenOption... seeds) {

        final int modifyBits = 6;
        final int modifyCount = 2;
        final int mLast15DigitPos = 12;
        final int modifyBitsLen = 5;

        List seedList = new ArrayList<>();
        if (seeds.length > 0)
            seedList = Arrays.asList(seeds);
        String uuid = UUID.randomUUID().toString()
                .replace("-", "");
        long nowMS = System.currentTimeMillis();
        Integer cacheDays = DefaultSettings.cacheDays;
        Long nowTime = new Date(nowMS).getTime();
        Long t = null;
        try {
            DateFormatter dayFormat = DateFormats.dayFormat;
            // whole days since the epoch
            t = dayFormat.parse(dayFormat.format(nowTime)).getTime() / 86400000L;
        } catch (ParseException e) {
        }
        int numOfCycle = (int) ((t - 16546) / 3650);
        long remainDays = (t - 16546) % 3650;
        int startNumber = numOfCycle > 0 ? numOfCycle * (DefaultSettings.cacheDays + 1) : 0;
        String tmp = padLeft(String.valueOf(remainDays), 4, '0');
        startNumber += Integer.valueOf(tmp.substring(0, 1));
        tmp = startNumber + tmp.substring(1);
        String reverseTmp = new StringBuilder(tmp).reverse().toString();
        Character[] modifiers = new Character[modifyBits];
        int position = Integer.parseInt(reverseTmp.substring(0, 1));
        modifiers[0] = (char) (position + '0');
        for (int j = 0; j < modifyCount; j++) {
            // next free slot starting at the current position, or -1 if none
            int found = -1;
            if (position >= 0) {
                for (int i = 0; i < modifyBits; i++) {
                    int idx = position++ % modifyBits;
                    if (modifiers[idx] == null) {
                        found = idx;
                        break;
                    }
                }
            }
            position = found;
            int addNumber = RandomHolder.random.nextInt(10);
            modifiers[position] = (char) (addNumber + '0');
            position = addNumber;
        }
        int mod = 0;
        for (int j = 1; j < modifyBits; j++) {
            char insetChar = j < reverseTmp.length()
                    ? reverseTmp.charAt(j)
                    : '0';
            if (j == 0)
                continue;
            for (int i = mod; i < modifyBits; i++) {
                if (modifiers[i] == null) {
                    mod = i;
                    modifiers[mod++] = insetChar;
                    break;
                }
            }
        }
        char[] chars = new char[modifyBits];
        for (int i = 0; i < modifyBits; i++) {
            char c = modifiers[i];
            chars[i] = c;
        }
        String completeModifier = new String(chars);
        int m = Integer.parseInt(completeModifier);
        String mStr = Integer.toHexString(m);
        char[] pos = padLeft(mStr, modifyBitsLen, '0').toCharArray();
        int len = pos.length;
        int i = len / 2;

        // swap each pair of neighbouring characters
        for (mod = 0; mod < i; mod++) {
            if (Math.max(mod * 2, mod * 2 + 1) >= pos.length)
                continue;
            int mx = mod * 2;
            int my = mx + 1;
                pos[mx] = (char) (pos[mx] ^ pos[my]);
                pos[my] = (char) (pos[my] ^ pos[mx]);
            pos[mx] = (char) (pos[mx] ^ pos[my]);
        }
        TokenState.modifier = new String(pos);
        StringBuilder stringBuilder = new StringBuilder(uuid);
        for (int j = 0; j < TokenState.positions.length; j++) {
            int p = TokenState.positions[j];
            stringBuilder.replace(p, p + 1, Character.toString(TokenState.modifier.charAt(j)));
        }
        String deviceToken = stringBuilder.toString();
        TokenOption seed = null;
        if (seedList != null && !seedList.isEmpty()) {
            String seedName = "";

            for (Object o : seedList) {
                TokenOption candidate = (TokenOption) o;
                seedName = candidate.getClass().getSimpleName();
                if (seedName == "" || seedName.length() == 3 &&
                        seedName.regionMatches(true, 0, "",
                                0, seedName.length())) {
                    seed = candidate;
                    break;
                }
            }
        }
        TokenFlag p15 = (TokenFlag) seed;
        if (deviceToken != null && deviceToken.length() > mLast15DigitPos + 1) {
            p15 = (p15 == null) ? TokenFlag.P15_NORMAL : p15;
            deviceToken = new StringBuilder(deviceToken).replace(mLast15DigitPos, mLast15DigitPos + 1, p15.value).toString();
        }
        String token = "" + deviceToken;
        String key = TokenState.modifier;
        String algorithm = HmacAlgorithm.HMAC_MD5.algorithmName;
        Charset charset = CharsetHolder.charset;
        byte[] keyBytes;
        if (key == null) {
            keyBytes = null;
        } else {
            keyBytes = key.getBytes(charset);
        }
        if (keyBytes == null) {
            throw new IllegalArgumentException("Null key");
        }
        Mac mac;
        try {
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, algorithm);
            mac = Mac.getInstance(algorithm);
            mac.init(keySpec);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        }
        byte[] bytes = mac.doFinal(token != null ? token.getBytes(charset) : null);
        char[] digits = HexHolder.digits;
        char[] hex = new char[bytes.length << 1];
        int j = 0;
        for (byte b : bytes) {
            hex[j++] = digits[(b & 0xf0) >>> 4];
            hex[j++] = digits[b & 0xf];
        }
        String deviceTokenp23 = token + new String(hex);
        return deviceTokenp23;
    }

    public static String padLeft(String str, int size, char padChar) {
        if (str == null)
            return null;

        int pads = size - str.length();
        if (pads <= 0)
            return str;

        if (pads > 8192) {
            String padStr = String.valueOf(padChar);
            if (padStr == null || padStr.length() == 0)
                padStr = " ";

            int padLen = padStr.length();
            int strLen = str.length();
            int pads2 = size - strLen;
            if (pads2 <= 0)
                return str;

            if (padLen == 1 && pads2 <= 8192)
                return padLeft(str, size, padStr.charAt(0));

            if (pads2 == padLen)
                return padStr.concat(str);
            else if (pads2 < padLen)
                return padStr.substring(0, pads2).concat(str);

            else {
                char[] padding = new char[pads2];
                char[] padChars = padStr.toCharArray();
                for (int i = 0; i < pads2; i++)
                    padding[i] = padChars[i % padLen];

                return (new String(padding)).concat(str);
            }
        }

        char[] padding = new char[pads];
        for (int i = pads - 1; i >= 0; i--)
            padding[i] = padChar;
        return new String(padding).concat(str);
    }

    public static String join(Collection collection, String sp) {

        if (collection == null || collection.size() == 0)
            return "";

        Iterator iterator = collection.iterator();
        StringBuilder stringBuilder = new StringBuilder(iterator.next().toString());
        while (iterator.hasNext()) {
            String str = iterator.next().toString();
            stringBuilder.append(sp);
            stringBuilder.append(str);
        }

        return stringBuilder.toString();
    }

    public static void sendRequest(final String requestUrl, final String params, FetchCallback callback, boolean isGet) {
        FpDebugLog.log("requestUrl:" + requestUrl);
        URL url = null;
        HttpURLConnection conn = null;
        String msg = "";
        int responseCode = -1;
        boolean isSuccess = true;
        ByteArrayOutputStream out = null;
        InputStream in = null;
        try {
            url = new URL(requestUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(20 * 1000);
            conn.setRequestProperty(
                    "User-Agent", "Android/FingerPrint-2.7.0");
                      // Assign the browser and version information
            conn.setRequestProperty("Accept-Language", "");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("Accept-Encoding", "*");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true);
            conn.setUseCaches(false);

            if (isGet) {
                conn.setRequestMethod("GET");
            } else {
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Length", Integer.toString(params.getBytes().length));
                configureHostnameVerifier(conn);
                conn.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                outputStreamWriter.write(params);
                outputStreamWriter.flush();
            }
            conn.connect();
            conn.getContentLength();
            responseCode = conn.getResponseCode();

            if(responseCode != 200)
            {
                isSuccess = false;
                msg =  conn.getResponseCode() + "";
            }
            else
            {
                in = conn.getInputStream();
                out = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int c = -1;
                while ((c = in.read(buf)) != -1) {
                    out.write(buf, 0, c);
                }
                msg = out.toString();
            }
        } catch (Throwable e) {
            msg = e.getMessage();
            FpDebugLog.log(e.getMessage());
            responseCode = 0;
            isSuccess = false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                msg = ex.getMessage();
                FpDebugLog.log(ex.getMessage());
            }
        }

        try {
            FpDebugLog.log("http return message: " + msg + ",responseCode:" + responseCode + ",isSuccess" + isSuccess);
            if (isSuccess) {
                callback.onResponse(msg);
            } else {
                callback.onFailure(responseCode, msg);
            }
        } catch (Throwable e) {
            FpDebugLog.log(e.getMessage());
        }
    }

    public static void sendRequestAsync(final String url, final HashMap strParams, final FetchCallback callback) {
        final StringBuilder params = new StringBuilder();
        for (String key : (Set<String>) strParams.keySet()) {
            if (params.length() != 0) {
                params.append("&");
            }
            params.append(key);
            params.append("=");
            params.append(strParams.get(key));
        }

        FetchThread fetchThread = new FetchThread(url, params.toString(), callback);
        fetchThread.start();
    }

    public static void configureHostnameVerifier(HttpURLConnection urlConnection) {

        String serverUrl = DfpServerUrlEnum.DEFAULT.getServerUrl();
        if (urlConnection.getURL().toString().startsWith("https")) {
            String host = urlConnection.getURL().getHost();
            String Reg = "";
            if (host.matches(Reg)) {
                String[] ips = host.split("\\.");
                boolean bFlag = true;
                for (int i = 0; i < 4; i++) {
                    int ip = Integer.parseInt(ips[i]);
                    if (ip < 0 || ip > 255) {
                        bFlag = false;
                        break;
                    }
                }
                if (bFlag) {
                    urlConnection.setRequestProperty("Host", serverUrl);
                    HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
                    httpsURLConnection.setHostnameVerifier(new ServerHostnameVerifier());
                }
            }
        }
    }


    public static String getSystemVersion() {
        String systemVersion = null;

        try {
            ClassLoader classLoader = Class.forName("ohos.aafwk.ability.Ability").getClassLoader();
            System.out.println("abilityClassLoader: " + classLoader);
            if (classLoader == null) {
                return systemVersion;
            }
            if (classLoader.getParent() != null) {
                return systemVersion;
            }
        } catch (ClassNotFoundException classNotFoundException) {
            return systemVersion;
        }

        try {
            Class<?> systemVersionClass;
            systemVersionClass = Class.forName("ohos.system.version.SystemVersion");

            Method method = systemVersionClass.getDeclaredMethod("getVersion");
            systemVersion = (String) method.invoke(systemVersionClass);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return systemVersion;
    }


    public static byte[] base64Encode(byte[] in) {
        // Convert the input bytes into an output byte array
        byte[] alphabet = ChatUtils.BASE64_ALPHABET;
        int iOctetGroup = 0;
        // starts below zero, so no line break is ever inserted
        int iLineCount = -1;
        int inRem = in.length % 3;
        int inLen = (in.length / 3) * 3;
        int outLen = ((in.length / 3) * 4) + ((inRem > 0) ? 4 : 0);
        byte[] out = new byte[outLen];
        int iOut = 0;
        while (iOctetGroup + 3 <= inLen) {
            int i = ((in[iOctetGroup++] & 0xFF) << 16);
            i |= ((in[iOctetGroup++] & 0xFF) << 8);
            i |= (in[iOctetGroup++] & 0xFF);
            out[iOut++] = alphabet[(i >> 18) & 0x3F];
            out[iOut++] = alphabet[(i >> 12) & 0x3F];
            out[iOut++] = alphabet[(i >> 6) & 0x3F];
            out[iOut++] = alphabet[i & 0x3F];
            iLineCount--;
            if (iLineCount == 0) {
                iLineCount = 19;
                out[iOut++] = (byte) 0x0A;
            }
        }
        if (iOctetGroup == in.length - 1) {
            int i = ((in[iOctetGroup] & 0xFF) << 4);
            out[iOut++] = alphabet[(i >> 6) & 0x3F];
            out[iOut++] = alphabet[i & 0x3F];
            out[iOut++] = (byte) '=';
            out[iOut++] = (byte) '=';
            iOctetGroup++;
        } else if (iOctetGroup == in.length - 2) {
            int i = ((in[iOctetGroup++] & 0xFF) << 10);
            i |= ((in[iOctetGroup++] & 0xFF) << 2);
            out[iOut++] = alphabet[(i >> 12) & 0x3F];
            out[iOut++] = alphabet[(i >> 6) & 0x3F];
            out[iOut++] = alphabet[i & 0x3F];
            out[iOut++] = (byte) '=';
        }

        if (FpDebugLog.isDebug() && iOctetGroup != in.length) {
            throw new AssertionError();
        }
        if (FpDebugLog.isDebug() && iOut != outLen) {
            throw new AssertionError();
        }

        return out;
    }

    public static boolean isVersionGrayEnabled() {
        if (CloudManager.dfpConfig == null || CloudManager.dfpConfig.getVersionGrayMap() == null || !CloudManager.dfpConfig.getVersionGrayMap().containsKey("2.7.0")) {
            return true;
        }
        return CloudManager.dfpConfig.getVersionGrayMap().get("2.7.0") > (new Random()).nextInt(100);
    }
}
