/*
 * Prepares the native edit engine for use. It first checks that every library in nleSoList exists
 * in the baseline so directory, then passes their paths to NLEGlobal.InitDynamicSO as a JSON list.
 * On success it sets up logging and config, copies model, effect and licence assets, and calls
 * NLEGlobal.Initialize. The initialized flag makes later calls skip loading, but the file check
 * still runs every time. errorBuffer is cleared at the start of each initNle call and collects a
 * readable account of the latest failure, while InitResult returns its numeric code and reason.
 */
package nle

import android.content.Context
import android.text.TextUtils
import com.iqiyi.muses.base.MusesBaseConfig
import com.iqiyi.muses.corefile.MusesCoreFileManager
import com.iqiyi.muses.corefile.config.nleSoList
import com.iqiyi.muses.corefile.utils.copyAnalysisLicence
import com.iqiyi.muses.corefile.utils.copyMusesEffect
import com.iqiyi.muses.corefile.utils.copyNleModel
import com.iqiyi.muses.data.local.getBaselineArModelFilesDir
import com.iqiyi.muses.data.local.getBaselineBasicSoFilesDir
import com.iqiyi.muses.data.local.getBaselineNleEffectResourceDir
import com.iqiyi.muses.data.local.getBaselineNleFileManagerDir
import com.iqiyi.muses.data.local.getBaselineNleSdkFileRootDir
import com.iqiyi.muses.data.local.getMusesExternalLogDir
import com.iqiyi.muses.utils.debug
import com.iqiyi.muses.utils.warn
import com.iqiyi.nle_editengine.editengine.EditEngine_Enum
import com.iqiyi.nle_editengine.editengine.EditEngine_Struct
import com.iqiyi.nle_editengine.editengine.NLEGlobal
import java.io.File
import org.velreren.context.QyContext
import org.velreren.context.utils.PlatformUtil

object NleInitializer {
    /**
     * Shared across calls, but initNle clears it first, so it only describes the most recent
     * attempt.
     */
    val errorBuffer = StringBuffer()

    /**
     * Reads the version of the loaded native library by reflectively calling native_GetVersion,
     * while GetVersion is logged as the jar's version. Any Throwable is logged and gives an empty
     * string.
     */
    fun getSoVersion(): String {
        return try {
            val method = NLEGlobal::class.java.getDeclaredMethod("native_GetVersion")
            method.isAccessible = true
            // Invoked with a null receiver; a null return becomes an empty string.
            method.invoke(null)?.toString() ?: ""
        } catch (t: Throwable) {
            warn("NleInitializer", "soVersion get(), jar: ${NLEGlobal.GetVersion()}, so error: $t")
            ""
        }
    }

    /**
     * Set to true only after InitDynamicSO returns 0, and never reset here.
     */
    var initialized: Boolean = false

    /**
     * code is 0 for success or already loaded, 1 for a missing so file, and the native load result
     * plus 9000 otherwise; reason is a short text.
     */
    class InitResult(
        val code: Int,
        val reason: String?,
    )

    fun initNle(context: Context, basePath: String?): InitResult {
        errorBuffer.setLength(0)
        errorBuffer.append("initNleGlobal: ")

        debug("NleInitializer", "initNleGlobal, isInitialized: $initialized")
        val baselineBasicSoFilesDir = getBaselineBasicSoFilesDir(context)
        /**
         * The first missing library ends the call with code 1. This check runs before the
         * initialized test, so it can fail even after a successful load.
         */
        for (so in nleSoList) {
            File(baselineBasicSoFilesDir, so.fileName).also {
                if (!it.exists()) {
                    warn("NleInitializer", "checkSO, not existed: " + it.absolutePath)
                    warn("NleInitializer", "initNleGlobal, there is no so file, need download")
                    errorBuffer.append("so file not exist")
                    MusesBaseConfig.source
                    QyContext.getQiyiId(context)
                    return InitResult(1, "so file not exist")
                }
                debug("NleInitializer", "checkSO, existed: " + it.absolutePath)
            }
        }

        if (initialized) {
            debug("NleInitializer", "initNleGlobal, so has loaded, do not need init again")
            return InitResult(0, "has loaded")
        }
        /**
         * Builds {"files":[...]} with one entry per library whose path is basePath/so/fileName,
         * not the directory checked above. For example, basePath /data/x and fileName liba.so give
         * /data/x/so/liba.so. A null or blank basePath makes check throw, runCatching turns that
         * into null, and an empty string is passed to InitDynamicSO.
         */
        val jsonSo = runCatching {
            check(!basePath.isNullOrBlank())
            nleSoList.joinToString(",", prefix = "{\"files\":[", postfix = "]}") { so ->
                val source = basePath + "/so/" + so.fileName
                "{\"type\":\"\",\"version\":\"\",\"name\":\"${so.libName}\",\"path\":\"$source\"}"
            }
        }.getOrNull() ?: ""

        debug("NleInitializer", "so json: $jsonSo")
        var r = NLEGlobal.InitDynamicSO(jsonSo)
        debug("NleInitializer", "initNleGlobal, initDynamicSO: $r")
        if (r != 0) {
            // The native code is shifted by 9000 so it cannot collide with code 1. For example, a
            // native 2 becomes 9002, "invalid SO". Any other value, such as -1 becoming 8999,
            // reads "unknown" but keeps its shifted code.
            r += 9000
            when (r) {
                9001 -> "[$r] - invalid JSON"
                9002 -> "[$r] - invalid SO"
                9003 -> "[$r] - invalid version"
                else -> "unknown"
            }.let { errorReason ->
                warn("NleInitializer", "initNleGlobal, errorReason: $errorReason")
                // Joins the reason, both version strings and the so file info, so the buffer alone
                // describes the failure.
                errorBuffer.append(errorReason).append('\n')
                    .append("NLE JAR: ").append(NLEGlobal.GetVersion()).append(", ")
                    .append("NLE SO: ").append(getSoVersion()).append('\n')
                    .append("info: ").append(MusesCoreFileManager.getSoFileInfo(context))
                MusesBaseConfig.source
                QyContext.getQiyiId(context)
                return InitResult(r, errorReason)
            }
        }
        /**
         * Set before the configuration, copies and Initialize below, so if one of them throws,
         * later calls still return "has loaded".
         */
        initialized = true

        run {
            //Log输出到文件
            EditEngine_Struct.OutputLogSetting().apply {
                // An unavailable external log directory leaves FilePath empty.
                FilePath = getMusesExternalLogDir(context)?.resolve("nle.log")?.absolutePath ?: ""
                // Debug builds log DEBUG to console, file and memory. Other builds log INFO to
                // console and memory only, so the file path goes unused. Sink values are combined
                // by adding them.
                if (MusesBaseConfig.isAppDebug) {
                    //Log等级修改为Debug
                    OutputLogLevel = EditEngine_Enum.OutputLogLevel.LogLevel_DEBUG
                    //Log输出到控制台、文件和内存
                    OutputLogSink = EditEngine_Enum.OutputLogSink.LogSink_Console.GetValue() +
                            EditEngine_Enum.OutputLogSink.LogSink_File.GetValue() +
                            EditEngine_Enum.OutputLogSink.LogSink_Memory.GetValue()
                } else {
                    OutputLogLevel = EditEngine_Enum.OutputLogLevel.LogLevel_INFO
                    OutputLogSink = EditEngine_Enum.OutputLogSink.LogSink_Console.GetValue() +
                            EditEngine_Enum.OutputLogSink.LogSink_Memory.GetValue()
                }
                NLEGlobal.SetOutputLogInfo(this)
            }

            EditEngine_Struct.ConfigParam().apply {
                BusinessUser = "mobile_android_player"
                QYID = QyContext.getQiyiId(context)
                PlatformCode = PlatformUtil.getPlatformCode(context)
                NLEGlobal.UpdateConfig(this)
            }

            //拷贝NleModel
            copyNleModel(context)
            //拷贝MusesEffect资源
            copyMusesEffect(context)
            //拷贝算法授权文件
            copyAnalysisLicence(context)
        }

        /**
         * Reuses the user, QYID and platform code given to ConfigParam and adds the baseline
         * directories; any directory that cannot be resolved becomes an empty path.
         */
        EditEngine_Struct.GlobalInitializeParam().apply {
            BusinessUser = "mobile_android_player"
            QYID = QyContext.getQiyiId(context)
            PlatformCode = PlatformUtil.getPlatformCode(context)
            FileMangerPath = getBaselineNleFileManagerDir(context)?.absolutePath ?: ""
            EffectResourcePath = getBaselineNleEffectResourceDir(context)?.absolutePath ?: ""
            SdkFileRootPath = getBaselineNleSdkFileRootDir(context)?.absolutePath ?: ""

            val arModelFilesDir = getBaselineArModelFilesDir(context)
            var arModelDirectory: String? = null
            // Detection is configured only if all three model files exist. all stops at the first
            // missing file, so the files after it are neither checked nor logged.
            arrayOf("facedetect.tflite", "hand_static_gesture.tflite", "jointpose106-model.tflite")
                .map { arModelFilesDir.resolve(it) }
                .all { file ->
                    when (file.exists()) {
                        true -> {
                            debug("NleInitializer", "checkARModel, existed: " + file.absolutePath)
                            true
                        }
                        false -> {
                            warn("NleInitializer", "checkARModel, not existed: " + file.absolutePath)
                            false
                        }
                    }
                }
                .also { allExist -> if (allExist) arModelDirectory = arModelFilesDir.absolutePath }
            // arModelDirectory stays null unless every model file exists, which leaves the
            // detection fields at their defaults.
            if (!TextUtils.isEmpty(arModelDirectory)) {
                this.DetectionModulePath = arModelDirectory
                this.DetectionScale = 9
            }
            // Called after UpdateConfig and the asset copies above.
            NLEGlobal.Initialize(this, context)
        }

        return InitResult(0, "ok")
    }
}
