/*
 * Checks and installs downloaded native library bundles, and separately reads and writes
 * login-related preference values. unzipAndVerfy checks the archive's MD5, unpacks it into a
 * temporary sibling directory and runs verifyLibDir on that directory. Only after that check
 * passes does it rename the directory onto the live location and delete the archive. verify runs
 * verifyLibDir on an already unpacked directory and deletes the directory when the check fails.
 * verifyLibDir needs a signature-checked md5.cfg and compares each listed library against it,
 * except when the debug_native_so preference is 1.
 */
package com.velreren.share.helper;

import app.math.DataChecks;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import app.zaldaza.SharedPrefsHelper;

import app.passport.login.PassportUtils;
import app.passport.util.PassportManager;
import app.ui.util.AppUtils;
import com.iqiyi.sns.photo.selector.util.ScrollBridgeUtil;
import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;
import debug.DebugLog;
import player.log.PlayerLog;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.teldetix.video.mode.PlayerGlobalStatus;
import org.velreren.android.coreplayer.bigcore.update.IDLFileVerifier;
import org.velreren.android.coreplayer.bigcore.update.LibFileUtils;
import org.velreren.android.coreplayer.bigcore.update.LibGroupConfig;
import org.velreren.android.coreplayer.bigcore.update.LibraryItem;
import org.velreren.android.coreplayer.bigcore.update.LibsVerManager;

public final class IdlLibVerifier implements IDLFileVerifier {
    /**
     * Returns true only when the unpacked directory for zipPath passes verifyLibDir. On failure it
     * clears the stored download paths through LibsVerManager and deletes the directory if it
     * exists. Both failure paths return false.
     */
    @Override
    public final boolean verify(String zipPath, LibraryItem libraryItem) {
        if (TextUtils.isEmpty(zipPath) || libraryItem == null) {
            return false;
        }
        File file = new File(LibFileUtils.getDirPath(zipPath, true));
        boolean verifyLibDir = verifyLibDir(file, libraryItem.zipId);
        String absolutePath = file.getAbsolutePath();
        PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " verify item isDebugSo: ", Boolean.valueOf(isDebugSo()), ", zipId:", libraryItem.zipId, "，zipFilePath:", zipPath, "，zipDir:", absolutePath, "，flag:", Boolean.valueOf(verifyLibDir));
        if (verifyLibDir) {
            return true;
        }
        LibsVerManager.clearSongDownloadPaths(PlayerGlobalStatus.playerGlobalContext);
        if (file.exists()) {
            LibFileUtils.deleteRecursively(file);
            PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " delete dir:", absolutePath);
            return false;
        }
        return false;
    }

    /**
     * All three getters read the default_sharePreference store and pass an empty string as the
     * default value.
     */
    public static String getLastLoginWay() {
        return ScrollBridgeUtil.getStringConfig("LAST_LOGIN_WAY", "", "default_sharePreference");
    }

    public static String getLastRegionCode() {
        return ScrollBridgeUtil.getStringConfig("LAST_REGION_CODE", "", "default_sharePreference");
    }

    public static String getLastRegionName() {
        return ScrollBridgeUtil.getStringConfig("LAST_REGION_NAME", "", "default_sharePreference");
    }

    /**
     * Returns the stored login way as a number only when it belongs to group B. A missing, invalid
     * or out-of-group value gives -1. For example, a stored "22" yields 22 and a stored "7" yields
     * -1.
     */
    public static int getLastLoginWayCode() {
        if (isLoginWayGroupB()) {
            String lastLoginWay = getLastLoginWay();
            if (!PassportUtils.isInvalidString(lastLoginWay)) {
                return NumberUtils.parseInt(-1, lastLoginWay);
            }
        }
        return -1;
    }

    /**
     * Debug mode is on only when the debug_native_so int preference equals exactly 1. Any other
     * value, including the default 0, keeps the MD5 checks in verifyLibDir and unzipAndVerfy.
     */
    public static boolean isDebugSo() {
        return SharedPrefsHelper.getInt(PlayerGlobalStatus.playerGlobalContext, "debug_native_so", 0) == 1;
    }

    /**
     * Group A holds the codes 1, 2, 4 and 29, which are all in group B as well. This method parses
     * with NumberUtils.toInt, while group B uses parseInt with a -1 default.
     */
    public static boolean isLoginWayGroupA() {
        String lastLoginWay = getLastLoginWay();
        if (PassportUtils.isInvalidString(lastLoginWay)) {
            return false;
        }
        int loginWay = NumberUtils.toInt(lastLoginWay);
        return 1 == loginWay || 4 == loginWay || 2 == loginWay || 29 == loginWay;
    }

    /**
     * Group B holds the codes 1, 2, 3, 4, 5, 22, 28, 29, 30, 32 and 56. A string that does not
     * parse becomes -1, which is not in the list, so the result is false.
     */
    public static boolean isLoginWayGroupB() {
        String lastLoginWay = getLastLoginWay();
        if (PassportUtils.isInvalidString(lastLoginWay)) {
            return false;
        }
        int loginWay = NumberUtils.parseInt(-1, lastLoginWay);
        return 1 == loginWay || 4 == loginWay || 2 == loginWay || 29 == loginWay || 30 == loginWay || 5 == loginWay || 22 == loginWay || 28 == loginWay || 32 == loginWay || 3 == loginWay || 56 == loginWay;
    }

    /**
     * Saves the login way first. Then, for any value other than "56", it changes the channel flag
     * in the app preferences from 1 to -1. A flag value other than 1 is left as it is.
     */
    public static void setLastLoginWay(String loginWay) {
        ScrollBridgeUtil.putStringConfig("LAST_LOGIN_WAY", loginWay, "default_sharePreference");
        if (!"56".equals(loginWay) && SharedPrefsHelper.getInt(PassportManager.getAppContext(), "ug_download_douyin_channel", 0) == 1) {
            SharedPrefsHelper.putInt(PassportManager.getAppContext(), "ug_download_douyin_channel", -1, false);
        }
    }

    public static void setLastRegionCode(String regionCode) {
        ScrollBridgeUtil.putStringConfig("LAST_REGION_CODE", regionCode, "default_sharePreference");
    }

    public static void setLastRegionName(String regionName) {
        ScrollBridgeUtil.putStringConfig("LAST_REGION_NAME", regionName, "default_sharePreference");
    }

    /**
     * Unlike the other setters, this one writes to a separate passport preference store rather
     * than to default_sharePreference.
     */
    public static void setPendingLoginIntent(String intentValue) {
        ScrollBridgeUtil.putStringConfig("PSDK_INTENT_TO_LOGIN", intentValue, "com.iqiyi.passportsdk.SharedPreferences");
    }

    /**
     * Does nothing when activity is null or when the package has no launch intent, for example
     * because it is not installed.
     */
    public static void launchApp(Activity activity, String packageName) {
        if (activity != null) {
            Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launchIntent != null) {
                activity.startActivity(launchIntent);
            }
        }
    }

    /**
     * Checks the directory in a fixed order and logs the first step that fails. The steps are: a
     * non-empty zipId, the path exists and is a directory, the group names at least one library,
     * the directory has entries, md5.cfg exists, md5.cfg.sig exists and verifies md5.cfg, the
     * loaded properties are non-empty, and finally each listed library.
     */
    public static boolean verifyLibDir(File file, String zipId) {
        if (StringUtils.isEmpty(zipId)) {
            PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " verify item failed emptyZipId dir, = ", file);
            return false;
        }
        if (!file.exists()) {
            PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " verify item failed dirNotExists dir, = ", file);
            return false;
        } else if (!file.isDirectory()) {
            PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " verify item failed dirNotDirectory, dir = ", file);
            return false;
        } else {
            String[] libNames = LibGroupConfig.getLibNames(zipId);
            if (DataChecks.isArrayTooShort(libNames, 1)) {
                PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " verify item failed array is empty, dir = ", file);
                return false;
            }
            File[] listFiles = file.listFiles();
            // listFiles returns null on an I/O error, so both a null result and an empty directory
            // fail here.
            if (listFiles == null || listFiles.length < 1) {
                PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " verify item failed arrayF is null or length < 1, dir = ", file);
                return false;
            }
            String cfgPath = file.getAbsolutePath() + File.separator + "md5.cfg";
            File cfgFile = new File(cfgPath);
            if (!cfgFile.exists()) {
                PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " verify item failed cfgF not exists, dir = ", file);
                return false;
            }
            String sigPath = file.getAbsolutePath() + File.separator + "md5.cfg.sig";
            // md5.cfg is trusted only after its signature verifies. Without the .sig file, control
            // falls through to the failure at the end of the method.
            if (new File(sigPath).exists()) {
                if (!AppUtils.verifySignature(cfgPath, sigPath)) {
                    PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " verify item failed !RSAUtils.ismd5cfgFileUnmodified, dir = ", file);
                    return false;
                }
                Properties loadProperties = LibFileUtils.loadProperties(cfgFile);
                if (loadProperties == null || loadProperties.isEmpty()) {
                    PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " verify item failed p.isEmpty, dir = ", file);
                    return false;
                }
                // Indexes the directory entries by file name so that each required library is a
                // direct lookup. Names from the config are trimmed before the lookup; file names
                // are not.
                HashMap hashMap = new HashMap();
                for (File child : listFiles) {
                    hashMap.put(child.getName(), child);
                }
                for (String libName : libNames) {
                    File libFile = (File) hashMap.get(libName.trim());
                    if (libFile == null) {
                        LinkedHashMap libsById = LibGroupConfig.libsById;
                        // Only these libraries may be missing from the unpacked directory
                        if (!"libmcto_media_player.so,libcupid.so,libmctocurl.so,libmonalisa.so,libqtpclient.so,libIQAE.so".contains(libName) && !"libCube.so".equals(libName)) {
                            // A missing name that does not occur in that comma-joined string and
                            // is not libCube.so fails the whole directory. An allowed missing name
                            // is skipped with no MD5 check.
                            PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " verify item failed doesn't exists : ".concat(libName));
                            return false;
                        }
                    } else if (isDebugSo()) {
                        DebugLog.warnFormat("PLAY_SDK_LOADLIB", "IDLFileVerifier", "not verify item isDebugSo");
                    } else if (!LibFileUtils.verifyFileMd5(loadProperties, libFile)) {
                        PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " verify item failed !Tools.checkOneFileOfDirmd5Value, dir = ", file);
                        return false;
                    }
                }
                // Reached only when every listed library is either present and accepted, or
                // allowed to be missing.
                return true;
            }
            PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " verify item failed the md5.sig file doesn't exist, dir = ", file);
            return false;
        }
    }

    /**
     * Returns true only when all of these hold: the archive's MD5 matches, it unpacks fully, the
     * unpacked directory passes verifyLibDir, and the rename onto the live path succeeds. Every
     * other outcome returns false.
     */
    @Override
    public final boolean unzipAndVerfy(String zipPath, LibraryItem libraryItem) {
        if (TextUtils.isEmpty(zipPath) || libraryItem == null) {
            return false;
        }
        File file = new File(zipPath);
        if (file.exists()) {
            boolean md5Matches = true;
            // In debug mode md5Matches stays true, so the archive is unpacked without comparing it
            // to libraryItem.md5Value.
            if (!isDebugSo()) {
                md5Matches = LibFileUtils.checksumByMd5(file, libraryItem.md5Value);
            }
            PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " unzipAndVerfy zip  isDebugSo: ", Boolean.valueOf(isDebugSo()), ", zipId:", libraryItem.zipId, "，zipFilePath:", zipPath, "，flag:", Boolean.valueOf(md5Matches));
            if (md5Matches) {
                // Unpack into a temporary directory first; it replaces the live one only after verification
                String tempZipPath = LibFileUtils.getDirPath(zipPath, false) + "_com_velreren_video_core_update_temp.zip";
                // unzipped starts false, so any unmet precondition below skips unpacking and leads
                // straight to the final return false.
                boolean unzipped = false;
                if (!StringUtils.isEmpty(tempZipPath)) {
                    String unzipDirPath = LibFileUtils.getDirPath(tempZipPath, true);
                    if (!StringUtils.isEmpty(zipPath) && !StringUtils.isEmpty(unzipDirPath)) {
                        File sourceZip = new File(zipPath);
                        if (sourceZip.exists()) {
                            File unzipDir = new File(unzipDirPath);
                            if (!unzipDir.exists()) {
                                unzipDir.mkdir();
                            }
                            ZipFile zipFile = null;
                            try {
                                zipFile = new ZipFile(sourceZip);
                                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                                // unzipped is set to true only after the archive opens. It is
                                // reset to false when an entry's result is below -1 or when an
                                // IOException is thrown. A result of exactly -1 still counts as
                                // success and the loop goes on.
                                unzipped = true;
                                while (entries.hasMoreElements()) {
                                    if (LibFileUtils.unzipEntryToFile(zipFile, entries.nextElement(), unzipDirPath) < -1) {
                                        unzipped = false;
                                        break;
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                unzipped = false;
                            } finally {
                                // The archive is closed in finally on both success and failure; an
                                // error from close is only printed.
                                if (zipFile != null) {
                                    try {
                                        zipFile.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
                PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " unzipAndVerfy unzipToSelfPath ", "zipId:", libraryItem.zipId, "，zipFilePath:", tempZipPath, "，flag: ", Boolean.valueOf(unzipped));
                if (unzipped) {
                    File unzippedDir = new File(LibFileUtils.getDirPath(tempZipPath, true));
                    boolean verifyLibDir = verifyLibDir(unzippedDir, libraryItem.zipId);
                    String absolutePath = unzippedDir.getAbsolutePath();
                    PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " unzipAndVerfy item ", "zipId:", libraryItem.zipId, "，zipFilePath:", tempZipPath, "，zipDir:", absolutePath, "，flag:", Boolean.valueOf(verifyLibDir));
                    if (verifyLibDir) {
                        // Any existing live directory is deleted before the rename, so the
                        // verified directory is moved onto a free target.
                        String oldPath = LibFileUtils.getDirPath(tempZipPath, false);
                        String newPath = LibFileUtils.getDirPath(zipPath, false);
                        File oldFile = new File(oldPath);
                        File newFile = new File(newPath);
                        if (newFile.exists()) {
                            LibFileUtils.deleteRecursively(newFile);
                        }
                        boolean renameTo = oldFile.renameTo(newFile);
                        PlayerLog.logInfo("PLAY_SDK_LOADLIB", " LibsVerManager", " rename oldPath  = ", oldPath, " newPath = ", newPath, " renameResult = ", Boolean.valueOf(renameTo));
                        // The downloaded archive is deleted only after a successful rename. If
                        // renaming fails, the archive is kept and false is returned.
                        if (renameTo) {
                            LibFileUtils.deleteRecursively(file);
                        }
                        return renameTo;
                    }
                    // A directory that fails verification gets the same clean-up as in verify:
                    // download paths are cleared and the unpacked directory is deleted.
                    LibsVerManager.clearSongDownloadPaths(PlayerGlobalStatus.playerGlobalContext);
                    if (unzippedDir.exists()) {
                        LibFileUtils.deleteRecursively(unzippedDir);
                        PlayerLog.logInfo("PLAY_SDK_LOADLIB", "IDLFileVerifier", " delete dir:", absolutePath);
                    }
                }
            }
        }
        // Reached when the archive is missing, its MD5 differs, or unpacking fails. None of these
        // paths deletes anything.
        return false;
    }
}
