/*
 * Copies files on disk. One helper is a plain stream copy. copyRecentScreenshots finds the newest
 * file in an external directory that matches a name prefix and was modified after a given time. It
 * creates empty destination files in a temp folder under the app's external files dir, copies on a
 * thread pool, then waits on a latch and reports the copies.
 */
package app.publisher.panel

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import org.velreren.context.QyContext

object ScreenShotFileUtil {
    @JvmStatic
    // kotlin实现文件拷贝
    fun copyFile(source: File, dest: File) {
        // use closes both streams even when copyTo throws, and FileOutputStream truncates an
        // existing dest.
        FileInputStream(source).use { fis ->
            FileOutputStream(dest).use { fos ->
                fis.copyTo(fos)
            }
        }
    }

    /**
     * 获取 IO 隔离路径下应用时间范围内的最新图片文件
     */
    @JvmStatic
    fun copyRecentScreenshots(
        externalScreenShotDir: String?,
        externalFileNamePrefix: String?,
        sinceWhen: Long,   // 应用时间范围
        callback: (List<File>) -> Unit
    ) {
        // 1. 原始地址
        // 获取隔离存储目录下所有文件并过滤名称前缀匹配且修改日期大于 sinceWhen 的文件
        if (externalScreenShotDir.isNullOrEmpty() || externalFileNamePrefix.isNullOrEmpty()) {
            // Returns without calling callback here, unlike the non-directory case below, which
            // reports an empty list.
            return
        }
        val screenshotsDir = File(externalScreenShotDir)
        if (!screenshotsDir.isDirectory) {
            callback(emptyList())
            return
        }
        val recentScreenshot = screenshotsDir.listFiles()
            ?.filter { it.name.startsWith(externalFileNamePrefix) } // 前缀匹配
            ?.filter { it.lastModified() > sinceWhen } // 时间在应用时间范围内
            ?.sortedWith(NewestFirstComparator())// 按最后修改时间降序
            ?.take(1)    // 最新 1 张

        // 2. 目标地址
        val storageDirNative = QyContext.getAppContext().getExternalFilesDir(null)
        // 新建缓存截图文件夹
        val shotFileDir = File("${storageDirNative?.absolutePath}${File.separator}sns_screenshot_temp")
        if (shotFileDir.exists().not()) shotFileDir.mkdirs()

        // 3. 复制文件源和目标文件说映射
        val shot2MyFilePathMap = mutableMapOf<File, File>()
        if (null != recentScreenshot) {
            for (shot: File in recentScreenshot) {
                val myFile = File("${shotFileDir.absolutePath}${File.separator}${shot.name}")
                // Destination files are created empty before copying; a same-named file already
                // there is kept as it is at this step.
                if (myFile.exists().not()) myFile.createNewFile()
                shot2MyFilePathMap[shot] = myFile
            }
        }

        // 4. 并发复制文件
        val cores = Runtime.getRuntime().availableProcessors()
        val executor = Executors.newFixedThreadPool(cores)
        // The count equals the number of copies; with no match it is zero, so await returns at
        // once and callback gets an empty list.
        val countDownLatch = CountDownLatch(shot2MyFilePathMap.size)
        val resultList = ConcurrentLinkedQueue<File>()
        shot2MyFilePathMap.forEach { entry ->
            executor.submit(FileCopyTask(entry.key, entry.value, resultList, countDownLatch))
        }
        executor.shutdown()

        // 5. 阻塞等待完成，并回调
        thread {
            countDownLatch.await()
            // callback runs on this new thread, not on the caller's thread or a pool thread.
            callback(resultList.toList())
        }
    }
}
