/*
 * Loads app-wide configuration into one Properties object and publishes values derived from it
 * into static settings. The constructor seeds defaults, and the lazily created Holder.INSTANCE
 * owns the object. init first reads a plain asset, but only with debug logging on, then a
 * DES-encrypted asset, and later keys override earlier ones. After loading, init derives the
 * export key, SSL flag, huidu version, client type and first-run GPS setting, falling back to
 * manifest metadata or package checks. getProperty and ensureInit let any caller read values, and
 * the first use runs init with the application context.
 */
package app.properties;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.zaldaza.CloudControlUtils;
import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import debug.DebugLog;

import logging.ErrorReporter;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;
import org.velreren.context.constants.AppConstants;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;

/**
 * 加载配置文件
 */
public final class PropertiesLoader {

    /**
     * Owns the loaded Properties, stored in the callback's activity field; every read below casts
     * that field back to Properties.
     */
    public final PhoneUpSmsCallback holder;

    /**
     * Volatile, so a write by one thread is seen by others. init sets it before loading, so the
     * ensureInit calls that init makes on itself return at once instead of recursing.
     */
    public volatile static boolean initialized = false;

    public PropertiesLoader() {
        holder = new PhoneUpSmsCallback();
        holder.activity = new Properties();

        Properties properties = (Properties) holder.activity;

        // Defaults seeded before any file load; Properties.load replaces existing keys, so either
        // asset can override them.
        properties.setProperty("qiyi.debug", "false");
        properties.setProperty("qiyi.qos", "false");
        properties.setProperty("qiyi.gps.loc.value", "-1");
        properties.setProperty("qiyi.oem.first.logo.switch", "false");
    }

    /**
     * Runs init once on the shared instance with the application context; once the flag is set,
     * this is only a field read.
     */
    public static void ensureInit() {
        if (!initialized) {
            Holder.INSTANCE.init(QyContext.getAppContext());
        }
    }

    // PropertiesHolder
    public static final class Holder {
        /**
         * Created on first access to Holder, because a nested class is initialized only when first
         * used, and the JVM runs that initialization once.
         */
        public static final PropertiesLoader INSTANCE = new PropertiesLoader();
    }

    public final void init(@NonNull Context appContext) {
        Context context = appContext;
        // Only this check runs under the class lock; a repeat call that finds the flag set logs
        // and returns without reloading.
        synchronized (PropertiesLoader.class) {
            if (initialized) {
                DebugLog.verbose("QYProperties", "has initialed!");
                return;
            }
        }
        initialized = true;

        // load properties
        // try qiyi.properties
        if (DebugLog.enabled) {
            // The plain asset is read only with debug logging on. A failed open is printed and
            // skipped, and a failed parse is reported. The finally block closes the stream in both
            // cases.
            InputStream inputStream = null;
            try {
                inputStream = context.getAssets().open("qiyi.properties");

                try {
                    ((Properties) holder.activity).load(new InputStreamReader(inputStream));
                } catch (IOException e2) {
                    ExceptionUtils2.reportThrowable(e2);
                }

                // Logged after the inner catch, so this line also appears when parsing failed.
                ErrorReporter.log("BASELIB", "QYProperties", "debug: properties normal load from qiyi.properties");
                DebugLog.logProperties("debug: properties normal load from qiyi.properties");
            } catch (IOException e2) {
                // open error
                e2.printStackTrace();
            } finally {
                FileUtils.silentlyCloseCloseable(inputStream);
            }
        }

        // Read after the plain asset, so keys in the encrypted file win over both the debug file
        // and the constructor defaults.
        CipherInputStream stream = null;
        try {
            // A bare algorithm name leaves the mode and padding to the provider's default.
            final Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, buildDesKey());

            // Decrypts lazily as the reader pulls bytes, so corrupt data or a wrong key shows up
            // as an IOException from load, which is reported, not thrown.
            stream = new CipherInputStream(
                    context.getAssets().open("qiyi.properties.bin"),
                    cipher
            );

            // set properties
            try {
                ((Properties)holder.activity).load(new InputStreamReader(stream));
            } catch (IOException e2) {
                ExceptionUtils2.reportThrowable(e2);
            }

            ErrorReporter.log("BASELIB", "QYProperties", "properties bin load from qiyi.properties.bin");
            DebugLog.logProperties("properties bin load from qiyi.properties.bin");
        } catch (NoSuchAlgorithmException e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (NoSuchPaddingException e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (InvalidKeyException e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (IOException e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (InternalError e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (AssertionError e) {
            ExceptionUtils2.reportThrowable(e);
        } catch (NoSuchMethodError e) {
            ExceptionUtils2.reportThrowable(e);
        } finally {
            // Closing the cipher stream also closes the asset stream it wraps.
            FileUtils.silentlyCloseCloseable(stream);
        }

        // export key
        ensureInit();
        // The export key comes from three sources in turn: this property, then the manifest
        // metadata entry of the same name, then a constant chosen by package type.
        String exportKey = ((Properties) Holder.INSTANCE.holder.activity)
                .getProperty("qiyi.export.key", "");
        if (TextUtils.isEmpty(exportKey)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                // If the package is not found, the exception is ignored and exportKey stays empty,
                // so the default branch below supplies it.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares no meta-data entries.
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    exportKey = applicationInfo.metaData.getString("qiyi.export.key", "");
                }

                // log
                String message = "getExportKey from metaData:" + exportKey;
                ErrorReporter.log("BASELIB", "QYProperties", message);
                DebugLog.logProperties(message);
            } catch (PackageManager.NameNotFoundException e) {
                //do nothing
            }
        } else {
            // log
            String message = "getExportKey from file:" + exportKey;
            ErrorReporter.log("BASELIB", "QYProperties", message);
            DebugLog.logProperties(message);
        }
        // Checked again rather than with else, so an absent or empty metadata value also falls
        // back. Example: no property, no metadata and a PPS package give the PPS constant.
        if (TextUtils.isEmpty(exportKey)) {
            //set default key value
            if (ApkInfoUtil.isPpsPackage(context)) {
                exportKey = "PPS_EXPORT_KEY_PLACEHOLDER";
            } else if (ApkInfoUtil.isGlayPackage(context)) {
                exportKey = "GPLAY_EXPORT_KEY_PLACEHOLDER";
            } else {
                exportKey = "GPHONE_EXPORT_KEY_PLACEHOLDER";
            }
            // log
            String message = "getExportKey from default:" + exportKey;
            ErrorReporter.log("BASELIB", "QYProperties", message);
            DebugLog.logProperties(message);
        }
        // Always non-empty at this point, since each empty case above has been replaced.
        AppConstants.param_mkey_phone = exportKey;

        // ssl
        ensureInit();
        String androidSsl = ((Properties)(Holder.INSTANCE.holder.activity)).getProperty("qiyi_ssl", "");
        // Only a case-insensitive "true" enables SSL; a missing or empty value, or any other text
        // such as "yes", stores false.
        boolean ssl = false;
        if (!TextUtils.isEmpty(androidSsl)) {
            ssl = Boolean.parseBoolean(androidSsl);
        }
        SharedPrefsHelper.putBooleanAsString(context, "webview_ssl", ssl, false);

        // huiduVersion
        ensureInit();
        // Same property-then-metadata order as the export key, but with no default constant;
        // runtime errors from the lookup are swallowed too.
        String huiduVersion = ((Properties)(Holder.INSTANCE.holder.activity)).getProperty("qiyi.huidu.version", "");
        if (TextUtils.isEmpty(huiduVersion)) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    huiduVersion = applicationInfo.metaData.getString("qiyi.huidu.version", "");
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            } catch (RuntimeException ignored) {

            }
        }

        // AppConstants keeps its current value when neither source has a version.
        if (!TextUtils.isEmpty(huiduVersion)) {
            AppConstants.KEY_QIYI_CLIENT_VERSION_FOR_HUIDU = huiduVersion;
        }

        //客户端的类型(0 手机 1 平板 2 Google 3 Pps)
        ensureInit();
        String clientTypeStr = ((Properties)(Holder.INSTANCE.holder.activity)).getProperty("qiyi.client.type", "");
        // -1 means no type is configured. A value that fails to parse is reported and stays -1, so
        // package detection decides.
        int clientType = -1;
        if (!TextUtils.isEmpty(clientTypeStr)) {
            try {
                clientType = Integer.parseInt(clientTypeStr);
            } catch (NumberFormatException e) {
                ExceptionUtils2.reportThrowable(e);
            }
        }
        DebugLog.infoObject("qiyi.client.type:" + clientType, "QYProperties");
        // 如果配置文件没有设置，默认按流程设置
        //否则按照配置文件设置。
        int version = 0;
        PlatformUtil.CLIENT_TYPE type = PlatformUtil.CLIENT_TYPE.OTHER;
        // Package checks run in this order, so the first match wins.
        if (clientType == -1) {
            if (ApkInfoUtil.isQiyiHdPackage(context)) {
                version = 1;
                type = PlatformUtil.CLIENT_TYPE.GPAD;
            } else if (ApkInfoUtil.isPpsPackage(context)) {
                version = 3;
                type = PlatformUtil.CLIENT_TYPE.PPS;
            } else if (ApkInfoUtil.isGlayPackage(context)) {
                version = 2;
                type = PlatformUtil.CLIENT_TYPE.GPLAY;
            } else {
                version = 0;
                type = PlatformUtil.CLIENT_TYPE.GPHONE;
            }
        } else {
            // The configured number becomes the version as-is; a value outside 0 to 3, such as 5,
            // keeps type OTHER while version is still 5.
            version = clientType;
            switch (clientType) {
                case 0:
                    type = PlatformUtil.CLIENT_TYPE.GPHONE;
                    break;
                case 1:
                    type = PlatformUtil.CLIENT_TYPE.GPAD;
                    break;
                case 2:
                    type = PlatformUtil.CLIENT_TYPE.GPLAY;
                    break;
                case 3:
                    type = PlatformUtil.CLIENT_TYPE.PPS;
                    break;
            }
        }
        PlatformUtil.setClientType(type);
        CloudControlUtils.version = version;

        // gps loc off
        String initSetting = SharedPrefsHelper.getString(context, "KEY_INIT_SETTING", "-1");
        // The "-1" default marks a first run. The flag is set to "1", so the GPS value from the
        // properties (seeded as "-1") is copied only once, and later runs leave
        // KEY_SETTING_GPS_LOC_OFF as it is.
        if ("-1".equals(initSetting)) {
            SharedPrefsHelper.putString(context, "KEY_INIT_SETTING", "1", false);
            ensureInit();
            String value = ((Properties)(Holder.INSTANCE.holder.activity)).getProperty("qiyi.gps.loc.value", "-1");
            SharedPrefsHelper.putString(context, "KEY_SETTING_GPS_LOC_OFF", value, false);
        }

        // global for properties
        if (DebugLog.enabled) {
            // Debug dump of the known keys; a missing key prints as an empty string because
            // getProperty defaults to "".
            String debug = getProperty("qiyi.debug");
            String qos = getProperty("qiyi.qos");
            String exportKey1 = getProperty("qiyi.export.key");
            String ssl1 = getProperty("qiyi_ssl");
            String onlyReadApk = getProperty("guide_on");
            String notice = getProperty("qiyi.notice");
            String noticeContent = getProperty("qiyi.notice.cotent");
            String locOff = getProperty("qiyi.gps.loc.value");
            String huiduVersion1 = getProperty("qiyi.huidu.version");
            String clientTypeStr1 = getProperty("qiyi.client.type");
            String oemFirstLogo = getProperty("qiyi.oem.first.logo.switch");
            String recommendDownloadSwitch = getProperty("qiyi.recommend.download.switch");
            DebugLog.infoObject("qiyi.debug:" + debug, "QYProperties");
            DebugLog.infoObject("qiyi.qos:" + qos, "QYProperties");
            DebugLog.infoObject("qiyi.export.key:" + exportKey1, "QYProperties");
            DebugLog.infoObject("qiyi_ssl:" + ssl1, "QYProperties");
            DebugLog.infoObject("guide_on:" + onlyReadApk, "QYProperties");
            DebugLog.infoObject("qiyi.notice:" + notice, "QYProperties");
            DebugLog.infoObject("qiyi.notice.cotent:" + noticeContent, "QYProperties");
            DebugLog.infoObject("qiyi.gps.loc.value:" + locOff, "QYProperties");
            DebugLog.infoObject("qiyi.huidu.version:" + huiduVersion1, "QYProperties");
            DebugLog.infoObject("qiyi.client.type:" + clientTypeStr1, "QYProperties");
            DebugLog.infoObject("qiyi.oem.first.logo.switch:" + oemFirstLogo, "QYProperties");
            DebugLog.infoObject("qiyi.recommend.download.switch:" + recommendDownloadSwitch, "QYProperties");
        }
    }

    /**
     * Forces init before reading and returns an empty string, never null, for a missing key.
     */
    public static String getProperty(String name) {
        ensureInit();
        return ((Properties)Holder.INSTANCE.holder.activity).getProperty(name, "");
    }

    /**
     * Builds the 8-byte DES key that decrypts the encrypted properties asset.
     */
    public static SecretKeySpec buildDesKey() {
        // getBytes uses the platform default charset. The loop copies at most 8 bytes, so a
        // shorter source leaves the remaining key bytes zero.
        byte[] source = "DES_KEY_PLACEHOLDER".getBytes();
        final byte[] keyBytes = new byte[8];

        // DES uses the first 8 bytes of the key string
        for (int i = 0; i < 8 && i < source.length; i++) {
            keyBytes[i] = source[i];
        }

        return new SecretKeySpec(keyBytes, "DES");
    }
}
