/*
 * Keeps the ad code config in memory as lists of AdnCode keyed by slot code, plus a list of slots
 * to preload. The singleton's constructor loads the last saved copy from the app files directory.
 * ConfigWriter later replaces both parts through parseConfig3 and parsePreConfig3 and rewrites
 * that file. Readers such as getCodeInfos and getAdType hold LOCK while they walk a slot's list,
 * and parseConfig3 swaps the whole map under the same lock. configMd5 holds the hash of the loaded
 * config, so an identical config can be skipped.
 */
package union.config.ad;

import android.text.TextUtils;

import com.norvabex.unionsdk.QiUnion;

import cupid.union.CupidUnionUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ConfigManager {
    static final String FILE_NAME_ADN_CONFIG = ".cupid_union_ad_config.in";

    public static volatile ConfigManager instance = null;
    /**
     * Double-checked locking on the volatile field builds the instance once; the first call reads
     * the cache file on the calling thread.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shared monitor for codesBySlot: because the clear and putAll in parseConfig3 run while
     * holding it, a reader never sees the map half replaced.
     */
    public final byte[] LOCK = new byte[0];
    // 序列化执行任务
    public final ExecutorService executor = Executors.newSingleThreadExecutor(new ConfigThreadFactory());

    public String configMd5;
    public final ConcurrentHashMap codesBySlot;
    public final CopyOnWriteArrayList preSlots;

    public ConfigManager() {
        codesBySlot = new ConcurrentHashMap<String, List<AdnCode>>();
        preSlots = new CopyOnWriteArrayList<AdSlot>();

        String configJsonStr = "";
        // 从缓存中的读取
        try {
            File cacheFile = new File(QiUnion.appContext.getFilesDir(), FILE_NAME_ADN_CONFIG);
            if (cacheFile.exists()) {
                try (BufferedReader br = new BufferedReader(new FileReader(cacheFile))) {
                    StringBuilder sb = new StringBuilder();
                    String line = br.readLine();
                    while (line != null) {
                        sb.append(line).append("\n");
                        line = br.readLine();
                    }
                    configJsonStr = sb.toString();
                } catch (Exception e) {
                    CupidUnionUtils.logError("bufferedWriterMethod():", e);
                }
            }
        } catch (Throwable e) {
            CupidUnionUtils.logError("bufferedWriterMethod():", e);
        }
        CupidUnionUtils.logDebug("UnionConfig local config. " + configJsonStr);
        String preConfig = "";
        // Cached text has the form md5||config_pre, with both parts URL encoded; shorter text is
        // treated as no cache and leaves both collections empty.
        if (configJsonStr != null && configJsonStr.length() >= 3) {
            // md5||config[_pre]
            int index = configJsonStr.indexOf("||");
            if (index >= 0) {
                configMd5 = configJsonStr.substring(0, index);
                String cfg = configJsonStr.substring(index + "||".length());
                if (!TextUtils.isEmpty(cfg)) {
                    // Only the first underscore splits the two parts, so the encoded config part
                    // must not contain one.
                    int i = cfg.indexOf("_");
                    String config = "";
                    if (i >= 0) {
                        String config_ = cfg.substring(0, i);
                        if (!TextUtils.isEmpty(config_)) {
                            try {
                                config = URLDecoder.decode(config_, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        String pre_ = cfg.substring(i + 1);
                        if (!TextUtils.isEmpty(pre_)) {
                            try {
                                preConfig = URLDecoder.decode(pre_, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        parseConfig3(config);
                        parsePreConfig3(preConfig);
                    }
                }
            }
        }
    }

    /**
     * Returns the adType of the first entry in the slot's list whose codeId equals codeId; a
     * missing slot or no match gives 2, the same default AdnCode uses for a missing adnAdType.
     */
    public int getAdType(String qiid, String codeId) {
        synchronized (LOCK) {
            List<AdnCode> codes = (List<AdnCode>) codesBySlot.get(qiid);
            if (codes != null) {
                for (int i = 0; i < codes.size(); i++) {
                    AdnCode code = codes.get(i);
                    if (TextUtils.equals(code.codeId, codeId)) {
                        return code.adType;
                    }
                }
                return 2;
            }
        }
        return 2;
    }

    /**
     * Builds a new list, in config order, of the slot's codes that fit the slot's platform and
     * flags; an unknown slot or an empty list returns an empty list.
     */
    public ArrayList getCodeInfos(AdSlot slot) {
        int platform = slot.platform;
        // Maps the slot platform to a bit value: 1 becomes 2, 2 becomes 3, anything else becomes
        // 1. For example, a code with plt 1 matches slot platforms 0 and 2 (1&1, 1&3) but not slot
        // platform 1 (1&2 is 0).
        if (platform == 1) {
            platform = 2;
        } else if (platform == 2) {
            platform = 3;
        } else {
            platform = 1;
        }
        ArrayList<AdnCode> codes = new ArrayList<AdnCode>();
        synchronized (LOCK) {
            List<AdnCode> codesInConfig = (List<AdnCode>) codesBySlot.get(slot.slotCode);
            if (codesInConfig == null || codesInConfig.isEmpty()) {
                CupidUnionUtils.logDebug("getCodeInfoByAzt(): null. " + slot.slotCode);
                return codes;
            }
            CupidUnionUtils.logDebug("getCodeInfoByAzt(): slot:" + slot);
            for (int i = 0; i < codesInConfig.size(); i++) {
                AdnCode cfgCode = (AdnCode) codesInConfig.get(i);
                CupidUnionUtils.logDebug("getCodeInfoByAzt(): code:" + cfgCode);
                if ((cfgCode.platform & platform) > 0) {
                    // Only adType 5 codes are filtered by the flags; preLoad is checked before
                    // hot, so a slot with both set uses the preload rule.
                    if (cfgCode.adType == 5) {
                        if (slot.preLoad) {
                            // 预加载时，仅加载 adnType 为 8 或 4 且配置了预加载的代码位
                            if ((cfgCode.adnType == 8 || cfgCode.adnType == 4) && cfgCode.preLoad > 0) {
                                codes.add(cfgCode);
                            }
                        } else if (slot.hot) {
                            // 热启动，只要配置true
                            if (cfgCode.hot > 0) {
                                codes.add(cfgCode);
                            }
                        } else {
                            codes.add(cfgCode);
                        }
                    } else {
                        codes.add(cfgCode);
                    }
                }
            }
        }
        return codes;
    }

    /**
     * Builds the new map without holding the lock and swaps it in at the end, so a parse error
     * returns false and leaves the previous map in place; an empty config clears the map and
     * counts as success.
     */
    public boolean parseConfig3(String config) {
        ConcurrentHashMap map = new ConcurrentHashMap();
        if (TextUtils.isEmpty(config)) {
            synchronized (LOCK) {
                codesBySlot.clear();
            }
            return true;
        }
        try {
            JSONObject slotCodes = new JSONObject(config);
            Iterator<String> azts = slotCodes.keys();
            while (azts.hasNext()) {
                String azt = String.valueOf(azts.next());
                JSONArray cfgCodes = slotCodes.optJSONArray(azt);
                // Slots whose value is not an array, or is an empty array, are left out; an array
                // item that is not a JSON object makes AdnCode throw, which fails the whole parse.
                if (cfgCodes != null && cfgCodes.length() != 0) {
                    ArrayList<AdnCode> codes = new ArrayList(cfgCodes.length());
                    for (int i = 0; i < cfgCodes.length(); i++) {
                        AdnCode adnCode = new AdnCode(cfgCodes.optJSONObject(i));
                        codes.add(adnCode);
                    }
                    map.put(azt, codes);
                }
            }
            synchronized (LOCK) {
                codesBySlot.clear();
                codesBySlot.putAll(map);
            }
            return true;
        } catch (Throwable e) {
            CupidUnionUtils.logError("parseConfig(): ", e);
        }
        return false;
    }

    /**
     * Rebuilds preSlots from a JSON array of objects, each with an azt array of slot codes and a
     * plt platform that defaults to 3. The array is parsed before clear, so text that is not a
     * JSON array leaves the old list unchanged.
     */
    public void parsePreConfig3(String cfg) {
        try {
            JSONObject e;
            if (TextUtils.isEmpty(cfg)) {
                preSlots.clear();
                return;
            }
            JSONArray pres = new JSONArray(cfg);
            preSlots.clear();
            for (int i = 0; i < pres.length(); ++i) {
                e = pres.optJSONObject(i);
                if (e != null) {
                    JSONArray azts = e.optJSONArray("azt");
                    if (azts != null) {
                        int platform = e.optInt("plt", 3);
                        for (int j = 0; j < azts.length(); ++j) {
                            String azt = azts.optString(j);
                            // Empty codes are skipped, so the "604" fallback in AdSlot never
                            // applies here.
                            if (!TextUtils.isEmpty(azt)) {
                                preSlots.add(new AdSlot(azt, platform));
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            CupidUnionUtils.logError("parsePreConfig():", e);
        }
    }

}
