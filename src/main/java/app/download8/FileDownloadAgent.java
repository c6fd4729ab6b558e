/*
 * Static helpers around a file download. They build default paths under the user-preferred or
 * internal files directory, check free space on the storage volume holding a path, and delete
 * files. They also unzip and verify a finished download and send sampled QoS reports for failures.
 * fixDownloadPath fills in a missing download path through getDefaultDownloadPath, and both
 * deliverException overloads end in sendQosPingback. checkStorageAvailable also stores the size it
 * read in the shared availableSize field.
 */
package app.download8;

import android.content.Context;
import android.text.TextUtils;

import com.velreren.baselib.utils.StringUtils;
import com.iqiyi.danmaku.contract.util.Md5Verifier;

import app.match.StringPairMatcher;
import app.passport.trace.LoginHelper;
import app.zaldaza.ExceptionUtils2;

import autodownload.PassportConfigSync;

import danmaku.guide.RouterTableInitializer;

import debug.DebugLog;

import download.qos.DownloadQosReporter;
import download.qos.QosSwitch;

import network2.NetworkTypeUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.velreren.android.coreplayer.bigcore.update.LibFileUtils;
import org.velreren.basecore.io.FileUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.basecore.storage.StorageItem;
import org.velreren.video.module.download.exbean.FileDownloadObject;

/**
 * Static helpers for the file downloader. lastCheckTime, lastCheckFailed and availableSize are
 * shared static state: the result of the last storage check of a running file download and when
 * it was made; availableSize is overwritten by checkStorageAvailable.
 */
public final class FileDownloadAgent {
    public static long lastCheckTime;
    public static boolean lastCheckFailed;
    public static long availableSize;

    /**
     * Returns the milliseconds elapsed since startTime in the form "(+250)", for a start 250 ms
     * ago.
     */
    public static String getTimeCost(long startTime) {
        return "(+" + (System.currentTimeMillis() - startTime) + ")";
    }

    /**
     * Wraps a non-empty string in square brackets, so "abc" gives "[abc]"; null or empty input
     * comes back unchanged.
     */
    public static String wrapWithBrackets(String string) {
        if (!TextUtils.isEmpty(string)) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("[");
            stringBuilder.append(string);
            stringBuilder.append("]");
            return stringBuilder.toString();
        }
        return string;
    }

    /**
     * Joins the user-preferred "Download" files directory with the given name, or the app's
     * internal files directory when that is null; a name of "a.apk" gives "<dir>/a.apk". No
     * directory is created here.
     */
    public static String getDefaultDownloadPath(Context context, String string) {
        File file = StorageCheckor.getUserPreferFilesDir(context, "Download");
        if (file == null) {
            file = context.getFilesDir();
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(file);
        stringBuilder.append("/");
        stringBuilder.append(string);
        return stringBuilder.toString();
    }

    /**
     * Acts only on a mobile network or a multi-link download. It returns without touching the
     * connection when the connection is null or no traffic params are available.
     */
    public static void addTrafficParamsToHeader(Context context, HttpURLConnection httpURLConnection, boolean isMultiLink) {
        boolean mobileNetwork = NetworkTypeUtils.isMobileNetwork(context);
        DebugLog.infoArgs("FileDownloadAgent", "isMobileNetwork:", mobileNetwork);
        DebugLog.infoArgs("FileDownloadAgent", "isMultiLink:", isMultiLink);
        if (mobileNetwork || isMultiLink) {
            if (httpURLConnection == null) {
                return;
            }
            // traffic params are always empty here
            String trafficParams = "";
            String trafficValue = "";
            if (TextUtils.isEmpty(trafficParams)) {
                DebugLog.infoArgs("FileDownloadAgent", "addTrafficParamsToHeader:get traffic params failed");
                return;
            }
            int userIdIndex = trafficParams.indexOf("userid=");
            DebugLog.infoArgs("FileDownloadAgent", "trafficParams:", trafficParams);
            if (userIdIndex != -1) {
                trafficValue = trafficParams.substring(0, userIdIndex - 1);
                String substring = trafficParams.substring(userIdIndex);
                if (!TextUtils.isEmpty(substring)) {
                    String[] split = substring.split("=");
                    if (split.length == 2) {
                        httpURLConnection.addRequestProperty(split[0], split[1]);
                        DebugLog.infoArgs("FileDownloadAgent", "key:", split[0], "  value:", split[1]);
                    }
                }
            }
            if (TextUtils.isEmpty(trafficValue)) {
                DebugLog.infoArgs("FileDownloadAgent", "addTrafficParamsToHeader:parse traffic value failed");
                return;
            }
            DebugLog.infoArgs("FileDownloadAgent", "trafficValue:", trafficValue);
            String[] split2 = trafficValue.split("=");
            if (split2.length == 2) {
                httpURLConnection.addRequestProperty(split2[0], split2[1]);
                DebugLog.infoArgs("FileDownloadAgent", "key:", split2[0], "  value:", split2[1]);
                return;
            } else {
                DebugLog.infoArgs("FileDownloadAgent", "addTrafficParamsToHeader:split traffic value failed");
                return;
            }
        }
    }

    /**
     * Returns false only when a known free size is at most requiredSize. With requiredSize 100,
     * free 100 gives false, free 101 gives true, and free 0 is taken as unknown and gives true.
     * sync picks getAvailSizeSync over getAvailSize.
     */
    public static boolean checkStorageAvailable(long requiredSize, String string, boolean sync) {
        long availSizeSync;
        // The shared item list is copied so the checks below work on a snapshot.
        ArrayList list = new ArrayList<>(StorageCheckor.sdCardItems);
        // With a single volume, its size is used whatever path was given.
        if (list.size() == 1) {
            StorageItem storageItem = (StorageItem) list.get(0);
            if (sync) {
                availSizeSync = storageItem.getAvailSizeSync();
            } else {
                availSizeSync = storageItem.getAvailSize();
            }
            availableSize = availSizeSync;
            if (availSizeSync != 0 && availSizeSync <= requiredSize) {
                return false;
            }
            return true;
        }
        Iterator itr = list.iterator();
        while (itr.hasNext()) {
            StorageItem storageItem2 = (StorageItem) itr.next();
            DebugLog.infoObject("item:" + storageItem2.toString(), "FileDownloadAgent");
            // Otherwise the first volume whose path prefixes the target path decides. When none
            // matches, or the list is empty, the method returns true and leaves availableSize as
            // it was.
            if (string.startsWith(storageItem2.path)) {
                if (sync) {
                    availSizeSync = storageItem2.getAvailSizeSync();
                } else {
                    availSizeSync = storageItem2.getAvailSize();
                }
                availableSize = availSizeSync;
                if (availSizeSync != 0 && availSizeSync <= requiredSize) {
                    return false;
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Deletes an existing file through deleteFileByPath and ignores whether the delete succeeded.
     */
    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            deleteFileByPath(file.getAbsolutePath());
        }
    }

    /**
     * Returns true for an empty path or a file that is already gone; otherwise returns the result
     * of the delete.
     */
    public static boolean deleteFileByPath(String str) {
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        File file = new File(str);
        if (!file.exists()) {
            return true;
        }
        // The file is first renamed to "<path>.del" and the renamed file is deleted. The rename
        // frees the original path even if the delete then fails, which leaves the .del file
        // behind. If the rename fails, the original is deleted directly.
        File file2 = new File(str + ".del");
        if (!file.renameTo(file2)) {
            DebugLog.infoArgs("FileDownloadAgent", str, " rename file failed");
            file2 = file;
        }
        boolean delete = file2.delete();
        if (!delete) {
            DebugLog.infoArgs("FileDownloadAgent", str, " delete file failed");
        }
        return delete;
    }

    /**
     * Reports the object with QoS type 6 only when QosSwitch says this report is sampled;
     * otherwise it just logs the skip.
     */
    public static void sendQosPingback(FileDownloadObject fileDownloadObject) {
        if (!QosSwitch.isSampled()) {
            DebugLog.infoObject(fileDownloadObject.getFileName() + ">>qos pingback block by sample", "_OnlineSwitch");
            return;
        }
        DownloadQosReporter.reportQos(6, fileDownloadObject);
    }

    /**
     * Builds a fresh object holding only a fixed URL and bizType -999, then attaches error code
     * str and info str2. It sends this through the same sampled QoS report as a real download.
     */
    public static void deliverException(String str, String str2) {
        FileDownloadObject.Builder builder = new FileDownloadObject.Builder();
        builder.url = "http://www.download.example";
        builder.bizType(-999);
        FileDownloadObject fileDownloadObject = builder.build();
        fileDownloadObject.setErrorCode(str);
        fileDownloadObject.setErrorInfo(str2);
        DebugLog.infoArgs("FileDownloadAgent", "deliver exception errorcode:", str, " error info:", str2);
        FileDownloadAgent.sendQosPingback(fileDownloadObject);
    }

    /**
     * The same report for an object that already carries its error code and info.
     */
    public static void deliverException(FileDownloadObject fileDownloadObject) {
        FileDownloadAgent.sendQosPingback(fileDownloadObject);
    }

    /**
     * Nothing happens for a null object or one that already has a non-empty download path.
     */
    public static void fixDownloadPath(Context context, FileDownloadObject fileDownloadObject) {
        if (fileDownloadObject != null && TextUtils.isEmpty(fileDownloadObject.getDownloadPath())) {
            String id;
            // The name comes from the file name. Failing that, it is the id after its last "/", so
            // id "dir/sub/c.bin" gives "c.bin". Otherwise it is a generated
            // "unknown_<0-9999>_<current millis>" name.
            if (!TextUtils.isEmpty(fileDownloadObject.getFileName())) {
                fileDownloadObject.setDownloadPath(FileDownloadAgent.getDefaultDownloadPath(context, fileDownloadObject.getFileName()));
            } else {
                id = fileDownloadObject.getId();
                int indexOf = id.lastIndexOf("/");
                if (indexOf != -1) {
                    fileDownloadObject.setDownloadPath(FileDownloadAgent.getDefaultDownloadPath(context, fileDownloadObject.getId().substring(indexOf + 1)));
                } else {
                    Random random = new Random();
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("unknown_");
                    stringBuilder.append(random.nextInt(10000));
                    stringBuilder.append("_");
                    stringBuilder.append(System.currentTimeMillis());
                    id = stringBuilder.toString();
                    fileDownloadObject.setDownloadPath(FileDownloadAgent.getDefaultDownloadPath(context, id));
                }
            }
            DebugLog.infoArgs("FileDownloadAgent", "fix file download path:", fileDownloadObject.getDownloadPath());
        }
    }

    /**
     * Returns true without unzipping when the object is null or its config does not enable unzip.
     * Otherwise it is true only if the archive exists and opens, and no entry writer reports a
     * value below -1. An archive with no entries gives true; a missing archive gives false.
     */
    public static boolean unzipDownloadedFile(FileDownloadObject fileDownloadObject, File file) {
        if (fileDownloadObject == null || !fileDownloadObject.getDownloadConfig().supportUnzip) {
            return true;
        }
        boolean keepZipDirectory = fileDownloadObject.getDownloadConfig().keepZipDirectory;
        String absolutePath = file.getAbsolutePath();
        boolean unzipResult = false;
        // For "/sdcard/Download/pack.zip" the last four characters are cut, giving
        // "/sdcard/Download/pack/" as the directory entries are written under.
        if (!StringUtils.isEmpty(absolutePath)) {
            // target directory is the archive path without its extension
            String targetDir = StringUtils.defaultIfNull(absolutePath.substring(0, absolutePath.length() - 4), "") + File.separator;
            if (!StringUtils.isEmpty(targetDir)) {
                file = new File(absolutePath);
                if (file.exists()) {
                    File targetDirFile = new File(targetDir);
                    if (!targetDirFile.exists()) {
                        // The target directory is created before any entry is written.
                        targetDirFile.mkdirs();
                    }
                    ZipFile zipFile = null;
                    try {
                        zipFile = new ZipFile(file);
                        Enumeration<? extends ZipEntry> entries = zipFile.entries();
                        unzipResult = true;
                        while (entries.hasMoreElements()) {
                            int entryResult;
                            ZipEntry zipEntry = entries.nextElement();
                            // keepZipDirectory selects unzipEntryKeepingPath, which recreates the
                            // archive's folders; otherwise LibFileUtils.unzipEntryToFile handles
                            // the entry.
                            if (keepZipDirectory) {
                                entryResult = unzipEntryKeepingPath(zipFile, zipEntry, targetDir);
                            } else {
                                entryResult = LibFileUtils.unzipEntryToFile(zipFile, zipEntry, targetDir);
                            }
                            // Only results below -1 mark the whole unzip as failed, so -1 is not
                            // counted as a failure. The loop still goes through the remaining
                            // entries.
                            if (entryResult < -1) {
                                unzipResult = false;
                            }
                        }
                    } catch (IOException e) {
                        // An archive that cannot be opened or read is reported and makes the
                        // result false. The finally block closes the ZipFile in every case,
                        // including when it was never opened.
                        ExceptionUtils2.reportThrowable(e);
                        unzipResult = false;
                    } finally {
                        FileUtils.silentlyCloseCloseable(zipFile);
                    }
                }
            }
        }
        DebugLog.infoArgs("FileDownloadAgent", fileDownloadObject.getFileName(), " zip result:", unzipResult);
        return unzipResult;
    }

    /**
     * Writes one entry under targetDir at its path inside the archive (the directory-keeping
     * counterpart of LibFileUtils.unzipEntryToFile, with its results: 0 written, -2 failed).
     */
    private static int unzipEntryKeepingPath(ZipFile zipFile, ZipEntry zipEntry, String targetDir) {
        // The entry name is resolved against targetDir, so "img/a.png" lands at
        // targetDir/img/a.png.
        File outputFile = new File(targetDir, zipEntry.getName());
        // Directory entries only need the folder: 0 when it exists or was made, -2 otherwise.
        if (zipEntry.isDirectory()) {
            return outputFile.isDirectory() || outputFile.mkdirs() ? 0 : -2;
        }
        File parent = outputFile.getParentFile();
        // Missing parent folders are created first because FileOutputStream does not create them.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream input = null;
        FileOutputStream output = null;
        try {
            input = zipFile.getInputStream(zipEntry);
            output = new FileOutputStream(outputFile);
            // Copies in 8 KiB chunks until read returns -1; an existing file at the path is
            // overwritten.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            return 0;
        } catch (IOException e) {
            // Any read or write error is reported and gives -2, which unzipDownloadedFile counts
            // as a failure. Both streams are closed in finally whether or not they were opened.
            ExceptionUtils2.reportThrowable(e);
            return -2;
        } finally {
            FileUtils.silentlyCloseCloseable(input);
            FileUtils.silentlyCloseCloseable(output);
        }
    }

    /**
     * Returns 0 when the config is missing or asks for no check, 1 when the matcher accepts the
     * file, and 2 otherwise. The first of file and file2 that exists is checked; when neither
     * exists, an empty path is passed to the matcher.
     */
    public static int verifyDownloadedFile(FileDownloadObject fileDownloadObject, File file, File file2) {
        if (fileDownloadObject.mDownloadConfig == null || !fileDownloadObject.mDownloadConfig.needVerify) {
            return 0;
        }
        String absolutePath;
        if (file != null && file.exists()) {
            absolutePath = file.getAbsolutePath();
        } else if (file2 != null && file2.exists()) {
            absolutePath = file2.getAbsolutePath();
        } else {
            absolutePath = "";
        }
        boolean verifyResult = false;
        StringPairMatcher verifier;
        // verifyWay 1 to 4 picks the matcher compared against verifySign. Any other value leaves
        // it null, so the result stays false and the method returns 2.
        switch (fileDownloadObject.mDownloadConfig.verifyWay) {
            case 1:
                verifier = new RouterTableInitializer();
                break;
            case 2:
                verifier = new LoginHelper();
                break;
            case 3:
                verifier = new Md5Verifier();
                break;
            case 4:
                verifier = PassportConfigSync.getInstance();
                break;
            default:
                verifier = null;
                break;
        }
        if (verifier != null) {
            verifyResult = verifier.matches(absolutePath, fileDownloadObject.mDownloadConfig.verifySign);
        }
        DebugLog.infoArgs("FileDownloadAgent", fileDownloadObject.getFileName(), " verify path  = ", absolutePath);
        DebugLog.infoArgs("FileDownloadAgent", fileDownloadObject.getFileName(), " verify way   = ", fileDownloadObject.mDownloadConfig.verifyWay);
        DebugLog.infoArgs("FileDownloadAgent", fileDownloadObject.getFileName(), " verify sign  = ", fileDownloadObject.mDownloadConfig.verifySign);
        DebugLog.infoArgs("FileDownloadAgent", fileDownloadObject.getFileName(), " verify result = ", verifyResult);
        if (!verifyResult) {
            return 2;
        }
        return 1;
    }
}
