/*
 * Fills a static map from a black app list. Lines are read from the black_app_list asset, a window
 * of them is parsed, and extra entries from the cloud DFP config are appended. Each line has four
 * semicolon-separated fields. The first field is the map key and the rest form a BlackAppEntry, so
 * lines sharing a key gather into one list in insertion order. Loading runs at most once while the
 * static loaded flag stays set.
 */
package security.dfp;

import android.content.Context;

import com.velreren.security.fingerprint.network.CloudConfigBean;
import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.fingerprint4.CloudManager;

public final class BlackAppListLoader {
    /**
     * Keyed by each line's first field. LinkedHashMap keeps the keys in first-seen order.
     */
    public static final LinkedHashMap blackAppMap = new LinkedHashMap();
    public static boolean loaded = false;

    public static void addBlackAppEntry(String str) {
        // A line needs at least four fields, with a numeric third field. For example, "k;a;5;d"
        // adds the entry (a, 5, d) under key k.
        String[] split = str.split(";");
        int parseInt = Integer.parseInt(split[2]);
        if (blackAppMap.containsKey(split[0])) {
            ((List) blackAppMap.get(split[0])).add(new BlackAppEntry(split[1], parseInt, split[3]));
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(new BlackAppEntry(split[1], parseInt, split[3]));
        blackAppMap.put(split[0], arrayList);
    }

    public static int loadBlackApps(Context context, int i, int i2) {
        if (loaded) {
            return 0;
        }
        // The flag is set before reading, so a failed read is never retried. Later calls return 0,
        // not the line count.
        loaded = true;
        ArrayList arrayList = new ArrayList();
        try {
            InputStream open = context.getResources().getAssets().open("black_app_list");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(open));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                arrayList.add(readLine);
            }
            bufferedReader.close();
            open.close();
        } catch (IOException e) {
            FpDebugLog.log(e);
        }
        // Only up to i2 lines are taken, starting at i wrapped into the list
        int start = i % arrayList.size();
        int end = Math.min(i2 + start, arrayList.size());
        for (int i3 = start; i3 < end; i3++) {
            addBlackAppEntry((String) arrayList.get(i3));
        }
        CloudConfigBean.ContentBean.DfpConfigBean dfpConfigBean = CloudManager.dfpConfig;
        // Extra entries are separated by |, each in the same four-field format. They are added
        // whether or not the window covered any lines.
        if (!(dfpConfigBean == null || dfpConfigBean.getExtra_black_app() == null)) {
            for (String entry : CloudManager.dfpConfig.getExtra_black_app().split("\\|")) {
                addBlackAppEntry(entry);
            }
        }
        // Returns the asset's total line count, not the number of entries added.
        return arrayList.size();
    }
}
