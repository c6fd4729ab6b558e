/*
 * Builds the app-launch pingback and sends it as a GET request when run. The run method reads the
 * shared launch record from AppLaunchPingback and stamps it with the launch type passed to the
 * constructor. It then fills one string map with OS, install, root, signing-key, login, VIP,
 * display and cached-user values, many gathered in their own try blocks so a failed lookup leaves
 * a default instead of aborting. Extra flags go into a Bundle that TerminalInfo turns into the
 * URL-encoded term parameter. The launch time text is written back to AppLaunchPingback the first
 * time it is empty, so later runs reuse it. The map goes to PingbackMaker only at the end.
 */
package app.startup2

import ads.AdTrackingUtils
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.util.AppVersionUtils
import app.zaldaza.ExceptionUtils2
import app.zaldaza.SharedPrefsHelper
import app.display.ScreenUtils2
import app.math.DataChecks
import app.privacy.DeviceIdentity
import passport3.PassportHelper
import app.storage2.MmkvFactory
import app.terminal.TerminalInfo
import app.theme.DarkThemeSettings
import com.google.android.gms.internal.mlkit_vision_face.b_2
import com.google.android.gms.internal.mlkit_vision_face_bundled.oj_2
import com.iqiyi.passportsdk.model.PassportExBean
import com.iqiyi.passportsdk.model.UserInfo
import com.velreren.baselib.utils.device.DeviceUtil
import com.velreren.baselib.utils.StringUtils
import datastore.KeyValueList
import debug.DebugLog
import org.json.JSONObject
import org.velreren.android.corejar.deliver.MessageDeliveryParams
import org.velreren.android.coreplayer.bigcore.DLController
import org.velreren.android.pingback.biz.PingbackMaker
import org.velreren.android.pingback.utils.BuiltinParameters
import org.velreren.context.QyContext
import org.velreren.context.font.FontUtils
import org.velreren.video.module.api.passport.IPassportApiV2
import org.velreren.video.module.api.player.IPlayerApi
import org.velreren.video.module.v2.ModuleManager
import passport.module.VipLevelResolver
import storage.MemoryDataStorage
import java.io.ByteArrayInputStream
import java.io.File
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

/**
 * Runs once per launch event; launchType is copied into the shared launch info's startType and
 * reaches the request as sttype, so constructing with 2 sends sttype=2.
 */
class StartupPingback(val launchType: Int) : Runnable {

    override fun run() {
        DebugLog.infoObject("******AppLaunchPingback,do startup pingback******", "StartUp:Pingback")
        // With no launch info, nothing is built or sent.
        val launchInfo = AppLaunchPingback.getOrCreateLaunchInfo() ?: return

        launchInfo.startType = launchType

        val context = QyContext.getAppContext()
        // Read again after startType was assigned, so startType below equals launchType and
        // initType comes from the same record.
        val currentLaunchInfo = AppLaunchPingback.getOrCreateLaunchInfo()!!
        val startType = currentLaunchInfo.startType
        val initType = currentLaunchInfo.initType
        // TextUtils.isEmpty(null) is true, so referer is always "-1", which URL encoding leaves
        // unchanged.
        val referer = if (TextUtils.isEmpty(null)) "-1" else null
        var osNam = "android"
        var osv = Build.VERSION.RELEASE
        try {
            // The OS name is chosen in order: harmony, then harmony_fa when the cached install
            // flag is set, then harmony_sys_cap when the class can be loaded, otherwise android
            // with Build.VERSION.RELEASE; an exception keeps whatever was set before it.
            if (DeviceUtil.isHarmonyOs()) {
                osNam = "harmony"
                osv = DeviceUtil.getHarmonyOsVersion()
            } else {
                //结果缓存在DeviceUtil中，只检测一次
                if (DeviceUtil.harmonyFaInstalled == null) {
                    // A failed check leaves the cached flag null, so the next run tries the lookup
                    // again.
                    try {
                        DeviceUtil.harmonyFaInstalled =
                            AppVersionUtils.isAppInstalled(context, "com.huawei.ohos.famanager")
                    } catch (e: Throwable) {
                    }
                }
                if (DeviceUtil.harmonyFaInstalled) {
                    osNam = "harmony_fa"
                    osv = DeviceUtil.getHarmonyOsVersion()
                } else {
                    val hasSystemCapability = try {
                        // Only whether the class can be loaded matters; no instance is created.
                        Class.forName("ohos.utils.system.SystemCapability")
                        true
                    } catch (e: Throwable) {
                        false
                    }
                    if (hasSystemCapability) {
                        osNam = "harmony_sys_cap"
                        osv = DeviceUtil.getHarmonyOsVersion()
                    }
                }
            }
        } catch (e: Exception) {
        }
        // tm is always sent as "0"; the real send time goes into rn.
        val tm = 0
        val fistTm = AppVersionUtils.getFirstInstallTime(context)
        val risttm = AppVersionUtils.getLastUpdateTime(context)
        val paramsPingback = mutableMapOf<String, String?>()
        paramsPingback["tm"] = tm.toString()
        paramsPingback["referer"] =
            if (TextUtils.isEmpty(referer)) "" else URLEncoder.encode(referer, "UTF-8")
        // The value tested is null, so link_id is always the empty string.
        paramsPingback["link_id"] =
            if (TextUtils.isEmpty(null)) "" else URLEncoder.encode(null, "UTF-8")
        paramsPingback["qyidv2"] = QyContext.getQiyiIdV2(context)
        paramsPingback["pre_us"] = "${QyContext.getPreUS(context)}"
        //记录极简模式状态
        paramsPingback["minimode"] = if (DeviceIdentity.isMiniMode(context)) "1" else "0"
        // Stays empty when reading the preference throws.
        var fakeId = ""
        try {
            fakeId =
                SharedPrefsHelper.getString(QyContext.getAppContext(), "SP_TRAFFIC_FAKEID_STR", "")
        } catch (e: Exception) {
            ExceptionUtils2.printStackTrace(e)
        }
        DebugLog.infoArgs("StartupUtils", "getFakeId#: ", fakeId)
        paramsPingback["fakenum"] = fakeId
        paramsPingback["grayv"] = QyContext.getHuiduVersion()
        val grayVersion = MessageDeliveryParams.grayVersion
        val isdcdu =
            SharedPrefsHelper.getInt(QyContext.getAppContext(), "SP_TRAFFIC_PINGBACK_ORDER_STATUS", 0)
        DebugLog.infoArgs("SettingFlow", "getPingbackOrderStatus:", isdcdu.toString())
        paramsPingback["isdcdu"] = isdcdu.toString()
        //通知栏打开记录
        paramsPingback["ismsgon"] = 1.toString()
        // The loop bound 5 matches these five directories; the first one holding an su file sets
        // isroot to "1" and ends the search, for example /system/xbin/su.
        val filePath: Array<out String> =
            arrayOf("/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/")
        var isroot = "0"
        for (i in 0 until 5) {
            if (File(filePath[i].toString() + "su").exists()
            ) {
                isroot = "1"
                break
            }
        }
        paramsPingback["isroot"] = isroot
        // issign and isskin are fixed values, not derived from any check.
        paramsPingback["issign"] = "00"
        paramsPingback["isskin"] = "0"
        var temp = ""
        // The label lets return@signBlock leave this block early, skipping the MD5 step so ns
        // stays empty.
        run signBlock@{
            if (context == null) {
                DebugLog.infoObject("getPublicKey context == null", "sign")
            } else {
                var packageInfo: PackageInfo? = null
                val pm = context.packageManager
                try {
                    val packageName = context.packageName
                    packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Only the first signature is used, and only when package info was read and
                // DataChecks.isArrayShort(signatures, 1) is false.
                val signature =
                    if (packageInfo != null && !DataChecks.isArrayShort(packageInfo.signatures, 1)) {
                        packageInfo.signatures!![0].toByteArray()
                    } else {
                        null
                    }
                if (signature == null) {
                    DebugLog.infoObject("getPublicKey signature == null", "sign")
                } else {
                    var publicKey = ""
                    var keyLoaded = false
                    try {
                        // The signature bytes are parsed as an X.509 certificate; the key's
                        // toString text, not its encoded bytes, is what gets trimmed and hashed.
                        val cert =
                            CertificateFactory.getInstance("X.509").generateCertificate(
                                ByteArrayInputStream(
                                    signature
                                )
                            ) as X509Certificate
                        publicKey = cert.publicKey.toString()
                        keyLoaded = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // When certificate parsing fails, the trimming is skipped but the untouched
                    // publicKey string is still hashed below.
                    if (keyLoaded) {
                        try {
                            DebugLog.infoArgs("dragon", "getPublicKey publicKey:", publicKey)
                            // Keeps only the hex run after the word modulus: for "...modulus=a1b2,
                            // exponent=..." the text becomes "=a1b2, exponent=...", the leading
                            // "=" is skipped, and the scan below cuts at the comma, leaving
                            // "a1b2".
                            val modulusIndex = publicKey.indexOf("modulus")
                            //没有modulus时ns为空
                            if (modulusIndex == -1) {
                                return@signBlock
                            }
                            publicKey = publicKey.substring(modulusIndex)
                            DebugLog.infoArgs("dragon", "getPublicKey publicKey11:", publicKey)
                            publicKey = publicKey.replace("modulus", "")
                            DebugLog.infoArgs("dragon", "getPublicKey publicKey1:", publicKey)
                            // Skips every leading non-hex character such as "=" or ": "; if none
                            // is hex, the string becomes empty.
                            var start = 0
                            while (start < publicKey.length && publicKey[start] !in "0123456789abcdefABCDEF") {
                                start++
                            }
                            publicKey = publicKey.substring(start)
                            DebugLog.infoArgs("dragon", "getPublicKey publicKey2:", publicKey)
                            // For text longer than 50 characters the forward scan starts 50
                            // characters before the end, so the kept prefix runs up to the first
                            // non-hex character at or after that point; shorter text is scanned
                            // from index 0.
                            var end = 0
                            if (publicKey.length > 50) {
                                end = publicKey.length - 50
                            }
                            while (end < publicKey.length && publicKey[end] in "0123456789abcdefABCDEF") {
                                end++
                            }
                            publicKey = publicKey.substring(0, end)
                            DebugLog.infoArgs("dragon", "getPublicKey publicKey3:", publicKey)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // Each MD5 byte becomes two lowercase hex characters, high nibble first, so
                    // the 16-byte digest gives a 32-character ns value.
                    val HEX_DIGITS = "0123456789abcdef".toCharArray()
                    try {
                        val data = publicKey.toByteArray()
                        val md = MessageDigest.getInstance("MD5")
                        md.update(data)
                        val bytes = md.digest()
                        val tempResult = CharArray(bytes.size * 2)
                        var resultIdx = 0
                        for (bytesIdx in bytes.indices) {
                            val byte0 = bytes[bytesIdx]
                            // ushr on the sign-extended int followed by the 0x0f mask gives the
                            // high nibble even for negative bytes: byte -1 gives 0x0FFFFFFF and
                            // 0x0f, so "ff".
                            tempResult[resultIdx++] = HEX_DIGITS[byte0.toInt() ushr 4 and 0x0f]
                            tempResult[resultIdx++] = HEX_DIGITS[byte0.toInt() and 0x0f]
                        }
                        temp = String(tempResult)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    DebugLog.infoArgs("dragon", "getPublicKey temp:", temp)
                }
            }
        }
        paramsPingback["ns"] = temp
        paramsPingback["pa"] = ""
        // Defaults to the four-letter text "null", not a null reference, when no operator is
        // stored or the read throws.
        var pnoper = "null"
        try {
            pnoper = SharedPrefsHelper.getString(QyContext.getAppContext(), "SP_TRAFFIC_OPERATOR_STR", "null")
        } catch (e: Exception) {
            ExceptionUtils2.printStackTrace(e)
        }
        DebugLog.infoArgs("StartupUtils", "getOperator#: ", pnoper)
        paramsPingback["pnoper"] = pnoper
        paramsPingback["pushsdk"] = "1"
        // scr is "2" in landscape and "1" otherwise; sscr below encodes the same check as hf or
        // vf.
        paramsPingback["scr"] = if (ScreenUtils2.isLandscape(context)) "2" else "1"
        paramsPingback["spt1080p"] = DLController.getInstance().codecRuntimeStatus.isSupport1080P(context).toString()
        paramsPingback["spth265"] = DLController.getInstance().codecRuntimeStatus.isSupportH265(context).toString()
        paramsPingback["stpg"] = 0.toString()
        paramsPingback["swistat"] = ""
        // The youth-mode preference wins over talkback, which wins over oj_2.f(); for example
        // youth mode on with talkback also on still sends "1".
        val tagemode =
            if (SharedPrefsHelper.getBoolean(QyContext.getAppContext(), "KEY_YOUTH_MODEL_IS_OPEN", false)) {
                "1"
            } else if (QyContext.isSysTalkbackOpen(QyContext.getAppContext())) {
                "3"
            } else if (oj_2.f()) {
                "2"
            } else {
                "0"
            }
        paramsPingback["tagemode"] = tagemode
        // A null context gives an empty antmanid rather than a failed preference read.
        paramsPingback["antmanid"] = if (context != null) {
            SharedPrefsHelper.getString(context, "last_antman_opid", "")
        } else ""


        paramsPingback["baiduid"] = ""
        paramsPingback["errmsg"] = ""
        paramsPingback["hwchnc"] = ""

        paramsPingback["oaid"] = QyContext.getOAID(context)

        paramsPingback["pre_u"] = QyContext.getPreU(context)

        // fv, and pushid further down, are put as null entries rather than left out of the map.
        paramsPingback["fv"] = null
        // cfg1 is absent from the map whenever oj_2.f() returns true, not sent empty.
        if (!oj_2.f()) {
            paramsPingback["cfg1"] = FontUtils.getFontType().ordinal.toString()
        }
        // Falls back to 0 when the passport module call throws; the same lookup is repeated for
        // the term bundle further down.
        var samenum = 0
        try {
            samenum = ModuleManager.getModule(
                "passport",
                IPassportApiV2::class.java
            ).userPhoneAndSimPhoneState()
        } catch (e: Exception) {
        }
        paramsPingback["samenum"] = samenum.toString()
        paramsPingback["fisttm"] = fistTm.toString()
        var isnew = "0"
        // isnew and the first_launch extra both come from b_2.b, read once with context and once
        // with the app context.
        if (b_2.b(context)) {
            isnew = "1"
        }
        DebugLog.infoObject("isNew:$isnew", "StartupUtils")
        paramsPingback["isnew"] = isnew
        var isFusion: Int
        // Catches Throwable, so errors as well as exceptions from the player module map to
        // is_fusion -1.
        try {
            isFusion = ModuleManager.getModule("player", IPlayerApi::class.java)
                .isOpenWifiFusionMobileNetAndAllowApply()
        } catch (e: Throwable) {
            isFusion = -1
        }

        paramsPingback["is_fusion"] = isFusion.toString()
        paramsPingback["rn"] = System.currentTimeMillis().toString()
        paramsPingback["de"] = QyContext.getSid(context)
        paramsPingback["os"] = osNam
        paramsPingback["osv"] = osv
        paramsPingback["t"] = "3"
        paramsPingback["re"] = ScreenUtils2.getResolution(context, "x")
        paramsPingback["vmod"] = "1"
        paramsPingback["phnum"] = ""
        paramsPingback["inittype"] = initType.toString()
        paramsPingback["inistype"] = "null"
        //判断当前的用户是否已经登陆，0：未登录
        val islogin = if (!PassportHelper.isLogin()) {
            "0"
        } else if (org.velreren.video.module.icommunication.ModuleManager.getInstance().passportModule.getDataFromModule(
                PassportExBean.obtain(107)
            ) as Boolean
        ) {
            "2"
        } else {
            "1"
        }
        paramsPingback["islogin"] = islogin
        paramsPingback["pushid"] = null
        //参数通过term得到
        val pingbackExtrasMap = Bundle()
        val isDarkEnabledInSetting: Boolean =
            DarkThemeSettings.getInstance().isDarkModeActive
        val isOpenStateDarkSettingButton: Boolean =
            DarkThemeSettings.getInstance().isDarkSwitchSet
        pingbackExtrasMap.putString(
            "sys_dark",
            if (isDarkEnabledInSetting) "1" else "0"
        )
        pingbackExtrasMap.putString(
            "app_dark_setting",
            if (isOpenStateDarkSettingButton) "1" else "0"
        )

        // vip_day stays "-1" when the passport API throws.
        var strValidVipSurplus = "-1"
        try {
            strValidVipSurplus = AdTrackingUtils.getPassportApi().validVipSurplus
        } catch (e: Exception) {
        }
        pingbackExtrasMap.putString("vip_day", strValidVipSurplus)
        var isSvipAutoRenew = 0
        try {
            isSvipAutoRenew = if (AdTrackingUtils.getPassportApi().isValidVipAutoRenew) 1 else 0
        } catch (e: Exception) {
        }

        // auto_renew is the one extra stored as an Int; the others are strings.
        pingbackExtrasMap.putInt("auto_renew", isSvipAutoRenew)
        pingbackExtrasMap.putString(
            "first_launch",
            if (!b_2.b(QyContext.getAppContext())) {
                "0"
            } else {
                "1"
            }
        )
        // startup always carries -1 because it is put before deadline is reassigned; only the
        // deadline key gets the looked-up value.
        var deadline = -1L
        pingbackExtrasMap.putString("startup", deadline.toString())
        pingbackExtrasMap.putString("hasAd","-1")
        // Same lookup as samenum in the main map, fetched again with the same fallback of 0.
        samenum = 0
        try {
            samenum = ModuleManager.getModule(
                "passport",
                IPassportApiV2::class.java
            ).userPhoneAndSimPhoneState()
        } catch (e: Exception) {
        }
        pingbackExtrasMap.putString("samenum", samenum.toString())
        // Any failure, including a failed cast to UserInfo, gives an empty vipLevel.
        val vipLevel = try {
            VipLevelResolver.getVipLevel(
                org.velreren.video.module.icommunication.ModuleManager.getInstance().passportModule.getDataFromHostProcessModule(
                    PassportExBean.obtain(101)
                ) as UserInfo
            )
        } catch (e: Exception) {
            ""
        }
        pingbackExtrasMap.putString("vipLevel", vipLevel)

        try {
            deadline = AdTrackingUtils.getPassportApi().longestDefaultVipDeadline
        } catch (e: Exception) {
            e.printStackTrace()
        }
        pingbackExtrasMap.putString("deadline", deadline.toString())

        pingbackExtrasMap.putString("upgrade_first_launch", "0")

        val operator_id = try {
            AdTrackingUtils.getPassportApi().simOperator
        } catch (e: Throwable) {
            e.printStackTrace()
            ""
        }
        pingbackExtrasMap.putString("operator_id", operator_id)
        pingbackExtrasMap.putString("pkg_id", "")
        // An empty term is sent as the empty string; otherwise it is URL-encoded as a whole so it
        // travels as one parameter.
        val term = TerminalInfo.buildTerminalParams(pingbackExtrasMap)
        paramsPingback["term"] = if (TextUtils.isEmpty(term)) "" else URLEncoder.encode(term, "UTF-8")
        paramsPingback["risttm"] = risttm.toString()
        paramsPingback["sttype"] = startType.toString()
        paramsPingback["unico"] = QyContext.getQiyiId(context)
        paramsPingback["irv"] = "2.3.3"
        paramsPingback["duration"] = ""
        // Not guarded: when logged in, a throwing loginType lookup ends run; logged out sends
        // "-1".
        val logintype = if (PassportHelper.isLogin()) ModuleManager.getModule(
            "passport",
            IPassportApiV2::class.java
        ).loginType.toString() else "-1"
        paramsPingback["utype"] = logintype
        // The launch time is fixed on the first run and reused afterwards; URL encoding turns the
        // space into "+" and colons into "%3A", so 12:30:05 is sent as 12%3A30%3A05.
        if ("" == AppLaunchPingback.launchTimeText) {
            val currentTimeMillis = System.currentTimeMillis()
            AppLaunchPingback.launchTimeText =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(currentTimeMillis))
        }
        val initime = AppLaunchPingback.launchTimeText
        paramsPingback["initime"] = if (TextUtils.isEmpty(initime)) "" else URLEncoder.encode(
            initime,
            "UTF-8"
        )
        paramsPingback["houyi_ab"] = ""

        paramsPingback["rid"] = QyContext.getRID(context)

        //获取小程序sdk缓存的用户信息
        var userInfoJson: JSONObject?
        MmkvFactory.initialize()
        // The applet storage is fetched or created while holding the MmkvFactory class lock, and a
        // new in-memory one backed by a ConcurrentHashMap is registered in entryMap so later
        // callers share the same instance.
        val frd = synchronized(MmkvFactory::class.java) {
            val storages = MmkvFactory.entryMap
            var storage: KeyValueList? = storages["applet"]
            if (storage == null) {
                val memoryStorage = MemoryDataStorage()
                storage = memoryStorage
                memoryStorage.store = ConcurrentHashMap<Any, Any>()
                storages["applet"] = storage
            } else if (storage.size() != 0) {
                if (DebugLog.enabled) {
                    throw IllegalArgumentException("different size is illegal: old size=" + storage.size())
                }
                DebugLog.warn("DataStorage", "different size is illegal: old size=" + storage.size())
            }
            storage
        }
        // A missing _frdJson entry gives null, and then all seven user keys below are sent empty.
        userInfoJson = frd.get(null, "_frdJson") as JSONObject?
        val users = arrayOf("pu2", "u2", "iqid2", "biqid2", "unionid2", "reltyp", "smu")
        var uu: String
        // Each key is always written: optString returns empty text for a missing field, and
        // StringUtils.isEmpty results are normalized to "".
        for (u_item in users) {
            uu = ""
            if (userInfoJson != null) {
                uu = userInfoJson.optString(u_item)
                if (StringUtils.isEmpty(uu)) {
                    uu = ""
                }
            }
            paramsPingback[u_item] = uu
        }

        paramsPingback["citime"] = BuiltinParameters.citimeInMillis().toString()
        //横竖屏模式
        var sscr = "vf"
        try {
            if (ScreenUtils2.isLandscape(context)) {
                //水平屏幕
                sscr = "hf"
            } else {
                //垂直屏幕
                sscr = "vf"
            }
        } catch (e: Exception) {
        }
        paramsPingback["sscr"] = sscr
        if (DebugLog.enabled) {
            DebugLog.errorFormat("StartUp:Pingback", "appLaunchPingback send:", launchInfo, ";params:", paramsPingback)
        }
        // The whole map, null entries included, is handed to PingbackMaker and sent as a GET
        // request.
        PingbackMaker.appLaunch(paramsPingback).useGetMethod().send()

    }
}
