/*
 * Handles callbacks for several flows: tip requests, phone verification, login results, resuming
 * playback, and one gesture-config check. Every method reads the same untyped target and casts it
 * with `as`. A non-nullable cast throws on null or on a different type, so an instance only works
 * for the methods whose cast matches the object it was built with. On the tip path,
 * onSuccess(code, response) parses the JSON into TextHolder tips and stores them in
 * BoxState.boxes. It then shows the first tip as a bottom box and persists a map of shown user and
 * video keys. On the verification path, onSuccess(phone) queues the send-code task and onFailure
 * restores the input.
 */
package com.iqiyi.evvolio.publish.dialogue

import com.iqiyi.nadou.publish.dialogue.ChangeDialoguePublishActivity
import passport.account2.AuthCallback
import android.text.TextUtils
import player.base.CommonBox
import app.player.boxstate.BoxState
import app.zaldaza.SharedPrefsHelper
import com.iqiyi.video.qyplayersdk.player.data.utils.PlayerInfoUtils
import com.iqiyi.videoview.viewconfig.ComponentSpec
import com.iqiyi.videoview.viewconfig.ComponentsHelper
import app.control.PlayerControlView
import debug.DebugLog
import device.ResultCallback as DeviceResultCallback
import app.ui.dialog.StringCallback
import app.share.GroupTaskRequestUtils
import app.extra.PlayerTipShowUtils
import org.teldetix.video.mode.PlayerGlobalStatus
import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import passport3.PassportHelper
import app.text.TextHolder
import app.display.ScreenUtils2
import passport.verify.AccountLoginRunnable
import passport.verify.ResultCallback
import app.verify2.LiteVerifyController
import app.verify2.SendVcodeCallback
import app.vip.VipTipsRequest

/**
 * Callback shared by several flows; [target] is cast to the type each callback expects.
 */
class MultiCallback(val target: Any?) :
    StringCallback,
    IPlayerRequestCallBack<Any?>,
    ResultCallback,
    DeviceResultCallback<Any?> {

    // The tips request is accepted but not retained.
    constructor(boxState: BoxState?, tipsRequest: VipTipsRequest?) : this(boxState)

    /**
     * Needs target to be a LiteVerifyController. The loading indicator is dismissed first, and
     * then the input is shown again so the user can retry.
     */
    override fun onFailure(errorCode: String, errorMessage: String) {
        val controller = target as LiteVerifyController
        controller.activity.dismissLoading()
        controller.showInput()
    }

    /**
     * Needs target to be a ChangeDialoguePublishActivity. userPaused is cleared before playback
     * restarts with true.
     */
    override fun onResult(reason: String) {
        val activity = target as ChangeDialoguePublishActivity
        activity.userPaused = false
        activity.startPlayback(true)
    }

    /**
     * A failed tip request is only logged, and only when DebugLog.enabled, so the current boxes
     * stay as they are.
     */
    override fun onFail(code: Int, response: Any?) {
        if (DebugLog.enabled) {
            DebugLog.debugFormat("VideoVipPayTipProcessor", "request video vip tip fail = ", "" + code)
        }
    }

    /**
     * The nullable cast lets a null target pass, and the call is then skipped. A non-null target
     * of another type still throws.
     */
    override fun onFailed(errorMessage: Any?) {
        val callback = target as AuthCallback?
        callback?.onFailed2()
    }

    override fun onSuccess(code: Int, response: Any?) {
        // The nullable cast lets a null target through here. The !! further down then throws, but
        // only after a non-empty response.
        val boxState = target as BoxState?
        if (response == null) {
            return
        }
        // The response must be a String. Any other type throws here.
        val responseText = response as String
        if (TextUtils.isEmpty(responseText)) {
            return
        }
        if (DebugLog.enabled) {
            DebugLog.debugFormat("VideoVipPayTipProcessor", "request video vip tip success = ", responseText)
        }

        if (DebugLog.enabled) {
            DebugLog.debugFormat("TrySeeTipRequest", "Trysee tip = ", responseText)
        }

        var tips: ArrayList<TextHolder>? = null
        try {
            // A parse error is caught below and leaves tips as null. The null is then written into
            // boxes.
            val json = JSONObject("" + response)
            val code = json.optString("code")
            // Only the code "A00000" produces tips. Any other code leaves tips null, which clears
            // boxes further down.
            if ("A00000" == code) {
                val outTips = ArrayList<TextHolder>()
                val data = json.optJSONObject("data")
                if (data != null) {
                    val jsonTips = data.optJSONArray("tips")
                    if (jsonTips != null) {
                        val len = jsonTips.length()
                        var i = 0
                        // Each element is passed to VipTipsRequest.parseTips, which fills outTips.
                        // If getJSONObject throws on an element that is not an object, the whole
                        // parse is abandoned, because tips is only assigned after the loop. For
                        // example, if element 0 parses and element 1 throws, tips stays null.
                        while (i < len) {
                            val jsonObject = jsonTips.getJSONObject(i)
                            if (jsonObject != null) {
                                VipTipsRequest.parseTips(outTips, jsonObject)
                            }
                            i++
                        }

                        val interactValue = data.optJSONObject("interactValue")
                        data.optBoolean("isVipUnLock")
                        data.optString("vipCashierRegisterInfo")
                        if (interactValue != null) {
                            val buyInfo = VipTipsRequest.parseBuyInfo(interactValue)
                            if (buyInfo != null) {
                                for (tip in outTips) {
                                    tip.javaClass
                                }
                            }
                        }
                        // Tips are only set when data contains a tips array. A data object without
                        // one leaves tips null.
                        tips = outTips
                    }
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            if (DebugLog.enabled) {
                DebugLog.debug("TrySeeTipRequest", "Trysee tip parese error")
            }
        }

        // Unlike the early returns above, a failed or non-success response gets this far, so it
        // overwrites the previous boxes with null.
        boxState!!.boxes = tips

        // An empty tips array stores an empty list and shows nothing.
        if (tips == null || tips.size <= 0) return

        // Only the first tip decides what the bottom box shows.
        val vipBuyInfo = boxState.boxes!![0] as TextHolder?
        if (vipBuyInfo != null) {
            val tipText = vipBuyInfo.text
            if (!TextUtils.isEmpty(tipText)) {
                val presenter = boxState.presenter
                // Without a presenter, the tips are stored but no box is shown and nothing is
                // recorded.
                if (presenter != null) {
                    val box = CommonBox()
                    box.title2 = tipText
                    boxState.boxListener.showBottomBox(box)
                    val playerInfo = presenter.playerInfo
                    // The key is the user id and the tv id joined by an underscore, for example
                    // "u1_123".
                    val uidTvId = PassportHelper.getUserId() + "_" + PlayerInfoUtils.getTvId(playerInfo)
                    val tipShownMap = PlayerTipShowUtils.getTipShownMap()
                    // Keep the stored map small
                    if (tipShownMap.size >= 20) {
                        // With 20 keys already stored, the map is emptied before the new key goes
                        // in, so it then holds one key. This happens even when the key is already
                        // present.
                        tipShownMap.clear()
                    }
                    tipShownMap[uidTvId] = true
                    // The whole map is written out on every show, as an array of objects holding
                    // "uid_tvid" and "is_shown". is_shown is written as true whatever the map
                    // value is. The stored string is replaced by this array.
                    val uidTvIdJsonArray = JSONArray()
                    for ((key, _) in tipShownMap) {
                        val uidTvIdJson = JSONObject()
                        try {
                            uidTvIdJson.put("uid_tvid", key)
                            uidTvIdJson.put("is_shown", true)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        uidTvIdJsonArray.put(uidTvIdJson)
                    }
                    SharedPrefsHelper.putStringTo(
                        PlayerGlobalStatus.playerGlobalContext,
                        "video_vip_tip_uid_tvid",
                        uidTvIdJsonArray.toString(),
                        "player_vip_tip_show",
                        true
                    )
                }
            }
        }
    }

    /**
     * target must be a LiteVerifyController. The phone is stored before the send-code task is
     * queued in the background.
     */
    override fun onSuccess(phone: String?) {
        val controller = target as LiteVerifyController
        controller.phone = phone
        val manager = controller.verifyManager
        val callback = SendVcodeCallback(controller)
        GroupTaskRequestUtils.runInBackground(AccountLoginRunnable(manager, phone, callback))
    }

    /**
     * json must be a JSONObject. optString returns an empty string for a missing key, so a
     * response without "code" goes to onFailure with an empty code and msg.
     */
    override fun onSuccess(json: Any?) {
        val response = json as JSONObject
        val callback = target as AuthCallback?
        val code = response.optString("code")
        val msg = response.optString("msg")
        if ("A00000" == code) {
            if (callback != null) {
                callback.onSuccess()
            }
        } else {
            callback?.onFailure(code, msg)
        }
    }

    /**
     * Returns false when there is no config, when the lock panel is showing, or when the current
     * orientation has no gesture config. Otherwise it checks flag 4096 on the component from the
     * landscape or vertical gesture config. The orientation is taken from ScreenUtils2.isLandscape
     * on the view's activity.
     */
    fun isGestureComponentEnabled(): Boolean {
        val view = target as PlayerControlView
        val config = view.config
        if (config != null && !view.isLockPanelShowing()) {
            if (ScreenUtils2.isLandscape(view.activity)) {
                val gestureConfig = config.landscapeGestureConfig
                if (gestureConfig != null) {
                    return ComponentsHelper.isEnable(ComponentSpec.getComponent(gestureConfig), 4096L)
                }
            } else {
                val gestureConfig = config.verticalGestureConfig
                if (gestureConfig != null) {
                    return ComponentsHelper.isEnable(ComponentSpec.getComponent(gestureConfig), 4096L)
                }
            }
        }
        return false
    }
}
