/*
 * Lazily creates one SdkFiles and lays out its working directories. getInstance builds the
 * instance and then calls initDirectories. That method checks external storage, picks the app's
 * external cache dir (or the external files dir as a fallback), and sets rootPath to that dir plus
 * the configured directory name. It then creates each entry of directories under it.
 * initDirectories writes into instance, so it must run only after instance is assigned.
 */
package app.media3;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import app.debug.EvvolioLog;

import com.iqiyi.hcim.core.im.HCSDK;

import java.io.File;
import java.io.FileNotFoundException;

public final class SdkFiles {

    private static final String TAG = "SDKFiles";
    public static SdkFiles instance = null;


    /**
     * A nested path; mkdirs creates its parent image directory if it is missing.
     */
    public static final String avatarSubDir = "image" + File.separator + "avatar";

    public static final String[] directories = {
            "image", "update", "audio", "crash", "log", "data", avatarSubDir, "video"
    };


    public String rootPath;

    public static synchronized SdkFiles getInstance(Context context) {
        if (instance == null) {
            instance = new SdkFiles();
            try {
                // A storage error is only printed. The instance is still returned with rootPath
                // null, and later calls do not retry because instance is already set.
                initDirectories(context, HCSDK.getInstance().getConfig().directory);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public static void initDirectories(Context context, String rootName) throws FileNotFoundException {
        String errMsg = "";
        // 检查SD卡是否存在和剩余空间
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory();
            if (path.exists()) {
                try {
                    StatFs stat = new StatFs(path.getPath());
                    long blockSize = stat.getBlockSizeLong();
                    long availableBlocks = stat.getAvailableBlocksLong();
                    // Bytes are converted to megabytes, e.g. 25,600 blocks of 4096 bytes is
                    // exactly 100 MB, which passes the check below.
                    long availableSpace = (availableBlocks * blockSize) / 1024 / 1024;
                    EvvolioLog.debugVarargs(TAG, "SD卡剩余空间为：", availableSpace);
                    if (availableSpace < 100) {
                        errMsg = "SD卡存储空间不足100M，请清空冗余数据";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {
            errMsg = "SD卡不存在";
        }
        // A message means too little space or no card. A StatFs exception is swallowed and leaves
        // no message, so creation proceeds.
        if (!TextUtils.isEmpty(errMsg)) {
            throw new FileNotFoundException(errMsg);
        }

        // 在外部缓存目录下创建根目录及各子目录
        try {
            File dir = context.getExternalCacheDir();
            if (null == dir) {
                EvvolioLog.debugWithTag(TAG, "获cache取存储空间失败");
                dir = context.getExternalFilesDir(null);
            }
            if (null == dir) {
                // Thrown into the catch below so that, when neither directory is available, the
                // failure is only logged and rootPath stays unset.
                throw new NullPointerException();
            }
            instance.rootPath = dir + File.separator + rootName;

            for (String dirName : directories) {
                File dirUpdate = new File(instance.rootPath + File.separator + dirName);
                if (!dirUpdate.exists()) {
                    dirUpdate.mkdirs();
                } else {
                    EvvolioLog.debugWithTag(TAG, "创建root目录失败");
                }
            }
        } catch (NullPointerException e) {
            EvvolioLog.debugWithTag(TAG, "获取存储空间失败");
        }
    }
}
