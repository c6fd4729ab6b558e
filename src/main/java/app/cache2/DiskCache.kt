/*
 * Persists values as Gson JSON under a retrofit_cache folder in the app cache directory, one data
 * file plus a sidecar .meta file holding the expiry for each key. Keys become file names by
 * replacing every character outside letters, digits, underscore and hyphen, so keys such as a/b
 * and a?b share the same files. Reads and presence checks need both files, delete pairs found
 * expired, and turn any exception into a miss; writes save data before metadata and log failures
 * instead of throwing.
 */
package app.cache2

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import debug.DebugLog
import org.velreren.context.QyContext
import java.io.File

/**
 * 磁盘缓存管理器
 */
class DiskCache {
    
    private val gson: Gson = Gson()
    
    /**
     * Built on first file access; if the app context lookup returns null, the
     * IllegalStateException surfaces there and the try in each method turns it into a logged miss
     * or failure.
     */
    private val cacheDir: File by lazy {
        val context = QyContext.getAppContext()
            ?: throw IllegalStateException("ApplicationUtil not initialized. Please ensure ApplicationUtil.init() is called in Application.onCreate()")
        File(context.cacheDir, "retrofit_cache").apply {
            if (!exists()) {
                mkdirs()
            }
        }
    }
    
    /**
     * 元数据（包含过期时间）
     */
    private data class CacheMeta(val expireTime: Long)

    /**
     * 根据 Java/Gson TypeToken 读取数据
     */
    fun <T> get(key: String, token: TypeToken<T>): T? {
        return try {
            val fileName = sanitizeKey(key)
            val cacheFile = File(cacheDir, fileName)
            val metaFile = File(cacheDir, "$fileName.meta")
            
            // A missing meta file counts as a miss even when the data file exists, which covers a
            // write that stopped after the data file.
            if (!cacheFile.exists() || !metaFile.exists()) {
                DebugLog.debug("DiskCache", "磁盘缓存不存在: key=$key")
                return null
            }
            
            // 检查过期时间
            val metaJson = metaFile.readText()
            val meta = gson.fromJson(metaJson, CacheMeta::class.java)
            if (meta.expireTime != Long.MAX_VALUE && System.currentTimeMillis() > meta.expireTime) {
                DebugLog.debug("DiskCache", "磁盘缓存已过期: key=$key")
                remove(key)
                return null
            }
            
            val json = cacheFile.readText()
            // The TypeToken carries the full generic type, so a List<Foo> is rebuilt as such
            // rather than as raw maps.
            val data = gson.fromJson<T>(json, token.type)
            DebugLog.debug("DiskCache", "磁盘缓存命中: key=$key, size=${json.length}")
            data
        } catch (e: Exception) {
            DebugLog.error("DiskCache", "读取磁盘缓存失败: key=$key, error=${e.message}")
            null
        }
    }
    
    /**
     * 更新缓存
     */
    fun <T> put(key: String, data: T, cacheTime: Long) {
        // Zero or negative durations are rejected before any file is touched.
        if (cacheTime <= 0 && cacheTime != Long.MAX_VALUE) {
            DebugLog.warn("DiskCache", "缓存时间无效: $cacheTime，不缓存数据")
            return
        }
        
        try {
            val fileName = sanitizeKey(key)
            val cacheFile = File(cacheDir, fileName)
            val metaFile = File(cacheDir, "$fileName.meta")
            
            // 缓存数据
            val json = gson.toJson(data)
            cacheFile.writeText(json)
            
            // 缓存元数据
            val expireTime = if (cacheTime == Long.MAX_VALUE) Long.MAX_VALUE else System.currentTimeMillis() + cacheTime
            // Expiry is absolute wall-clock time: writing at 1,000,000 ms with cacheTime 300,000
            // stores 1,300,000; Long.MAX_VALUE is stored as is, since adding it to the current
            // time would overflow.
            val metaJson = gson.toJson(CacheMeta(expireTime))
            metaFile.writeText(metaJson)
            
            if (cacheTime == Long.MAX_VALUE) {
                DebugLog.debug("DiskCache", "磁盘缓存数据（永久）: key=$key, size=${json.length}")
            } else {
                DebugLog.debug("DiskCache", "磁盘缓存数据: key=$key, size=${json.length}, expireTime=$expireTime")
            }
        } catch (e: Exception) {
            DebugLog.error("DiskCache", "磁盘缓存失败: key=$key, error=${e.message}")
        }
    }
    
    /**
     * 移除缓存
     */
    fun remove(key: String) {
        try {
            val fileName = sanitizeKey(key)
            val cacheFile = File(cacheDir, fileName)
            val metaFile = File(cacheDir, "$fileName.meta")
            
            // File.delete returns false rather than throwing when a file is absent, so removing an
            // unknown key just logs the removal.
            cacheFile.delete()
            metaFile.delete()
            DebugLog.debug("DiskCache", "移除磁盘缓存: key=$key")
        } catch (e: Exception) {
            DebugLog.error("DiskCache", "移除磁盘缓存失败: key=$key, error=${e.message}")
        }
    }
    
    /**
     * 检查是否存在缓存
     * 
     * @param key 缓存键
     * @return 是否存在有效的缓存
     */
    fun contains(key: String): Boolean {
        return try {
            val fileName = sanitizeKey(key)
            val cacheFile = File(cacheDir, fileName)
            val metaFile = File(cacheDir, "$fileName.meta")
            
            if (!cacheFile.exists() || !metaFile.exists()) {
                return false
            }
            
            // 检查过期时间
            val metaJson = metaFile.readText()
            val meta = gson.fromJson(metaJson, CacheMeta::class.java)
            // Same expiry rule as get, so a key reported present can normally be read back,
            // barring a parse error or deletion in between.
            if (meta.expireTime != Long.MAX_VALUE && System.currentTimeMillis() > meta.expireTime) {
                // 已过期，移除
                remove(key)
                return false
            }
            
            true
        } catch (_: Exception) {
            false
        }
    }
    
    companion object {
        @Volatile
        private var instance: DiskCache? = null
        
        fun getInstance(): DiskCache {
            // The volatile field and the second null check inside the lock make concurrent first
            // calls share a single instance.
            return instance ?: synchronized(this) {
                // 双重检查锁，确保只创建一次实例
                instance ?: DiskCache().also { 
                    instance = it 
                }
            }
        }
        
        /**
         * 清理缓存键，使其可以安全地用作文件名
         */
        private fun sanitizeKey(key: String): String {
            // For example user/42?page=1 becomes user_42_page_1.
            return key.replace(Regex("[^a-zA-Z0-9_-]"), "_")
        }
    }
}
