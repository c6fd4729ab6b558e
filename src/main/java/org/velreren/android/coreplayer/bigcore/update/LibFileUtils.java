/*
 * Helpers for installing downloaded player libraries: deriving directory paths, hashing and
 * checking files by MD5, deleting trees, gating downloads on user preferences, parsing stored
 * library entries, and unpacking zip entries to disk. verifyFileMd5 takes a Properties table, such
 * as one from loadProperties, keyed by file name. unzipEntryToFile writes into a directory path
 * that must already end with a separator, as getDirPath(path, true) produces. moveMonalisaLibs
 * walks an unpacked tree, MD5-checks two specific libraries and records their final location in
 * the DLController singleton. Failures are signalled by null, false or negative codes rather than
 * thrown.
 */
package org.velreren.android.coreplayer.bigcore.update;

import app.math.DataChecks;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.zaldaza.SharedPrefsHelper;
import crypto.Md5Utils;
import debug.DebugLog;
import player.log.PlayerLog;
import player.pingback.PlayerPingbackController;

import com.velreren.baselib.utils.NumberUtils;
import com.velreren.baselib.utils.StringUtils;

import download.keys.DownloadKeysHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.velreren.android.coreplayer.bigcore.DLController;

public final class LibFileUtils extends DownloadKeysHelper {
    /**
     * Cuts the last four characters and optionally appends the platform separator: for
     * "/data/lib.zip" (13 chars), substring(0, 9) gives "/data/lib", then "/data/lib/" when
     * includeSeparator is true. fullPath must be at least four characters long, or substring
     * throws.
     */
    public static String getDirPath(String fullPath, boolean includeSeparator) {
        int dotIndex = fullPath.length() - 4; // drop the last four characters
        return StringUtils.orDefault(fullPath.substring(0, dotIndex), "") + (includeSeparator ? File.separator : "");
    }

    /**
     * Streams the file through an MD5 digest in 8 KB chunks and returns the lowercase hex string,
     * or null if the algorithm is unavailable or the file cannot be read.
     */
    public static String computeMd5(String filePath) {
        MessageDigest digest = null;
        FileInputStream inputStream = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                digest.update(buffer, 0, bytesRead);
            }
            byte[] digestBytes = digest.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digestBytes) {
                // Adding 256 forces three hex digits, so substring(1) keeps a zero-padded pair:
                // byte 0x0A becomes 10 + 256 = 266, "10a", then "0a"; byte 0xFF becomes 511,
                // "1ff", then "ff".
                String hex = Integer.toString((b & 0xFF) + 256, 16).substring(1);
                stringBuilder.append(hex);
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException | IOException exception) {
            exception.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Uses the file's name as the property key; the value may hold several comma-separated hashes,
     * and a missing or empty value yields false before any hashing happens.
     */
    public static boolean verifyFileMd5(Properties properties, File file) {
        String storedMd5 = properties.getProperty(file.getName(), "");
        if (StringUtils.isEmpty(storedMd5)) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " checkOneFileOfDirmd5Value failed item is empty,file =  ", file);
            return false;
        }
        String[] md5Parts = storedMd5.split(",");
        if (DataChecks.isArrayShort(md5Parts, 1)) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " checkOneFileOfDirmd5Value failed array is empty,file =  ", file);
            return false;
        }
        // Check only the first MD5 hash
        return checksumByMd5(file, md5Parts[0]);
    }

    public static boolean checksumByMd5(File file, String md5Hash) {
        if (StringUtils.isEmpty(md5Hash)) {
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " checksumByMD5 failed md5Value is empty,file =  ", file);
            return false;
        }
        // The comparison is exact String equality, so the expected hash must use the same letter
        // case as Md5Utils.md5File's output.
        String fileMd5 = Md5Utils.md5File(file);
        boolean isValid = fileMd5.equals(md5Hash);
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " checksumByMD5 file =  ", file, " md5Value = ", md5Hash, " MD5Algorithm.md5(f) = ", fileMd5);
        return isValid;
    }

    
    /**
     * Deletes depth-first: each subdirectory is emptied by recursion before its own delete call,
     * which java.io.File requires for directories, and a plain file skips the listing and is
     * deleted directly. Every delete result is logged but not returned, and a path that does not
     * exist is left alone.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                File[] files = fileOrDirectory.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (file != null) {
                            if (file.isDirectory()) {
                                deleteRecursively(file);
                            } else {
                                boolean deleted = file.delete();
                                PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " delete file ", file.getAbsolutePath(), " , result = ", deleted);
                            }
                        }
                    }
                }
            }
            boolean dirDeleted = fileOrDirectory.delete();
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " delete file ", fileOrDirectory.getAbsolutePath(), " , result = ", dirDeleted);
        }
    }


    /**
     * Returns true only when the integer preference network_download_bigcore is not 1 and the
     * string preference ending in MOBILE_NETWORK_DOWNLOAD in qy_media_player_sp is not "1". For
     * example, int 0 with string "1" gives false, int 1 gives false regardless, and int 0 with an
     * empty string gives true.
     */
    public static boolean isMobileDownloadAllowed(@NonNull Context context) {
        boolean networkDownloadAllowed = SharedPrefsHelper.getInt(context, "network_download_bigcore", 0) != 1;
        if (networkDownloadAllowed && "1".equals(SharedPrefsHelper.getStringFrom(context, "com.velreren.video.MOBILE_NETWORK_DOWNLOAD", "", "qy_media_player_sp"))) {
            return false;
        }
        return networkDownloadAllowed;
    }

    
    /**
     * Turns a shared-library file name into its bare name by cutting the three-character "lib"
     * prefix and the ".so" suffix: "libcupid.so" (11 chars) gives substring(3, 8) = "cupid". Null,
     * empty or non-matching names give an empty string.
     */
    public static String stripLibName(String fileName) {
        if (StringUtils.isEmpty(fileName) || !fileName.startsWith("lib") || !fileName.endsWith(".so")) {
            return "";
        }
        return fileName.substring(3, fileName.length() - 3);
    }


    /**
     * Searches the tree recursively for libmonalisa.so and libmonalisa-v5.so, each handled by the
     * same steps against its own expected MD5 and its own DLController path setter. A file whose
     * MD5 matches is moved into the MonaLisa library directory and that directory is recorded; a
     * mismatch, an unreadable file or a failed rename records an empty path. If the tree holds
     * several files of the same name, the last one visited decides the recorded path.
     */
    public static void moveMonalisaLibs(Context context, File fileOrDirectory) {

        if (!fileOrDirectory.exists() || !fileOrDirectory.isDirectory()) {
            return;
        }
        File[] files = fileOrDirectory.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File file : files) {
            if (file == null) {
                continue;
            }
            if (file.isDirectory()) {
                moveMonalisaLibs(context, file);
            } else if (file.getName().equals("libmonalisa.so")) {
                String sourceFileMD5 = computeMd5(file.getAbsolutePath());
                String needLoadMonalisaMd5 = PlayerPingbackController.getMonalisaSoMd5(context);
                // An empty or null computed hash never counts as a match, even if the expected MD5
                // is also empty.
                if (!TextUtils.isEmpty(sourceFileMD5) && TextUtils.equals(sourceFileMD5, needLoadMonalisaMd5)) {
                    File destDir = new File(LibPathUtils.getMonaLisaLibDir(context));
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    // renameTo moves the file without copying and can fail, for example across
                    // filesystems; its boolean result decides which path is stored.
                    boolean moveSuccess = file.renameTo(new File(destDir, file.getName()));
                    if (moveSuccess) {
                        DLController.getInstance().setSimpleCoreUseMonalisaPath(destDir.getAbsolutePath());
                    } else {
                        DLController.getInstance().setSimpleCoreUseMonalisaPath("");
                    }
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " Tools", " moveMonalisaLibSuccess = ",
                            moveSuccess, " destPath = ", DLController.getInstance().getSimpleCoreUseMonalisaPath());
                } else {
                    DLController.getInstance().setSimpleCoreUseMonalisaPath("");
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " Tools", " moveMonalisaLibSuccess = false because md5 not equal sourceFile md5=", sourceFileMD5, " needLoadMonalisaMd5=", needLoadMonalisaMd5);
                }
            } else if (file.getName().equals("libmonalisa-v5.so")) {
                String sourceFileMD5 = computeMd5(file.getAbsolutePath());
                String needLoadMonalisaMd5 = PlayerPingbackController.getMonalisaV5SoMd5(context);
                if (!TextUtils.isEmpty(sourceFileMD5) && TextUtils.equals(sourceFileMD5, needLoadMonalisaMd5)) {
                    File destDir = new File(LibPathUtils.getMonaLisaLibDir(context));
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }
                    boolean moveSuccess = file.renameTo(new File(destDir, file.getName()));
                    if (moveSuccess) {
                        DLController.getInstance().setSimpleCoreUseMonalisaV5Path(destDir.getAbsolutePath());
                    } else {
                        DLController.getInstance().setSimpleCoreUseMonalisaV5Path("");
                    }
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " Tools", " moveMonalisaV5LibSuccess = ",
                            moveSuccess, " destPath = ", DLController.getInstance().getSimpleCoreUseMonalisaV5Path());
                } else {
                    DLController.getInstance().setSimpleCoreUseMonalisaV5Path("");
                    PlayerLog.logDebug("PLAY_SDK_LOADLIB", " Tools", " moveMonalisaV5LibSuccess = false because md5 not equal sourceFile md5=", sourceFileMD5, " needLoadMonalisaV5Md5=", needLoadMonalisaMd5);
                }
            }
        }
    }

    /**
     * Returns null rather than an empty Properties when the file is missing or unreadable, so
     * callers must check before reading keys; stack traces print only when DebugLog.enabled.
     */
    @Nullable
    public static Properties loadProperties(File propertiesFile) {
        Properties properties = new Properties();
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(propertiesFile);
            properties.load(inputStream);
            return properties;
        } catch (FileNotFoundException e) {
            if (DebugLog.enabled) {
                e.printStackTrace();
            }
        } catch (IOException ioException) {
            if (DebugLog.enabled) {
                ioException.printStackTrace();
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }

        }
        return null;
    }

    /**
     * Parses one "~~"-separated record in the order kernelId, zipId, version, md5Value, fileSize,
     * then optional extra and needUpdate: "200~~z1~~2.1~~abc~~1024~~x~~true" fills all seven
     * fields, with fileSize 1024 and needUpdate true. Null or empty input, or fewer than five
     * parts, returns null. needUpdate becomes true only for the text "true" in any letter case,
     * and stays at LibraryItem's default when the seventh part is absent.
     */
    public static LibraryItem parseLibEntry(String rawData) {
        LibraryItem entry = null;
        if (!StringUtils.isEmpty(rawData)) {
            String[] parts = rawData.split("~~");
            if (DataChecks.isArrayShort(parts, 1)) {
                return null;
            }
            int length = parts.length;
            if (length >= 5) {
                entry = new LibraryItem();
                entry.kernelId = StringUtils.orDefault(parts[0], "");
                entry.zipId = StringUtils.orDefault(parts[1], "");
                entry.version = StringUtils.orDefault(parts[2], "");
                entry.md5Value = StringUtils.orDefault(parts[3], "");
                entry.fileSize = NumberUtils.parseLong(0L, parts[4]);
                if (length > 5) {
                    entry.extra = StringUtils.orDefault(parts[5], "");
                }
                if (length > 6) {
                    String flag = parts[6];
                    entry.needUpdate = flag != null ? Boolean.parseBoolean(flag) : false;
                }
            }
        }
        return entry;
    }


    /**
     * Extracts one zip entry into outputPath plus the part of the entry name after its last slash,
     * replacing any existing file. Returns 0 on success, -1 when no file name can be derived, and
     * -2 for a null entry or any open, read or write failure. Names need a directory prefix:
     * "arm64/libx.so" has its slash at index 5 and yields "libx.so", while a bare "libx.so" or
     * "/libx.so" (slash at 0) yields -1.
     */
    public static int unzipEntryToFile(ZipFile zipFile, ZipEntry zipEntry, String outputPath) {
        PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " unzipAndWriteOneFile unzipPath = " + outputPath + " Thread = " + Thread.currentThread().getName());
        int WRITE_BUFF_SIZE = 8192;
        if (zipEntry == null) {
            return -2;
        }
        String entryName = zipEntry.getName();
        String fileName = null;
        if (!StringUtils.isEmpty(entryName)) {
            int lastSlashIndex = entryName.lastIndexOf("/");
            if (lastSlashIndex >= 1) {
                fileName = entryName.substring(lastSlashIndex + 1);
            }
        }
        fileName = StringUtils.orDefault(fileName, "");
        if (StringUtils.isEmpty(fileName)) {
            return -1;
        }
        String fullOutputPath = outputPath + fileName;
        BufferedInputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            File outputFile = new File(fullOutputPath);
            if (outputFile.exists()) {
                outputFile.delete();
            }
            PlayerLog.logDebug("PLAY_SDK_LOADLIB", " LibsVerManager", " unzipAndWriteOneFile Thread = ", Thread.currentThread().getName());
            inputStream = new BufferedInputStream(zipFile.getInputStream(zipEntry));
            fileOutputStream = new FileOutputStream(outputFile);
            outputStream = new BufferedOutputStream(fileOutputStream, WRITE_BUFF_SIZE);
            byte[] buffer = new byte[WRITE_BUFF_SIZE];
            int readCount = 0;
            while (true) {
                readCount = inputStream.read(buffer, 0, WRITE_BUFF_SIZE);
                if (readCount == -1) {
                    // Flush before returning so the buffered tail reaches the file; the finally
                    // block then closes both output streams and the input.
                    outputStream.flush();
                    return 0;
                }
                outputStream.write(buffer, 0, readCount);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return -2;
        } catch (IOException iOException) {
            iOException.printStackTrace();
            return -2;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ioException1) {
                    ioException1.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ioException2) {
                    ioException2.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ioException3) {
                    ioException3.printStackTrace();
                }
            }
        }
    }
}
