/*
 * Reports free space on the device data partition, caching the figure for ten minutes so that
 * repeated calls skip the StatFs query.
 */
package app.media3;

import android.os.Environment;
import android.os.StatFs;

import app.debug.EvvolioLog;

import java.io.File;

public final class InternalStorage {

    /**
     * A value of 0 or below forces a fresh query on the next call, whatever lastCheckTime says.
     */
    public static long cachedUsableSpace = 0;
    public static volatile long lastCheckTime = 0;

    public static long getInternalUsableSpace() {
        if (cachedUsableSpace <= 0 || (System.currentTimeMillis() - lastCheckTime) >= 10 * 60 * 1000) {
            File file = Environment.getDataDirectory();
            String rootPath = file.getPath();
            EvvolioLog.debugWithTag("getInternalUsableSpace", "root path is " + rootPath);

            StatFs statFs = new StatFs(rootPath);
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            // Available blocks times block size gives bytes, e.g. 1000 blocks of 4096 bytes is
            // 4,096,000.
            long availableSpare = blocks * blockSize;
            EvvolioLog.debugVarargs("getInternalUsableSpace", "可用的block数目：:",
                    blocks, ",可用大小:", availableSpare);
            cachedUsableSpace = availableSpare;
            lastCheckTime = System.currentTimeMillis();
            EvvolioLog.debugVarargs("getInternalUsableSpace", "getInternalUsableSpace: ", cachedUsableSpace);
        }
        return cachedUsableSpace;
    }


}
