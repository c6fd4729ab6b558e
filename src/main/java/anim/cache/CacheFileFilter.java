/*
 * Accepts a file only when isStaleIpFile returns true for it, so a File.listFiles(FileFilter) scan
 * yields just those files.
 */
package anim.cache;

import java.io.File;
import java.io.FileFilter;

import org.velreren.basecard.v3.ip.IPAnimResourceDownloadManager$Companion$checkDeleteCacheFileTask$job$1;

/**
 * 文件扫描过滤器
 */
public final class CacheFileFilter implements FileFilter {
    @Override
    public final boolean accept(File pathname) {
        return IPAnimResourceDownloadManager$Companion$checkDeleteCacheFileTask$job$1.isStaleIpFile(pathname);
    }
}
