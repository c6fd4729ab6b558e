/*
 * Turns routing requests into launchable Android Intents through one shared instance. A registry
 * JSON carrying biz_id and biz_params.biz_sub_id is first mapped to a QYIntent by looking up its
 * bizId_bizSubId key: the cloud map first (when the dynamic router is enabled), then the local
 * map, then any enabled extend router. transformQYIntent applies this to incoming intents whose
 * url is such JSON, or a registerUrl that carries it in pluginParams. queryIntent then turns a
 * QYIntent into an Intent by trying, in order, the scheme-keyed cloud configs, the pattern table
 * in routes, and system resolution by action and then by data. The reg_key extra written by the
 * first step is what the cloud step later parses to fill the Intent's extras.
 */
package router

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import androidx.collection.LruCache
import com.iqiyi.nadouai.comp.crashreporter.QYCrashReporter
import app.chat.util.ChatUtils
import crashreport.CrashReportHandler
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject
import org.velreren.video.router.dynamic.DynamicConfig
import org.velreren.video.router.intent.QYIntent
import org.velreren.video.router.registry.RegistryBean
import org.velreren.video.router.registry.RegistryJsonUtil
import org.velreren.video.router.router.ActivityRouter
import org.velreren.video.router.view.TransitionActivity
import app.router2.ConfigHolder
import app.router2.IntentParamFiller
import app.router2.RouteLogger
import app.router2.UrlUtils

/**
 * Holds the lookup tables the resolution steps read. They are concurrent maps, so they can be
 * filled and read from different threads.
 */
class RouteCenter {
    /**
     * Maps a registry id (bizId_bizSubId) to a target scheme: either a full URL, or a path that
     * getQYIntentFromLocal prefixes with DEFAULT_REGISTER.
     */
    @JvmField
    val localRoutes: MutableMap<String, String> = ConcurrentHashMap()
    /**
     * Maps a route pattern URL to its target, which is either a class name String or a Class;
     * queryIntent handles both kinds.
     */
    @JvmField
    val routes: MutableMap<String, Any> = ConcurrentHashMap()

    /**
     * key=scheme
     */
    @JvmField
    val dynamicConfigs: MutableMap<String, DynamicConfig> = ConcurrentHashMap(1)

    /**
     * key=bizId_bizSubId, value= {scheme, activity, mapping}
     */
    @JvmField
    val cloudRegistry: MutableMap<String, DynamicConfig> = ConcurrentHashMap(1)
    /**
     * Holds up to 20 activity classes loaded by name in queryIntentFromCloud, evicting the least
     * recently used, so repeated cloud routes skip Class.forName.
     */
    @JvmField
    val classCache = LruCache<String, Class<*>>(20)

    init {
        ConcurrentHashMap<String, Any>(1)
        ConcurrentHashMap<String, Any>(1)
    }

    /**
     * 根据Registry动态获取QYIntent
     * @param regjson   registry json
     */
    fun getQYIntent(context: Context, regjson: String): QYIntent? {
        // Resolves a registry JSON in priority order: cloud, then local, then extend, and the
        // first non-null result wins. Returns null for text that is not JSON or lacks biz_id and
        // biz_sub_id, and also when no step matched.
        try {
            val jo = JSONObject(regjson)
            if (isRegistryJson(jo)) {
                // Example: {"biz_id":"100","biz_params":{"biz_sub_id":"7"}} gives registry
                // "100_7", the key that both cloudRegistry and localRoutes use.
                val bizId = jo.optString("biz_id")
                // biz_params cannot be null here because isRegistryJson already required it.
                val bizSubId = jo.optJSONObject("biz_params").optString("biz_sub_id")
                val bizPlugin = jo.optString("biz_plugin")
                val registry = "${bizId}_$bizSubId"
                RouteLogger.debug(
                    TAG,
                    "getQYIntent, registry=$registry"
                )
                // 1. 相应bid配置了dynamic
                if (ActivityRouter.getInstance().isDynamicRouterEnable) {
                    // The raw JSON is passed on so that the resulting intent carries it as
                    // reg_key.
                    val intent: QYIntent? = getQYIntentFromCloud(registry, regjson)
                    if (intent != null) {
                        return intent
                    }
                }
                // 2. 本地路由
                val intent: QYIntent? = getQYIntentFromLocal(registry, regjson)
                if (null != intent) {
                    return intent
                }

                // 3. 扩展业务
                val extendIntent = getQYIntentFromExtend(bizPlugin, regjson)
                // Extend intents have type 1, which queryIntent declines to resolve.
                if (null != extendIntent) {
                    return extendIntent
                }
                // 4. 都未找到时交给TransitionActivity处理
                if (ActivityRouter.getInstance().isDynamicRouterEnable) {
                    // Last resort: hands the registry id and JSON to TransitionActivity and still
                    // returns null to the caller. NEW_TASK lets the start succeed when context is
                    // not an Activity.
                    val tIntent = Intent(context, TransitionActivity::class.java)
                    tIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    tIntent.putExtra("PARAM_REGISTRY_ID", registry)
                    tIntent.putExtra("PARAM_REGISTRY_JSON", regjson)
                    context.startActivity(tIntent)
                }
            }
            return null
        } catch (e: JSONException) {
            RouteLogger.error(
                TAG,
                "getQYIntent, error=$e"
            )
            // Malformed JSON ends here as null rather than propagating.
            return null
        }
    }

    /**
     * 转换传入的QYIntent
     * 1. 不需要转换的，直接返回原来的QYIntent
     * 2. 需要转换的, 从registry json中解析出新的QYIntent, 并且合并參數信息
     */
    fun transformQYIntent(context: Context, intent: QYIntent): QYIntent? {
        // Returns the intent unchanged, a resolved intent merged with it, or null when the url is
        // empty or the registry JSON could not be resolved.
        val url = intent.url
        if (TextUtils.isEmpty(url)) {
            RouteLogger.error(
                "ActivityRouter_RouteCenter",
                "transformQYIntent # Invalid empty QYIntent url !"
            )
            return null
        }
        // URLs already in the default register form need no transformation.
        if (url.startsWith(ActivityRouter.DEFAULT_REGISTER)) {
            return intent
        }
        var needTransform = false
        // Parsing the url as JSON decides the branch; ordinary URLs fail to parse and yield false.
        if (isRegistryJson(url)) {
            needTransform = true
        }
        if (needTransform) {
            val newQyIntent = getQYIntent(context, url)
            // A registry that resolves to nothing yields null here rather than the original
            // intent.
            return if (null != newQyIntent) newQyIntent.merge(intent) else null
        } else if (url.startsWith(registerUrl)) {
            // For registerUrl links, the registry JSON sits URL-encoded in the pluginParams query
            // parameter and is decoded before resolving.
            var regjson: String? = null
            try {
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty("pluginParams")) {
                    regjson = Uri.parse(url)
                        .getQueryParameter("pluginParams")
                    regjson = ChatUtils.urlDecode(regjson)
                }
            } catch (e: Exception) {
                RouteLogger.error("QYRouter", "UrlUtils#getQueryParameter error=$e")
                // Any parse or decode failure leaves regjson null, so the original intent is
                // returned below.
                regjson = null
            }
            if (!TextUtils.isEmpty(regjson)) {
                val newQyIntent = getQYIntent(context, regjson!!)
                return if (null != newQyIntent) newQyIntent.merge(intent) else null
            }
        }
        // Reached for non-registry URLs and for register URLs without a usable pluginParams.
        return intent
    }

    /**
     * Resolves in order: the cloud config; the first matching pattern in routes; an Intent whose
     * action is the url; a data Intent limited to the app package; then the same data Intent
     * without that limit. Returns null for type 1 intents or when nothing resolves.
     */
    fun queryIntent(context: Context, intent: QYIntent): Intent? {
        if (1 == intent.type) {
            return null
        }
        if (ActivityRouter.getInstance().isDynamicRouterEnable) {
            val newIntent: Intent? = queryIntentFromCloud(context, intent)
            if (newIntent != null) {
                return newIntent
            }
        }
        val path = intent.path
        // The iteration order of the concurrent map decides which pattern wins when several match
        // the same url.
        val iterator = routes.keys.iterator()
        var route: String? = null
        var isFound = false
        while (iterator.hasNext()) {
            route = iterator.next()
            val otherUrl: List<String> = UrlUtils.getPathSegments2(route)
            val routeScheme: String? = if (TextUtils.isEmpty(route)) {
                RouteLogger.debug("QYRouter", "UrlUtils->getScheme url is empty!")
                null
            } else {
                Uri.parse(route).scheme
            }
            if (TextUtils.equals(routeScheme, intent.scheme)) { // compare scheme
                val routeHost: String? = if (TextUtils.isEmpty(route)) {
                    RouteLogger.debug("QYRouter", "UrlUtils->getHost url is empty!")
                    null
                } else {
                    Uri.parse(route).host
                }
                if (TextUtils.equals(routeHost, intent.host)) { // compare host
                    if (path.size == otherUrl.size) { // compare path segments
                        val len = otherUrl.size
                        var isMatch = true
                        for (i in 0 until len) {
                            val segmentOfOther = otherUrl[i]
                            if (segmentOfOther.startsWith(":")) continue
                            val segment = path[i]
                            if (!TextUtils.equals(segmentOfOther, segment)) {
                                isMatch = false
                                break
                            }
                        }
                        if (isMatch) {
                            isFound = true
                            break
                        }
                    }
                }
            }
        }
        // After a full loop without a match, route still holds the last key visited, so it is
        // cleared here to keep it from being used below.
        if (!isFound) {
            route = null
            RouteLogger.error(
                TAG,
                intent.url + " findMatchedRoute failed !"
            )
        } else {
            RouteLogger.debug(TAG, "findMatchedRoute success=$route")
        }
        if (!TextUtils.isEmpty(route)) {
            val tc = routes[route!!]
            var newIntent: Intent?
            if (tc is String) {
                // A String target is set by class name, so the class is not loaded here.
                newIntent = Intent()
                newIntent.setClassName(context, tc)
            } else {
                newIntent = Intent(context, tc as Class<*>?)
            }
            val url = intent.url
            // param_values holds the pattern's segments and param_keys the url's segments. Both
            // come from the same splitter, so their indices line up, and the earlier size check
            // makes index i valid in both.
            val param_values = UrlUtils.getPathSegments2(route)
            val param_keys = UrlUtils.getPathSegments2(url)
            for (i in param_values.indices) {
                val ps = param_values[i]
                if (ps.startsWith(":")) {
                    val bracketIn = ps.indexOf('{')
                    val bracketOut = ps.indexOf('}')
                    // The placeholder form is a colon, a type letter, then the key in braces. With
                    // :i{uid} and segment 42, the key is uid and the extra is the int from
                    // safeParseInt. The letter c takes the first character, or a space when the
                    // segment is empty, and any other letter stores the text as is.
                    val key = ps.substring(bracketIn + 1, bracketOut)
                    val value = param_keys[i]
                    when (ps[1]) {
                        'i' -> newIntent.putExtra(key, ChatUtils.safeParseInt(value))
                        'l' -> newIntent.putExtra(key, ChatUtils.safeParseLong(value))
                        'd' -> newIntent.putExtra(key, ChatUtils.safeParseDouble(value))
                        'f' -> newIntent.putExtra(key, ChatUtils.safeParseFloat(value))
                        'c' -> newIntent.putExtra(
                            key,
                            if (TextUtils.isEmpty(value)) ' ' else value[0]
                        )
                        else -> newIntent.putExtra(key, value)
                    }
                }
            }
            // Query parameters are added after the path values, and the QYIntent extras after
            // those, so on a shared key the later source overwrites the earlier one.
            for ((key, value) in UrlUtils.getParameters(intent.url)) {
                newIntent.putExtra(key, value)
            }
            newIntent.putExtras(intent.extras)
            newIntent.data = intent.data
            // Restricts the pattern-matched Intent to this app's package.
            newIntent.setPackage(context.packageName)
            return newIntent
        }
        // packageName falls back to the app's own package when the QYIntent names none.
        var packageName: String?
        packageName = if (!TextUtils.isEmpty(intent.packageName)) {
            intent.packageName
        } else {
            context.packageName
        }
        // The url itself is tried as an action string and kept only if some activity resolves it.
        val actionIntent = Intent(intent.url)
        if (actionIntent.resolveActivity(context.packageManager) != null) {
            RouteLogger.debug(
                TAG,
                "queryIntent found system intent for action ! " + intent.url
            )
            if (!TextUtils.isEmpty(packageName)) {
                actionIntent.setPackage(packageName)
            }
            return actionIntent
        }
        val dataIntent = queryIntentForData(context, intent, packageName)
        if (dataIntent != null) {
            return dataIntent
        }
        // The final attempt drops the package restriction so that activities in other packages can
        // resolve the data.
        packageName = null
        return queryIntentForData(context, intent, packageName)
    }

    /**
     * 从云端配置中构造Intent
     */
    private fun queryIntentFromCloud(context: Context?, intent: QYIntent): Intent? {
        // Keyed by the full url, so only intents whose url equals a configured scheme, such as
        // those built by getQYIntentFromCloud, are found.
        val dynamicConfig: DynamicConfig? = dynamicConfigs[intent.url]
        // reg_key is the registry JSON attached by getQYIntentFromCloud; its parsed parameter
        // groups fill the Intent through the config's mapping.
        val registryBean: RegistryBean? =
            RegistryJsonUtil.parse(intent.extras!!.getString("reg_key"))
        var newIntent: Intent? = null
        if (dynamicConfig == null) {
            RouteLogger.error(
                "ActivityRouter_RouteCenter",
                "queryIntentFromCloud, dynamic config not found !" + intent.url
            )
        } else {
            try {
                // Class lookups go through classCache first, and the loaded class is stored for
                // later calls.
                var clazz = classCache[dynamicConfig.activity]
                if (clazz == null) {
                    clazz = Class.forName(dynamicConfig.activity)
                    classCache.put(dynamicConfig.activity, clazz)
                }
                newIntent = Intent(context, clazz)
                // Without a parsable reg_key, the Intent targets the activity but gets no mapped
                // extras.
                if (registryBean != null) {
                    IntentParamFiller.fillIntent(
                        registryBean.bizParamsMap,
                        dynamicConfig.mapping,
                        newIntent
                    )
                    IntentParamFiller.fillIntent(
                        registryBean.bizDynamicParams,
                        dynamicConfig.mapping,
                        newIntent
                    )
                    IntentParamFiller.fillIntent(
                        registryBean.bizExtendParams,
                        dynamicConfig.mapping,
                        newIntent
                    )
                    IntentParamFiller.fillIntent(
                        registryBean.bizStatistics,
                        dynamicConfig.mapping,
                        newIntent
                    )
                }
                RouteLogger.debug(
                    "ActivityRouter_RouteCenter",
                    "queryIntentFromCloud, find Activity=" + dynamicConfig.activity
                            + ", Intent=" + newIntent.extras
                )
            } catch (e: Exception) {
                RouteLogger.error(
                    "ActivityRouter_RouteCenter",
                    "queryIntentFromCloud, error=$e"
                )
                // The failure is reported to the crash handler only when ConfigHolder.callback is
                // set.
                if (null != ConfigHolder.callback) {
                    QYCrashReporter.getInstance()
                    val crashHandler = CrashReportHandler.getInstance()
                    crashHandler.handleException(crashHandler.context, "queryIntentFromCloud failed", e)
                }
                // Any failure returns null, so queryIntent goes on to the pattern table.
                newIntent = null
            }
        }
        return newIntent
    }

    /**
     * 根据registry动态获取QYIntent
     * @param registry registry
     * @param reg_key  registry json
     */
    fun getQYIntentFromCloud(registry: String, reg_key: String?): QYIntent? {
        // Builds a QYIntent for the scheme configured for this registry id, carrying the registry
        // JSON as reg_key so that queryIntentFromCloud can read it back.
        if (cloudRegistry.containsKey(registry)) {
            val config: DynamicConfig = cloudRegistry[registry]!!
            val intent = QYIntent(config.scheme)
            intent.withParams("reg_key", reg_key)
            RouteLogger.debug(
                "ActivityRouter_RouteCenter",
                "getQYIntentFromCloud, find cloud scheme="
                        + config.scheme
            )
            return intent
        }
        return null
    }

    /**
     * 从本地路由中查找
     *
     * @param registry registry
     * @param reg_key      registry json
     * @return QYIntent
     */
    fun getQYIntentFromLocal(
        registry: String,
        reg_key: String?
    ): QYIntent? {
        // Builds the intent for a locally registered registry id and applies startForResult and
        // requestCode taken from the JSON's extend parameters.
        if (localRoutes.containsKey(registry)) {
            var s = localRoutes[registry]
            // Example: a stored value "chat/detail" has neither the default prefix nor "://", so
            // it becomes DEFAULT_REGISTER + "chat/detail"; full URLs are used as stored.
            if (s != null && !s.startsWith(ActivityRouter.DEFAULT_REGISTER) && !s.contains("://")) {
                s = ActivityRouter.DEFAULT_REGISTER + localRoutes[registry]
            }
            val intent = QYIntent(s)
            intent.withParams("reg_key", reg_key)
            RouteLogger.debug(
                "ActivityRouter_RouteCenter",
                "getQYIntentFromLocal, find local scheme = $s"
            )
            val registryBean: RegistryBean? =
                RegistryJsonUtil.parse(reg_key)
            if (null != registryBean) {
                // startForResult is true only when the value is exactly "1".
                if (registryBean.bizExtendParams.containsKey("startForResult")) {
                    intent.setStartForResult(
                        TextUtils.equals(
                            registryBean.bizExtendParams["startForResult"],
                            "1"
                        )
                    )
                }
                if (registryBean.bizExtendParams.containsKey("requestCode")) {
                    // Missing, empty or non-numeric requestCode values all leave 0.
                    var requestCode = 0
                    val ambRequestCode =
                        registryBean.bizExtendParams["requestCode"]
                    if (!TextUtils.isEmpty(ambRequestCode)) {
                        try {
                            requestCode = ambRequestCode!!.toInt()
                        } catch (e: Exception) {
                            RouteLogger.error(
                                "QYRouter",
                                "error=$e"
                            )
                        }
                    }
                    intent.requestCode = requestCode
                }
            }
            return intent
        }
        return null
    }

    companion object {
        private const val TAG = "ActivityRouter_RouteCenter"

        /**
         * 以此前缀开头的url通过pluginParams参数携带registry json
         */
        @JvmField
        var registerUrl: String = ActivityRouter.DEFAULT_SCHEME + "://mobile/register_business/qyclient"

        private lateinit var instance : RouteCenter

        /**
         * Lazily creates the single instance under a class lock, so concurrent first calls share
         * one object.
         */
        @JvmStatic
        fun getInstance(): RouteCenter {
            synchronized(RouteCenter::class.java) {
                if (!::instance.isInitialized) {
                    instance = RouteCenter()
                }
                return instance
            }
        }

        /**
         * Returns false for text that is not valid JSON instead of throwing.
         */
        private fun isRegistryJson(url: String): Boolean {
            try {
                return isRegistryJson(JSONObject(url))
            } catch (e: JSONException) {
                RouteLogger.error(
                    "ActivityRouter_RouteCenter",
                    "isRegistryJson error=$e"
                )
                return false
            }
        }

        @JvmStatic
        fun isRegistryJson(jsonObject: JSONObject): Boolean {
            // Both biz_id and biz_params.biz_sub_id must be non-empty; optString yields an empty
            // string for missing keys, which fails the check.
            val bizId = jsonObject.optString("biz_id")
            val bizParams = jsonObject.optJSONObject("biz_params")
            if (bizParams != null) {
                val bizSubId = bizParams.optString("biz_sub_id")
                if (!TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(bizSubId)) {
                    return true
                }
            }
            return false
        }

        /**
         * 加载动态路由配置
         *
         * @param dynamicConfigs 动态路由配置
         * @param localConfigs   以scheme为key
         * @param cloudConfigs   以bizId_bizSubId为key
         */
        @JvmStatic
        fun loadConfigs(
            dynamicConfigs: List<DynamicConfig?>?,
            localConfigs: MutableMap<String,DynamicConfig>,
            cloudConfigs: MutableMap<String,DynamicConfig>
        ) {
            // Each config with a scheme is stored under that scheme, and under bizId_bizSubId for
            // each registry entry with both ids set. A later config overwrites an earlier one on
            // the same key, and null entries are skipped.
            if (dynamicConfigs != null) {
                for (config in dynamicConfigs) {
                    if (config == null) {
                        continue
                    }
                    if (!TextUtils.isEmpty(config.scheme)) {
                        localConfigs[config.scheme] = config
                        RouteLogger.debug(
                            "ActivityRouter_RouteCenter",
                            "init, scheme=" + config.scheme
                        )
                    }
                    if (config.registry == null) {
                        return
                    }
                    for (registry in config.registry) {
                        if (TextUtils.isEmpty(registry.biz_id) || TextUtils.isEmpty(registry.biz_sub_id)) {
                            continue
                        }
                        // Example: biz_id "100" and biz_sub_id "7" give the key "100_7".
                        val regId = registry.biz_id + "_" + registry.biz_sub_id
                        cloudConfigs[regId] = config
                        RouteLogger.debug("ActivityRouter_RouteCenter", "init, registry=$regId")
                    }
                }
            }
        }

        /**
         * 根据扩展Extend方式动态获取QYIntent
         * @param scheme        biz_plugin
         * @param extendJson   registry json
         */
        @JvmStatic
        fun getQYIntentFromExtend(scheme: String?, extendJson: String?): QYIntent? {
            RegistryJsonUtil.parse(extendJson)
            // What matters is only whether an enabled extend router exists. The first one found
            // ends the search, and the scheme is built from biz_plugin, not from the router.
            for (interceptor in ActivityRouter.getInstance().getExtendBizRouters()) {
                if (interceptor.isEnabled()) {
                    val newInvokeScheme: String = (ActivityRouter.DEFAULT_REGISTER + "extend_biz/" + scheme)
                    val intent = QYIntent(newInvokeScheme)
                    // Type 1 makes queryIntent return null for this intent.
                    intent.setType(1)
                    intent.withParams("reg_key", extendJson)
                    RouteLogger.debug(
                        "ActivityRouter_RouteCenter",
                        "getQYIntentFromExtend, find extend biz scheme="
                                + newInvokeScheme
                    )
                    return intent
                }
            }
            return null
        }

        /**
         * Builds an Intent with only the url as data and returns it if some activity resolves it.
         */
        @JvmStatic
        fun queryIntentForData(
            context: Context,
            intent: QYIntent,
            packageName: String?
        ): Intent? {
            val dataIntent = Intent()
            dataIntent.data = Uri.parse(intent.url)
            // A non-empty packageName limits resolution to the app's own package.
            if (!TextUtils.isEmpty(packageName)) {
                dataIntent.setPackage(context.packageName)
            }
            if (dataIntent.resolveActivity(context.packageManager) != null) {
                RouteLogger.debug(
                    TAG,
                    "queryIntent found system intent for data ! " + intent.url
                )
                return dataIntent
            }
            return null
        }
    }

}
