/*
 * Builds pingback parameter objects. createBaseValue fills the app and device fields once, and the
 * result is cached in cachedValue. getStatisticsValue then copies that cache for each event, sets
 * type and subtype, and adds per-call fields through fillExtraInfo. setIds writes content ids into
 * a value, and buildRequests filters a value against SessionHelper.uploadConfigs, turning it into
 * one QyStatisticsInfo per matching config. Every stored string passes through UrlCodec.urlEncode,
 * and a failure while reading a field usually leaves an empty string instead of throwing.
 */
package app.statistics2

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import app.device3.DeviceModelCache
import app.device3.UrlCodec
import org.velreren.video.SecIQ
import setting.StatsParamsBuilder
import statistics2.QyStatisticsInfo
import statistics2.StatisticsValue
import java.util.ArrayList
import java.util.Locale

/**
 * Pingback 值构建工具类。
 * 负责构建 pingback 参数，包括应用信息、设备信息等。
 *
 * 基础值（应用信息、设备信息等）在首次调用时缓存，后续复用。
 */
object StatisticsUtil {

    /**
     * 缓存的基础值：包含应用信息、设备信息等不变的参数。
     * 首次访问时初始化，之后复用。
     * 使用 @Volatile 确保多线程可见性。
     */
    @JvmField
    @Volatile
    var cachedValue: StatisticsValue? = null

    /**
     * 获取统计值。
     * 首先从缓存获取基础值，然后设置特定于本次事件的字段（type, subtype）。
     *
     * @param context 上下文
     * @param type 事件类型
     * @return 包含所有参数的 StatisticsValue，出错时返回 null
     */
    @JvmStatic
    fun getStatisticsValue(context: Context, type: String): StatisticsValue? {
        // Any exception from building, copying or filling makes the result null instead of
        // propagating; if createBaseValue throws, cachedValue stays null and the next call tries
        // again.
        return try {
            // 使用双重检查锁定确保只初始化一次
            if (cachedValue == null) {
                // The volatile field plus the second check inside the lock means only one thread
                // builds the base value, so the first caller's context decides the package,
                // channel and resolution that every later event reuses.
                synchronized(StatisticsUtil::class.java) {
                    if (cachedValue == null) {
                        cachedValue = createBaseValue(context)
                    }
                }
            }
            // The writes below go to this copy, so per-event fields never leak into the shared
            // cached base.
            val statisticsValue = copyValue(cachedValue)
            if (statisticsValue != null) {
                statisticsValue.type = UrlCodec.urlEncode(type)
                // Subtype is always "0" on this path.
                statisticsValue.subtype = UrlCodec.urlEncode("0")
                fillExtraInfo(context, statisticsValue)
                statisticsValue
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 创建基础值：包含应用信息、设备信息等不变的参数。
     * 每项获取失败时使用空字符串。
     *
     * ## 缓存的参数
     * - v: 应用版本
     * - uaModel: 厂商 + 设备型号
     * - pkg: 包名
     * - key: 发行渠道（meta-data QY_STATISTICS_CHANNEL）
     * - osVersion: Android 系统版本
     * - brand: 设备品牌
     * - resolution: 屏幕分辨率
     * - osType: 操作系统类型（"Android"）
     * - isPlugin: 是否在插件中运行（"0"）
     * - sttime: 开始时间（空）
     *
     * type 和 subtype 不在此设置，由 getStatisticsValue 设置。
     */
    @JvmStatic
    fun createBaseValue(context: Context): StatisticsValue {
        // Thirty empty strings, so any field not assigned below or later stays empty rather than
        // null.
        val statisticsValue = StatisticsValue(
            "", "", "", "", "", "", "", "", "", "", "", "", "", "",
            "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""
        )

        // 版本号。
        val versionName = try {
            // The inner catch handles an unknown package; the outer one turns any other failure,
            // or a null versionName, into "".
            val packageInfo: PackageInfo? = try {
                context.packageManager?.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            packageInfo?.versionName ?: ""
        } catch (e: Exception) {
            ""
        }
        statisticsValue.v = UrlCodec.urlEncode(versionName)
        // UA 型号参数：型号不以厂商开头时在前面加上厂商。
        val uaModel = try {
            val manufacturer = Build.MANUFACTURER ?: ""
            val model = DeviceModelCache.deviceModel
            // The check is case-sensitive. Manufacturer "Xiaomi" with model "Mi 9" gives "Xiaomi
            // Mi 9", while model "Xiaomi Mi 9" is kept as is; an empty manufacturer always
            // matches, leaving the model alone.
            if (!model.startsWith(manufacturer)) {
                "$manufacturer $model"
            } else {
                model
            }
        } catch (e: Exception) {
            ""
        }
        statisticsValue.ua_model = UrlCodec.urlEncode(uaModel)
        // 包名。
        val packageName = try {
            context.packageName ?: ""
        } catch (e: Exception) {
            ""
        }
        statisticsValue.pkg = UrlCodec.urlEncode(packageName)
        // 发行渠道。
        val channel = try {
            val applicationInfo: ApplicationInfo? = try {
                context.packageManager?.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
            // metaData is null when the manifest declares none, and getString gives null when the
            // key is missing; both end as "".
            applicationInfo?.metaData?.getString("QY_STATISTICS_CHANNEL") ?: ""
        } catch (e: Exception) {
            ""
        }
        statisticsValue.key = UrlCodec.urlEncode(channel)
        // 系统版本。
        val osVersion = try {
            Build.VERSION.RELEASE ?: ""
        } catch (e: Exception) {
            ""
        }
        statisticsValue.os_v = UrlCodec.urlEncode(osVersion)
        // 硬件品牌。
        val brand = try {
            Build.BRAND ?: ""
        } catch (e: Exception) {
            ""
        }
        statisticsValue.brand = UrlCodec.urlEncode(brand)
        // 分辨率。
        val resolution = try {
            // Width and height come from the default display's metrics, formatted like
            // "1080x2340"; no window manager gives "".
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            if (windowManager != null) {
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)
                "${metrics.widthPixels}x${metrics.heightPixels}"
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
        statisticsValue.resolution = UrlCodec.urlEncode(resolution)
        // 系统标识：安卓。
        statisticsValue.os_t = UrlCodec.urlEncode("Android")
        // 是否在插件中运行。
        statisticsValue.is_plugin = UrlCodec.urlEncode("0")
        // 开始时间（空）。
        statisticsValue.sttime = UrlCodec.urlEncode("")
        return statisticsValue
    }

    /**
     * 复制统计值对象。
     * 使用 copy() 方法创建新对象，保持缓存对象的独立性。
     */
    @JvmStatic
    fun copyValue(statisticsValue: StatisticsValue?): StatisticsValue? {
        return statisticsValue?.copy()
    }

    /**
     * 填充动态信息：设备 ID 与 OAID（置空）、网络类型、会话 ID、语言。
     */
    @JvmStatic
    fun fillExtraInfo(context: Context, statisticsValue: StatisticsValue) {
        // 设备 ID（置空）。
        statisticsValue.device_id = UrlCodec.urlEncode("")
        // 设备 OAID（置空）。
        statisticsValue.oaid = UrlCodec.urlEncode("")
        // 当前网络类型。
        val networkType = try {
            // Any exception here falls back to 0, which is later stored as the string "0".
            com.google.gson.internal.a_2.a(context)
        } catch (e: Exception) {
            0
        }
        statisticsValue.network = UrlCodec.urlEncode(networkType.toString())
        // 会话 ID。
        statisticsValue.sid = UrlCodec.urlEncode(SessionHelper.getSessionId(context))
        // 语言。
        val language = try {
            // Only the language code of the default locale is kept, not the country.
            Locale.getDefault()?.language ?: ""
        } catch (e: Exception) {
            ""
        }
        statisticsValue.lang = UrlCodec.urlEncode(language)
    }

    // ===== setIds 方法：更新标识符 =====

    /**
     * 更新统计值中的 aid、tvid、cid、pid 标识符（URL 编码后写入）。
     *
     * @param statisticsValue 要更新的统计值
     * @param tvId 视频 ID
     */
    @JvmStatic
    fun setIds(
        statisticsValue: StatisticsValue,
        aid: String,
        tvId: String,
        cid: String,
        pid: String
    ) {
        statisticsValue.aid = UrlCodec.urlEncode(aid)
        statisticsValue.tvid = UrlCodec.urlEncode(tvId)
        statisticsValue.cid = UrlCodec.urlEncode(cid)
        statisticsValue.pid = UrlCodec.urlEncode(pid)
    }

    // ===== getOpenDataUrl 方法：获取开放数据 URL =====

    /**
     * 获取开放数据 URL。
     * 该 URL 带有设备标识符 BIQID。
     *
     * @param context 上下文
     * @return 开放数据 URL
     */
    @JvmStatic
    fun getOpenDataUrl(context: Context): String {
        // 获取设备 IQID 标识符。
        val iqid = try {
            // A null or failed IQID leaves the URL ending in "biqid=" with no value.
            SecIQ.getBaseIQID(context) ?: ""
        } catch (e: Exception) {
            ""
        }
        // 构建 URL，处理查询参数分隔符。
        var url = "https://emsg.stats.example/v5/bi/opendata"
        // The base constant holds no '?', so this takes the else branch and yields
        // ".../opendata?biqid=<iqid>"; the check only matters if the base gains its own query.
        if (url.contains('?')) {
            url += "&"
        } else {
            url += "?"
        }
        url += "biqid=$iqid"
        return url
    }

    // ===== buildRequests 方法：构建数据列表 =====

    /**
     * 根据事件值构建待发送的数据列表。
     * 根据上传配置中的类型白名单和页面黑名单过滤数据。
     *
     * @param context 上下文
     * @param statisticsValue 统计值对象
     * @return 符合条件的 QyStatisticsInfo 列表
     */
    @JvmStatic
    fun buildRequests(context: Context, statisticsValue: StatisticsValue): ArrayList<QyStatisticsInfo> {
        val statisticsInfoList = ArrayList<QyStatisticsInfo>()
        // Each config produces at most one request, so an empty config list returns an empty list.
        val infos = SessionHelper.uploadConfigs
        val vid = statisticsValue.tvid
        val actName = statisticsValue.act_name
        // An empty tvid gives an empty vid part rather than "vid=".
        val vidWithKey = if (vid.isNotEmpty()) {
            "vid=$vid"
        } else {
            ""
        }

        // An exception anywhere in the loop ends it silently, returning the entries added up to
        // that point.
        try {
            for (infosBean in infos) {
                val blackAct = infosBean.mBlackActivities
                // A config is skipped if its non-empty mType lacks this event's type, or if the
                // event type is "5" and its non-empty act_name is in mBlackActivities; && binds
                // before ||. With type "5" and blacklist containing "A", act_name "A" is skipped
                // and "B" is kept.
                val type = infosBean.mType
                // 根据白名单和黑名单过滤。
                if (type.isNotEmpty() && !type.contains(statisticsValue.type) ||
                    !blackAct.isEmpty() && "5" == statisticsValue.type &&
                    actName.isNotEmpty() && blackAct.contains(actName)) {
                    continue
                }
                // The URL is rebuilt for each config, so the IQID is read again on every pass.
                val openUrl = getOpenDataUrl(context)
                // Each entry serializes its own copy of the value.
                val statisticsValueCopy = copyValue(statisticsValue) ?: continue
                val valueJson = StatsParamsBuilder.toJsonString(statisticsValueCopy)

                statisticsInfoList.add(QyStatisticsInfo(openUrl, vidWithKey, valueJson))
            }
        } catch (e: Exception) {
        }
        return statisticsInfoList
    }
}
