/*
 * Runnable that applies a newly received pair of configs to a ConfigManager. It hashes them and
 * skips the work when the hash matches configMd5. Otherwise it parses both parts into the manager
 * and saves them to the cache file the manager reads at start. configMd5 is updated last, and only
 * after a successful parse.
 */
package union.config.ad;

import android.text.TextUtils;

import com.norvabex.unionsdk.QiUnion;

import cupid.union.CupidUnionUtils;

import com.norvabex.ads.internal.common.CupidUtils2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ConfigWriter implements Runnable {
    public final ConfigManager manager;
    public final String adnConfig;
    public final String preConfig;

    public ConfigWriter(ConfigManager manager, String config, String preConfig) {
        this.manager = manager;
        this.adnConfig = config;
        this.preConfig = preConfig;
    }

    @Override
    public void run() {
        String config = adnConfig + preConfig;
        // MD5 of both configs as lowercase hex
        byte[] digest = new byte[0];
        try {
            digest = MessageDigest.getInstance("MD5").digest(config.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            CupidUnionUtils.logError("md5(): NoSuchAlgorithmException: ", e);
        } catch (UnsupportedEncodingException e) {
            CupidUnionUtils.logError("md5(): UnsupportedEncodingException: ", e);
        }
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] hex = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // Each byte becomes two hex digits, high nibble first; for a byte of 0xA7, (0xA7 &
            // 0xf0) >>> 4 = 10 gives 'a', then 0xA7 & 0xf = 7 gives '7', so "a7".
            hex[i * 2] = hexDigits[(digest[i] & 0xf0) >>> 4];
            hex[i * 2 + 1] = hexDigits[digest[i] & 0xf];
        }
        String md5 = new String(hex);
        if (TextUtils.equals(md5, manager.configMd5)) {
            return;
        }
        // A failed parse returns before saving and before configMd5 changes, so the same config is
        // tried again next time.
        if (!manager.parseConfig3(adnConfig)) {
            return;
        }
        manager.parsePreConfig3(preConfig);
        CupidUnionUtils.logDebug("update Config md5:" + md5);
        CupidUnionUtils.logDebug("update Config adn:" + adnConfig);
        // 保存
        config = md5 + "||" + CupidUtils2.urlEncode(adnConfig) + "_" + CupidUtils2.urlEncode(preConfig);
        try {
            File cacheFile = new File(QiUnion.appContext.getFilesDir(), ConfigManager.FILE_NAME_ADN_CONFIG);
            try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(cacheFile))) {
                bufferedWriter.write(config);
            } catch (Exception e) {
                CupidUnionUtils.logError("bufferedWriterMethod():", e);
            }
        } catch (Throwable e) {
            CupidUnionUtils.logError("bufferedWriterMethod():", e);
        }
        // Set even when the file write failed, since write errors are only logged.
        manager.configMd5 = md5;
    }
}
