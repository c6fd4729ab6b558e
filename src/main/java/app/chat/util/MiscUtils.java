/*
 * Converts arbitrary Java values into org.json types and offers small helpers for hashing, closing
 * streams and reading CPU details. toJsonValue is the entry point for conversion. It passes JSON
 * values, boxed primitives and strings through, turns collections and arrays into JSONArray and
 * maps into JSONObject, and recurses through toJsonArray and toJsonObject for nested contents.
 * md5Hex and readCpuInfo stand alone; readCpuInfo uses closeQuietly to release its reader.
 */
package app.chat.util;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MiscUtils {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Accepts any array, including primitive arrays, through java.lang.reflect.Array and converts
     * each element with toJsonValue. A non-array argument throws JSONException, and a null
     * argument throws NullPointerException.
     */
    public static JSONArray toJsonArray(Object paramObject) throws JSONException {
        if (!paramObject.getClass().isArray())
        {
            throw new JSONException("Not a primitive data: " + paramObject.getClass());
        }
        int i = Array.getLength(paramObject);
        JSONArray localJSONArray = new JSONArray();
        for (int j = 0; j < i; ++j) {
            localJSONArray.put(toJsonValue(Array.get(paramObject, j)));
        }
        return localJSONArray;
    }

    /**
     * Each key is cast to String, so a non-String key fails with ClassCastException and a null key
     * throws NullPointerException. An entry whose put fails is skipped while the other entries are
     * kept.
     */
    public static JSONObject toJsonObject(Map<?, ?> paramMap) {
        JSONObject localJSONObject = new JSONObject();
        for (Map.Entry localEntry : paramMap.entrySet()) {
            String str = (String)localEntry.getKey();

            if (str == null) {
                throw new NullPointerException("key == null");
            }
            try {
                localJSONObject.put(str, toJsonValue(localEntry.getValue()));
            } catch (JSONException localJSONException) {
            }
        }
        return localJSONObject;
    }

    public static void closeQuietly(Closeable paramCloseable) {
        if (paramCloseable != null) try {
            paramCloseable.close();
        } catch (IOException localIOException) {
        }
    }

    /**
     * Values of any type not listed below return null, unless their class is in a java.* package,
     * in which case their toString is returned. For example, a java.util.Date becomes its string
     * form, while an instance of an app class becomes null.
     */
    public static Object toJsonValue(Object paramObject) {
        if (paramObject == null) {
            return null;
        }
        try {
            if ((paramObject instanceof JSONArray)) {
                return paramObject;
            }
            if ((paramObject instanceof JSONObject)) {
                return paramObject;
            }
            if ((paramObject instanceof Collection)) {
                Collection localCollection = (Collection)paramObject;
                JSONArray localJSONArray = new JSONArray();
                Iterator localIterator = localCollection.iterator();
                while (localIterator.hasNext()) {
                    Object localObject = localIterator.next();
                    localJSONArray.put(toJsonValue(localObject));
                }
                return localJSONArray;
            }
            if (paramObject.getClass().isArray()) {
                return toJsonArray(paramObject);
            }
            if ((paramObject instanceof Map)) {
                return toJsonObject((Map)paramObject);
            }
            // Boxed numbers, booleans and characters are returned unchanged for JSONArray or
            // JSONObject to store.
            if (((paramObject instanceof Boolean)) || ((paramObject instanceof Byte)) || ((paramObject instanceof Character)) || ((paramObject instanceof Double)) || ((paramObject instanceof Float)) || ((paramObject instanceof Integer)) || ((paramObject instanceof Long)) || ((paramObject instanceof Short))) {
                return paramObject;
            }
            if ((paramObject instanceof String)) {
                return paramObject;
            }
            if (paramObject.getClass().getPackage().getName().startsWith("java.")) {
                return paramObject.toString();
            }
        } catch (JSONException localJSONException) {
            return null;
        }
        return null;
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes each byte as two
     * uppercase hex digits, high nibble first. A byte of 0x3C, for example, yields "3C", so a
     * returned digest is 32 characters long.
     */
    public static String md5Hex(String paramm)
    {
        byte[] digestBytes = null;
        try {
            digestBytes = MessageDigest.getInstance("MD5").digest(paramm.getBytes());
        } catch (Exception e) {
            FpDebugLog.log(e.getMessage());
        }
        char[] charArray = new char[digestBytes.length * 2];
        for (int i = 0; i < digestBytes.length; ++i) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, so both the shift and
            // the mask index HEX_DIGITS within 0 to 15.
            int j = digestBytes[i] & 0xFF;
            charArray[(i * 2)] = HEX_DIGITS[(j >>> 4)];
            charArray[(i * 2 + 1)] = HEX_DIGITS[(j & 0xF)];
        }
        String result = new String(charArray);
        return result;
    }

    /**
     * Returns every non-empty line of /proc/cpuinfo in file order. An open or read failure
     * propagates as IOException, and the reader is closed in either case.
     */
    public static ArrayList readCpuInfo() throws IOException{
        BufferedReader reader = null;
        ArrayList<String> cpuinfo = new ArrayList();
        File file = new File("/proc/cpuinfo");
        try {
            reader = new BufferedReader(new FileReader(file));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) continue;
                cpuinfo.add(line);
            }
            return cpuinfo;
        }finally {
            MiscUtils.closeQuietly(reader);
        }

    }

}
