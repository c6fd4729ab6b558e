/*
 * Collects device diagnostics as JSON text for feedback reports: CPU core count, name and
 * frequencies, memory and disk sizes, and per-SD-card sizes. Each getter builds its own JSONObject
 * and returns its string form. formatRatio is the shared number formatter and turns any
 * non-positive reading into the string "null". formatSize renders byte counts with a binary unit.
 * Most failures are swallowed or passed to ExceptionUtils2, so a getter returns partial JSON
 * instead of throwing.
 */
package app.feedback;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.storage.StorageItem;

import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.device.CpuFileFilter;
import com.velreren.baselib.utils.device.CpuUtils;

import app.zaldaza.ExceptionUtils2;
import app.util.TrafficPlayHelper;

public final class DeviceInfo {

    // Reads the first line of the file as a number and returns it divided by one million, or "null".
    public static String readFileValue(String fileName) {
        // Stays null until a branch sets it, and the catch falls back to "null", so an IOException
        // yields that string rather than a Java null.
        String value = null;
        BufferedReader reader = null;
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(fileName);
            reader = new BufferedReader(fileReader);
            String text = reader.readLine();
            // An empty first line is reported as "null" without parsing.
            if (StringUtils.isEmpty(text)){
                value = "null";
            } else {
                // cpufreq files hold kHz, so dividing by 1e6 gives GHz: 1800000 becomes "1.80".
                value = formatRatio(NumberUtils.parseNumber(0, text.trim()), 1e6);
            }
        } catch (IOException e) {
            ExceptionUtils2.reportException(e);
            if (null == value) {
                value = "null";
            }
        }  finally {
            // Both the FileReader and the wrapping BufferedReader are closed, each in its own try,
            // so a failing close still lets the other run.
            if (null != fileReader) {
                try {
                    fileReader.close();
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
        return value;
    }

    public static String getCpuInfo() {
        JSONObject json = new JSONObject();
        try {
            int cpuCores = 0;
            try {
                // Counts the sysfs cpu entries accepted by CpuFileFilter; a SecurityException or
                // PatternSyntaxException leaves the count at 0.
                cpuCores = new File("/sys/devices/system/cpu/").listFiles(new CpuFileFilter()).length;
            } catch (SecurityException e) { //使用try-catch包裹、避免crash
            } catch (PatternSyntaxException e) {
            }
            json.put("CPU cores", cpuCores);
            json.put("CPU name", CpuUtils.getCpuName());
            // All three frequencies come from cpu0 only, and each is "null" when unreadable or not
            // positive.
            json.put("max frequency", readFileValue("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"));
            json.put("min frequency", readFileValue("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"));
            json.put("cur frequency", readFileValue("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq"));
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }
        return json.toString();
    }

    public static String formatSize(long bytes) {
        double size = (double)bytes;
        int unitIndex = 0;
        String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};

        // Divides by 1024 while the value is strictly above 1024 and a larger unit exists, so 1536
        // gives "1.50KB", exactly 1024 stays "1024.00B", and sizes past TB stay in TB.
        while(size > 1024.0D && unitIndex < 4) {
            size /= 1024.0D;
            ++unitIndex;
        }

        return String.format("%.2f%s", size, units[unitIndex]);
    }

    // Returns "null" unless both values are positive.
    public static String formatRatio(double value, double divisor) {
        // DecimalFormat and the String.format above follow the default locale, so the decimal
        // separator can vary; 2147483648 over 1.073741824E9 yields "2.00".
        return value > 0.0D && divisor > 0.0D ? (new DecimalFormat("0.00")).format(value / divisor) : "null";
    }

    public static String getMemoryAndDiskInfo(Context context) {
        JSONObject json = new JSONObject();

        try {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            String totalMemory = "null";
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
                // 1.073741824E9 is 1024 cubed, turning MemoryInfo's byte counts into gibibytes; a
                // missing ActivityManager leaves "null".
                totalMemory = formatRatio((double)memoryInfo.totalMem, 1.073741824E9D);
            }

            json.put("total memory", totalMemory);

            // Available memory comes from a second, separate MemoryInfo query, so it reflects a
            // slightly later moment than the total.
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            String value = "null";
            if (am != null) {
                am.getMemoryInfo(mi);
                value = formatRatio((double)mi.availMem, 1.073741824E9D);
            }
            json.put("available memory", value);

            // Disk figures come from StatFs on the external storage directory; any exception
            // leaves the default "0B".
            String diskSize = "0B";
            try {
                String path = Environment.getExternalStorageDirectory().getPath();
                StatFs statFs = new StatFs(path);
                long blockSize = statFs.getBlockSizeLong();
                long blockCount = statFs.getBlockCountLong();
                diskSize = formatSize(blockSize * blockCount);
            } catch (Exception e) {
            }
            json.put("total disk", diskSize);

            diskSize = "0B";
            try {
                String path = Environment.getExternalStorageDirectory().getPath();
                StatFs statFs = new StatFs(path);
                long blockSize = statFs.getBlockSizeLong();
                // Counts blocks available to applications, not all free blocks.
                long blockCount = statFs.getAvailableBlocksLong();
                diskSize = formatSize(blockSize * blockCount);
            } catch (Exception e) {
            }
            json.put("available disk", diskSize);

            // Stores TrafficPlayHelper.checkSignatureStatus's result under "a_sign" next to the
            // hardware figures.
            json.put("a_sign", TrafficPlayHelper.checkSignatureStatus(context));
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }
        return json.toString();
    }


    public static String getSdCardInfo() {
        JSONObject root = new JSONObject();
        try {
            // Copies StorageCheckor.sdCardItems into a new list so the loop works on a snapshot of
            // its size and entries.
            List<StorageItem> sdCardList = new ArrayList(StorageCheckor.sdCardItems);
            int sdNumber = sdCardList.size();
            float totalSize = 0.0F;
            float availSize = 0.0F;
            JSONArray sdCardArray = new JSONArray();
            for (int i = 0; i < sdNumber; ++i) {
                StorageItem storageItem = (StorageItem)sdCardList.get(i);
                float[] sizeData = null;
                if (null != storageItem) {
                    // Byte sizes become gibibytes in float, go through StringUtils.formatDecimal
                    // and are parsed back by NumberUtils.parseFloat, so the totals add these
                    // formatted values rather than raw bytes.
                    sizeData = new float[]{(float) NumberUtils.parseFloat(StringUtils.formatDecimal(1.0F * (float)storageItem.getTotalSize() / 1024.0F / 1024.0F / 1024.0F), 0.0F),
                            (float)NumberUtils.parseFloat(StringUtils.formatDecimal(1.0F * (float)storageItem.getAvailSize() / 1024.0F / 1024.0F / 1024.0F), 0.0F)};
                } else {
                    // A null entry counts as a card with zero sizes, which formatRatio reports as
                    // "null".
                    sizeData = new float[]{0, 0};
                }
                totalSize += sizeData[0];
                availSize += sizeData[1];
                JSONObject sdCardObj = new JSONObject();
                sdCardObj.put("total", formatRatio((double)sizeData[0], 1.0D));
                // The per-card key is " available" with a leading space; readers must match it
                // exactly.
                sdCardObj.put(" available", formatRatio((double)sizeData[1], 1.0D));
                sdCardArray.put(sdCardObj);
            }
            root.put("sd num", sdCardList.size());
            root.put("total rom size", formatRatio((double)totalSize, 1.0D));
            root.put("available rom size", formatRatio((double)availSize, 1.0D));
            // The card array is stored as its string form, so "sd cards" holds JSON text rather
            // than a nested array.
            root.put("sd cards", sdCardArray.toString());
        } catch (JSONException e) {
            ExceptionUtils2.reportException(e);
        }
        return root.toString();
    }
}
