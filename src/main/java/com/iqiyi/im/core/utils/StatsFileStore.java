/*
 * Keeps performance counters in a plain text file. Each record is keyed by its type, name, sub
 * code and code joined with #, and each value is a count pair "a#b" that accumulateCount adds
 * into. The map is written as one key%%%value line per entry and read back the same way. parseKey
 * and parseLongPair turn keys and values back into numbers.
 */
package com.iqiyi.im.core.utils;

import android.text.TextUtils;

import app.log.PushLog;
import app.telemetry.PerfRecord;

import org.velreren.basecore.io.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.HashMap;
import java.util.Iterator;

public final class StatsFileStore {
    public static boolean cleared = false;
    public static boolean dirty = false;
    public static boolean enabled = true;
    public static boolean loaded = false;
    public static boolean reportPending = false;
    public static boolean saving = false;

    /**
     * For example, type 1, name load, subCode 2 and code 3 give "1#load#2#3". Names must not
     * contain # for parseKey to read the key back.
     */
    public static String toKey(PerfRecord perfRecord) {
        return perfRecord.type + "#" + perfRecord.name + "#" + perfRecord.subCode + "#" + perfRecord.code;
    }

    // Reads lines of the form "key%%%value" into a map.
    public static HashMap readMapFromFile(String str) {
        HashMap hashMap = new HashMap();
        // A missing or empty path gives an empty map. Lines with fewer than two parts, or with an
        // empty key or value, are skipped; parts after the second are dropped, and a repeated key
        // keeps its last value.
        if (!TextUtils.isEmpty(str) && new File(str).exists()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(str));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    String[] split = readLine.split("%%%");
                    if (split.length >= 2 && !TextUtils.isEmpty(split[0]) && !TextUtils.isEmpty(split[1])) {
                        hashMap.put(split[0], split[1]);
                    }
                }
            } catch (Exception e) {
                PushLog.errorThrowable(e);
            } finally {
                FileUtils.silentlyCloseCloseable(bufferedReader);
            }
        }
        return hashMap;
    }

    /**
     * Needs four non-empty #-separated parts, of which the first, third and fourth are integers.
     * For example, "1#load#2#3" gives type 1, name load, subCode 2 and code 3, while "1#load#2"
     * gives null.
     */
    public static PerfRecord parseKey(String str) {
        String[] strArr;
        PerfRecord perfRecord = null;
        try {
            if (TextUtils.isEmpty(str)) {
                strArr = null;
            } else {
                strArr = str.split("#");
            }
            if (strArr != null && strArr.length >= 4 && !TextUtils.isEmpty(strArr[0]) && !TextUtils.isEmpty(strArr[1]) && !TextUtils.isEmpty(strArr[2]) && !TextUtils.isEmpty(strArr[3])) {
                perfRecord = new PerfRecord();
                perfRecord.type = Integer.parseInt(strArr[0]);
                perfRecord.name = strArr[1];
                perfRecord.subCode = Integer.parseInt(strArr[2]);
                perfRecord.code = Integer.parseInt(strArr[3]);
                return perfRecord;
            }
            return null;
        } catch (Exception unused) {
            PushLog.info("parse per key error");
            return perfRecord;
        }
    }

    public static void writeMapToFile(String str, HashMap hashMap) {
        // Nothing is written for an empty path or an empty map, which leaves any existing file as
        // it is; otherwise the old file is deleted and fully rewritten.
        if (TextUtils.isEmpty(str) || hashMap.size() == 0) {
            return;
        }
        File file = new File(str);
        if (file.exists()) {
            file.delete();
        }
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(file));
            Iterator iterator = hashMap.keySet().iterator();
            while (iterator.hasNext()) {
                String str2 = (String) iterator.next();
                bufferedWriter.write(str2 + "%%%" + ((String) hashMap.get(str2)));
                bufferedWriter.newLine();
            }
        } catch (Exception e) {
            PushLog.errorThrowable(e);
        } finally {
            FileUtils.silentlyCloseCloseable(bufferedWriter);
        }
    }

    /**
     * Adds the new pair (j, j2) to the stored one. A missing or unparsable stored value, a stored
     * first count not above 0, or a negative stored second count is replaced by the new pair. For
     * example, stored "3#10" plus (2, 5) gives "5#15".
     */
    public static void accumulateCount(HashMap hashMap, String str, long j, long j2) {
        long[] parseLongPair;
        String str2 = (String) hashMap.get(str);
        if (TextUtils.isEmpty(str2)) {
            hashMap.put(str, j + "#" + j2);
            return;
        }
        if ((parseLongPair = parseLongPair(str2)) != null) {
            long j3 = parseLongPair[0];
            if (j3 > 0 && parseLongPair[1] >= 0) {
                hashMap.put(str, (j + j3) + "#" + (j2 + parseLongPair[1]));
                return;
            }
        }
        hashMap.put(str, j + "#" + j2);
    }

    /**
     * Returns {0, 0} when the text has no #, and null when a part is not a long. Spaces around
     * each part are trimmed, so " 4 # 9" gives {4, 9}.
     */
    public static long[] parseLongPair(String str) {
        long[] jArr = new long[2];
        try {
            String[] split = str.split("#");
            if (split.length >= 2) {
                jArr[0] = Long.parseLong(split[0].trim());
                jArr[1] = Long.parseLong(split[1].trim());
            }
            return jArr;
        } catch (Exception e) {
            PushLog.errorThrowable(e);
            return null;
        }
    }
}
