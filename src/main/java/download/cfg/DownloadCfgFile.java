/*
 * Saves a DownloadObject as a Java properties file named albumId_tvId.qiyicfg in its download
 * directory, and reads such a file back into an object. On write, each field becomes a string:
 * many nullable strings are stored as empty text, enums are stored by ordinal, and kvMap is turned
 * into a flat JSON object by a hand-written encoder. On read, each key is parsed with a fallback
 * default, and the download directory is taken from the file's own location. Any parse failure
 * comes back as a false result rather than an exception. The write method is synchronized on the
 * instance, so writes through one shared store do not overlap.
 */
package download.cfg;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.zaldaza.ExceptionUtils2;
import app.download3.DownloadErrorLogger;

import debug.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

public final class DownloadCfgFile {


    /**
     * Returns null only when building the path throws SecurityException; album 100 and tv 200 give
     * 100_200.qiyicfg inside downloadFileDir.
     */
    @Nullable
    public static File getCfgFile(DownloadObject downloadObject) {
        try {
            return new File(downloadObject.downloadFileDir,
                    downloadObject.getAlbumId() + "_" + downloadObject.getTVId() + ".qiyicfg");
        } catch (SecurityException e) {
            ExceptionUtils2.reportException(e);
            return null;
        }
    }

    /**
     * Builds a one-level JSON object in HashMap iteration order. Strings and other types are
     * quoted and escaped, numbers and booleans are written bare, and null is written as null. A
     * nested map or list is not expanded but becomes quoted toString text.
     */
    public static String mapToJson(HashMap<String, Object> map) {
        if (map.isEmpty()) return "{}";

        StringBuilder json = new StringBuilder();
        json.append("{");

        boolean first = true;
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (!first) json.append(",");

            // 处理key
            json.append("\"").append(escapeJson(entry.getKey())).append("\":");

            // 处理value
            Object value = entry.getValue();
            if (value == null) {
                json.append("null");
            } else if (value instanceof String
            ) {
                json.append("\"").append(escapeJson((String) value)).append("\"");
            } else if (value instanceof Number
            ) {
                json.append(value);
            } else if (value instanceof Boolean) {
                json.append(value);
            } else {
                // 其他类型转为字符串
                json.append("\"").append(escapeJson(String.valueOf(value))).append("\"");
            }

            first = false;
        }

        json.append("}");
        return json.toString();
    }

    /**
     * Escapes only backslash, quote, newline, carriage return and tab, in that order. Backslash
     * goes first so the backslashes added by the later replacements are not doubled: a"b becomes
     * a\"b, not a\\"b. A null input gives an empty string.
     */
    public static String escapeJson(String str) {
        if (str == null) return "";
        return str.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t");
    }

    /**
     * Returns an empty string when the bean or its map is null, when no snapshot can be taken, or
     * when encoding throws; otherwise it returns the JSON of a copy of kvMap.
     */
    public static String kvMapToJson(DownloadObject bean) {
        if (bean == null || bean.kvMap == null) {
            return "";
        }


        HashMap<String, Object> kvMap = null;

        // kvMap保护
        int maxRetries = 3;
        // Copying iterates the source map, which throws ConcurrentModificationException if another
        // thread changes it mid-copy; three plain attempts are made before the locked fallback.
        for (int i = 0; i < maxRetries; i++) {
            try {
                kvMap = new HashMap<>(bean.kvMap);
                break;
            } catch (ConcurrentModificationException e) {
                DebugLog.infoArgs("QiyiDownloadCfgFile", "ConcurrentModificationException during snapshot, retry: ", i);
            }
        }
        if (kvMap == null) {
            try {
                // The last attempt copies while holding the bean's monitor; that only keeps out
                // writers that also synchronize on the bean.
                synchronized (bean) {
                    if (bean.kvMap != null) {
                        kvMap = new HashMap<>(bean.kvMap);
                    }
                }
            } catch (Exception e) {
                // Any failure here, including another concurrent modification, ends with an empty
                // string.
                ExceptionUtils2.reportException(e);
                return "";
            }
        }

        // Still null only if kvMap became null before the locked copy.
        if (kvMap == null) {
            return "";
        }

        try {
            String jsonStr = mapToJson(kvMap);
            return jsonStr;
        } catch (Exception e) {
            ExceptionUtils2.reportException(e);
            return "";
        }
    }


    /**
     * 保存一个正常的config文件到磁盘
     */
    public final synchronized boolean writeCfgFile(DownloadObject downloadObject) {
        // Returns false for a null object, a null album or tv id, a path that cannot be resolved,
        // or an IOException; it returns true after the file is fully rewritten.
        DebugLog.infoObject("update cfg file start", "QiyiDownloadCfgFile");
        if (downloadObject == null) {
            DebugLog.infoObject("bean is null ,don't need to update", "QiyiDownloadCfgFile");
            return false;
        }

        // Both ids are required, because together they form the file name.
        if (downloadObject.getAlbumId() == null || downloadObject.getTVId() == null) {
            return false;
        }
        try {
            // Properties is a Hashtable and rejects null values, so each nullable string is mapped
            // to empty text or passed through String.valueOf.
            Properties properties = new Properties();

            properties.put("albumid", downloadObject.getAlbumId());    //1
            properties.put("tvid", downloadObject.getTVId());      //2
            properties.put("imgUrl", downloadObject.imgUrl == null ? "" : downloadObject.imgUrl); //3
            properties.put("fileName", downloadObject.fileName == null ? "" : downloadObject.fileName);   //4
            properties.put("fileSize", String.valueOf(downloadObject.fileSize));  //5
            properties.put("text", downloadObject.text == null ? "" : downloadObject.text);        //6
            // Enums are stored by ordinal, so reordering the DownloadStatus or DisplayType
            // constants changes what existing files decode to.
            properties.put("status", String.valueOf(downloadObject.status.ordinal())); //7
            properties.put("progress", String.valueOf(downloadObject.progress));  //8
            properties.put("downloadRequestUrl", downloadObject.downloadRequestUrl == null ? "" : downloadObject.downloadRequestUrl); //9
            properties.put("downloadFileDir", downloadObject.downloadFileDir == null ? "" : downloadObject.downloadFileDir);  //10
            properties.put("fDownloadRequestUrl", downloadObject.fDownloadRequestUrl == null ? "" : downloadObject.fDownloadRequestUrl);  //11
            properties.put("episode", String.valueOf(downloadObject.episode));  //12
            properties.put("videoDuration", String.valueOf(downloadObject.videoDuration)); //13
            properties.put("clm", downloadObject.clm == null ? "" : downloadObject.clm);  //14
            properties.put("cid", String.valueOf(downloadObject.cid));  //15
            properties.put("res_type", String.valueOf(downloadObject.res_type));  //16
            properties.put("display_type", String.valueOf(downloadObject.displayType.ordinal())); //17
            properties.put("_a_t", downloadObject._a_t == null ? "" : downloadObject._a_t); //18
            properties.put("year", downloadObject.year == null ? "" : downloadObject.year); //19
            properties.put("clicked", String.valueOf(downloadObject.clicked));  //20
            properties.put("isDownloadPlay", String.valueOf(downloadObject.isDownloadPlay));  //21
            properties.put("errorCode", downloadObject.errorCode == null ? "" : downloadObject.errorCode);  //22
            properties.put("f4vJsonUrl", downloadObject.f4vJsonUrl == null ? "" : downloadObject.f4vJsonUrl);  //23
            properties.put("downloadWay", String.valueOf(downloadObject.downloadWay));  //24
            properties.put("downloadTime", String.valueOf(downloadObject.downloadTime));  //25
            properties.put("_pc", String.valueOf(downloadObject._pc));  //26
            properties.put("vid", downloadObject.vid == null ? "" : downloadObject.vid);  //27
            properties.put("subTitle", String.valueOf(downloadObject.subTitle));  //28
            properties.put("taskStatus", String.valueOf(downloadObject.getStatus()));   //29
            properties.put("auto", String.valueOf(downloadObject.auto));   //30
            properties.put("dl_complete_time", String.valueOf(downloadObject.dl_complete_time)); //31
            properties.put("danmakuStateOnAdd", String.valueOf(downloadObject.danmakuStateOnAdd)); //32
            properties.put("playRc", String.valueOf(downloadObject.playRc));  //33
            properties.put("unlock", String.valueOf(downloadObject.unlock));  //34
            properties.put("play_mode", String.valueOf(downloadObject.play_mode)); //35
            properties.put("imgUrlState", String.valueOf(downloadObject.imgUrlState));  //36
            properties.put("mNeedDel", String.valueOf(downloadObject.mNeedDel)); //37
            properties.put("lid", String.valueOf(downloadObject.lid)); //38
            properties.put("ct", String.valueOf(downloadObject.ct)); //39
            properties.put("cf", String.valueOf(downloadObject.cf)); //40
            // String.valueOf turns a null field into the text "null", and reading gives back that
            // text rather than null; the same holds for subTitle, lid, ct, cf and audioVid.
            properties.put("exJson", String.valueOf(downloadObject.exJson)); //41
            properties.put("audioVid", String.valueOf(downloadObject.audioVid)); //42
            properties.put("isDolbyVision", String.valueOf(downloadObject.isDolbyVision)); //43
            properties.put("isHDR", String.valueOf(downloadObject.isHDR)); //44

            String kvMapString = kvMapToJson(downloadObject);//45
            properties.put("kvMap", kvMapString);

            properties.put("dr", String.valueOf(downloadObject.dr)); // 46
            properties.put("tail_start_point", String.valueOf(downloadObject.video_tail_start_point)); // 47
            properties.put("bullet_num", String.valueOf(downloadObject.bullet_num)); // 48
            properties.put("drmType", String.valueOf(downloadObject.drmType));//49
            properties.put("drmVersion", String.valueOf(downloadObject.drmVersion));//50
            properties.put("isDrmqV31", String.valueOf(downloadObject.isDrmqV31));//51

            File cfgFile = getCfgFile(downloadObject);
            if (cfgFile == null) {
                DebugLog.infoObject("DownloadBean is null，do not update config file", "QiyiDownloadCfgFile");
                return false;
            }
            // FileOutputStream without append truncates the old file, so each write replaces the
            // whole config rather than merging keys.
            FileOutputStream cfgFileOutputStream = new FileOutputStream(cfgFile);
            properties.store(cfgFileOutputStream, "");
            cfgFileOutputStream.close();
            DebugLog.infoObject("config file update success", "QiyiDownloadCfgFile");
        } catch (IOException e) {
            ExceptionUtils2.reportException(e);
            return false;
        }
        return true;
    }

    /**
     * Fills the given object in place and returns true only if every field parsed; on a failure,
     * fields read so far stay set. A missing file returns false and leaves the object untouched.
     */
    public static boolean readFromCfgFile(File file, DownloadObject downloadObject) {
        FileInputStream inputStream = null;
        if (file.exists()) {
            try {
                inputStream = new FileInputStream(file);
                Properties properties = new Properties();
                properties.load(inputStream);
                downloadObject.albumId = properties.getProperty("albumid", "");
                downloadObject.tvId = properties.getProperty("tvid", "");
                // The download key is derived from the two ids right after they are read.
                downloadObject.setDownloadKey(downloadObject.albumId, downloadObject.tvId);
                downloadObject.imgUrl = properties.getProperty("imgUrl", "");
                downloadObject.fileName = properties.getProperty("fileName", "");
                // An empty fileSize is treated as 0 rather than parsed, since parseLong rejects
                // empty text.
                downloadObject.fileSize = TextUtils.isEmpty(properties.getProperty("fileSize", "")) ? 0 : Long.parseLong(properties.getProperty("fileSize", ""));
                downloadObject.text = properties.getProperty("text", "");
                // The stored ordinal indexes DownloadStatus.values(); a number out of range
                // throws, is caught below, and fails the whole read.
                downloadObject.status = DownloadStatus.values()[Integer.parseInt(properties.getProperty("status", "0"))];
                downloadObject.progress = Float.parseFloat(properties.getProperty("progress", "0"));
                downloadObject.downloadRequestUrl = properties.getProperty("downloadRequestUrl", "");
                //downloadFileDir取配置文件所在目录，目录为空时取配置中的值
                String configPath = file.getParent();
                if (TextUtils.isEmpty(configPath)) {
                    downloadObject.downloadFileDir = properties.getProperty("downloadFileDir", "");
                } else if (configPath.endsWith("/")) {
                    downloadObject.downloadFileDir = configPath;
                } else {
                    downloadObject.downloadFileDir = configPath + "/";
                }
                downloadObject.fDownloadRequestUrl = properties.getProperty("fDownloadRequestUrl", "");
                downloadObject.episode = Integer.parseInt(properties.getProperty("episode", "0"));   //fails if  "episode" = "null"!
                downloadObject.videoDuration = Long.parseLong(properties.getProperty("videoDuration", "0"));
                downloadObject.cid = Integer.parseInt(properties.getProperty("cid", "0"));
                downloadObject.clm = properties.getProperty("clm", "");
                downloadObject.res_type = Integer.parseInt(properties.getProperty("res_type", "0"));
                downloadObject.displayType = DownloadObject.DisplayType.values()[Integer.parseInt(properties.getProperty("display_type", "0"))];
                // _a_t and year have no default, so a missing key leaves them null, unlike most
                // string fields.
                downloadObject._a_t = properties.getProperty("_a_t");
                downloadObject.year = properties.getProperty("year");
                downloadObject.clicked = Integer.parseInt(properties.getProperty("clicked", "0"));
                downloadObject.isDownloadPlay = Boolean.parseBoolean(properties.getProperty("isDownloadPlay", String.valueOf(false)));
                // When its key is absent, errorCode defaults to "0", downloadWay to 3, play_mode
                // and dr to -1, bullet_num to -11 and drmType to -999.
                downloadObject.errorCode = properties.getProperty("errorCode", "0");
                downloadObject.f4vJsonUrl = properties.getProperty("f4vJsonUrl", "");
                downloadObject.downloadWay = Integer.parseInt(properties.getProperty("downloadWay", "3"));
                downloadObject.downloadTime = Long.parseLong(properties.getProperty("downloadTime", "0"));
                downloadObject._pc = Integer.parseInt(properties.getProperty("_pc", "0"));
                downloadObject.vid = properties.getProperty("vid", "");
                downloadObject.subTitle = properties.getProperty("subTitle", "");
                downloadObject.setStatus(Integer.parseInt(properties.getProperty("taskStatus", "0")));
                downloadObject.auto = Integer.parseInt(properties.getProperty("auto", "0"));
                downloadObject.dl_complete_time = Long.parseLong(properties.getProperty("dl_complete_time", "0"));
                downloadObject.danmakuStateOnAdd = Boolean.parseBoolean(properties.getProperty("danmakuStateOnAdd", String.valueOf(false)));
                downloadObject.playRc = Long.parseLong(properties.getProperty("playRc", "0"));
                downloadObject.unlock = Integer.parseInt(properties.getProperty("unlock", "0"));
                downloadObject.play_mode = Integer.parseInt(properties.getProperty("play_mode", "-1"));
                downloadObject.imgUrlState = Integer.parseInt(properties.getProperty("imgUrlState", "0"));
                downloadObject.mNeedDel = Integer.parseInt(properties.getProperty("mNeedDel", "0"));
                downloadObject.lid = properties.getProperty("lid");
                downloadObject.ct = properties.getProperty("ct");
                downloadObject.cf = properties.getProperty("cf");
                downloadObject.exJson = properties.getProperty("exJson");
                downloadObject.audioVid = properties.getProperty("audioVid");
                downloadObject.isDolbyVision = Boolean.parseBoolean(properties.getProperty("isDolbyVision", String.valueOf(false)));
                downloadObject.isHDR = Boolean.parseBoolean(properties.getProperty("isHDR", String.valueOf(false)));
                // Gets the JSON text written by kvMapToJson, or null when the key is absent.
                downloadObject.setKVMapByString(properties.getProperty("kvMap"));

                downloadObject.dr = Integer.parseInt(properties.getProperty("dr", "-1"));

                downloadObject.video_tail_start_point = Long.parseLong(properties.getProperty("tail_start_point", "0"));
                downloadObject.bullet_num = Integer.parseInt(properties.getProperty("bullet_num", "-11"));
                downloadObject.drmType = Integer.parseInt(properties.getProperty("drmType", String.valueOf(-999)));
                downloadObject.drmVersion = Integer.parseInt(properties.getProperty("drmVersion", "0"));
                downloadObject.isDrmqV31 = Boolean.parseBoolean(properties.getProperty("isDrmqV31", "false"));
                return true;
            } catch (FileNotFoundException e) {
                DownloadErrorLogger.logException(e);
                return false;
            } catch (IOException e) {
                DownloadErrorLogger.logException(e);
                return false;
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                ExceptionUtils2.reportException(e);
                return false;
            } finally {
                // Once opened, the stream is closed here on every outcome, including a successful
                // return.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        DownloadErrorLogger.logException(e);
                    }
                }
            }
        }

        return false;
    }

}
