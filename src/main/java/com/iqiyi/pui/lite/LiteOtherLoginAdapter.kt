/*
 * Turns a list of keyed entries into the row of alternative login options shown by a lite login
 * view, and sends taps on those rows to the matching login flow. The owning view fills `items`
 * with key and view-type pairs. onCreateViewHolder picks one of three layouts by view type, and
 * onBindViewHolder tags each clickable view with its key and attaches the one shared
 * itemClickListener. The listener reads the tag back and does one of these: expands the folded
 * list, opens the password or SMS page, or sends a pingback for a third-party or app-authorisation
 * login and then either logs in or first shows a protocol dialog. State is shared through
 * loginView (foldState, loginType, extra) and through the PrefetchSession singleton's
 * isThirdPartyLogin flag.
 */
package com.iqiyi.pui.lite

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.Logger2
import account.dialog.ToastHelper
import app.auth.FontScaleHelper
import app.login7.LoginHelper
import app.login.lite.AbsLitePwdLoginUi
import app.login.lite.LiteNoValidateLoginUI
import app.login.lite.LiteReSnsLoginUi
import app.login.lite.OtherLoginClickListener2
import app.login.lite.ProtocolClickListener2
import app.login.lite.SavedAccountFragment
import app.login.lite.ScrollToLastRunnable
import app.login.lite.SmsLoginFragment2
import app.login.lite.SmsVerifySubmitFragment
import org.velreren.android.video.ui.account.R
import app.passport.login.PassportUtils
import app.passport.login.PingbackUtils
import app.passport.login.SwitchLoginHelper
import psdk.view.PDV
import psdk.v.PRL
import app.login5.PrefetchSession
import app.model7.LoginStorage

/**
 * The context is used only to inflate rows. loginView supplies the activity, the current login
 * page, pingback extras and fold state, and it performs the actual logins.
 */
class LiteOtherLoginAdapter(val context: Context, val loginView: LiteOtherLoginView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A single listener serves every row. The key comes from the view tag set in onBindViewHolder,
     * so a click on a view whose tag is not a String returns before anything runs, including the
     * tip reset.
     */
    val itemClickListener = View.OnClickListener { view ->
        lateinit var key: String
        if (view.getTag() is String)
            key = view.getTag() as String
        else return@OnClickListener
        //点击任何登录方式后都清空提示
        LoginStorage.tips = ""
        if ("LITE_FOLD_ITEM" == key) {
            // Expansion only goes one way here. Once foldState is 1, tapping the fold item again
            // does nothing in this listener.
            if (loginView.foldState == 0) {
                PingbackUtils.sendPassportPingbackWithBlockAsync("more_login", "Passport", loginView.extra)
                loginView.foldState = 1
                loginView.updateItems()
                // The scroll is posted to the recycler view with a 200 ms delay rather than run at
                // once, so it happens after updateItems has rebuilt the list.
                loginView.recyclerView.postDelayed(ScrollToLastRunnable(loginView), 200)
            }
        } else if ("LITE_PWD_OTHER" == key) {
            PingbackUtils.sendPassportPingbackWithBlockAsync("pssdkhf-ph-ps", "Passport", loginView.extra)
            SavedAccountFragment().showFragment(loginView.activity, "LitePhonePwdLoginUI")
        } else if ("LITE_SMS_OTHER" == key) {
            PingbackUtils.sendPassportPingbackWithBlockAsync("pssdkhf-ph-dx", "Passport", loginView.extra)
            val fragment = loginView.loginType
            // && binds tighter than ||, so the switch-login flag alone routes to the SMS page
            // whatever the current fragment is. Otherwise the SMS page opens only when the current
            // page is none of the three listed login UIs; from those pages startLogin is called
            // instead.
            if (fragment !is LiteNoValidateLoginUI && fragment !is LiteReSnsLoginUi && fragment !is AbsLitePwdLoginUi || SwitchLoginHelper.enabled) {
                val bundle = Bundle()
                bundle.putBoolean("sms_open_keyboard_direct", true)//短信页面都是直接弹出软键盘
                SmsLoginFragment2.openSmsLoginWithArgs(loginView.activity, bundle)
            } else {
                LoginHelper.InstanceHolder.instance.startLogin(loginView.activity, false, true)
            }
        } else {
            // The fast-click guard only covers this third-party branch. Fold, password and SMS
            // taps above are not throttled by it.
            if (Logger2.isFastClick()) {
                Logger2.debug("LiteOtherLoginView-->", "click so fast, so return")
                return@OnClickListener
            }
            val fragment = loginView.loginType

            val session = PrefetchSession.InstanceHolder.instance
            // On the SMS verify submit page the agreement flag is forced to true, so the protocol
            // dialog below is skipped for every key.
            if (fragment is SmsVerifySubmitFragment) {
                session.isThirdPartyLogin = true
            }
            //未记录时读取当前页面协议勾选框的状态
            if (!session.isThirdPartyLogin) {
                // The flag is only refreshed while it is false. If there is no current page, or
                // the page has no checkbox, it stays false and the dialog will be shown.
                val button = fragment?.checkBox
                if (button != null) {
                    session.isThirdPartyLogin = button.isChecked
                }
            }
            // The key is mapped to a pingback seat. Any key not listed, including every app
            // package name, falls to iqauth_btn. For example, "com.iqiyi.paopao" gives seat
            // "iqauth_btn" with block "iqauth", while "PSDK_QQ" gives "pssdkhf-ph-qq" with block
            // "Passport". LITE_ keys never reach this point because they are handled above.
            val rSeat: String
            var block = "Passport"
            when (key) {
                "PSDK_WECHAT" -> rSeat = "pssdkhf-ph-wx"
                "PSDK_FINGER" -> rSeat = "pssdkhf-ph-f"
                "PSDK_QQ" -> rSeat = "pssdkhf-ph-qq"
                "PSDK_IDENTITY_APP" -> rSeat = "web_renzheng"
                "PSDK_QR" -> rSeat = "pssdkhf-ph-other"
                "PSDK_SINA" -> rSeat = "pssdkhf-ph-sina"
                "PSDK_BAIDU" -> rSeat = "pssdkhf-ph-bd"
                "PSDK_DOU_YIN" -> rSeat = "pssdkhf-dybtn"
                else -> rSeat = "iqauth_btn"
            }
            if (TextUtils.equals(rSeat, "iqauth_btn")) {
                block = "iqauth"
            }

            PingbackUtils.sendPassportPingbackWithBlockAsync(rSeat, block, loginView.extra)
            // Without recorded agreement the login does not start. ProtocolClickListener2 receives
            // the same key that loginByType would otherwise have received.
            if (!session.isThirdPartyLogin) {
                val title = loginView.activity.getString(R.string.psdk_default_protocol)
                ToastHelper.showProtocolDialog(loginView.activity, title,
                        OtherLoginClickListener2(loginView),
                        ProtocolClickListener2(loginView, key),
                        loginView.extra,
                        R.string.psdk_lite_login_protocol_dialog_agree_c)
            } else {
                loginView.loginByType(key)
            }
        }
    }


    /**
     * Row for viewType 0, showing a text entry for password or SMS login.
     */
    class PwdSmsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleText: TextView = view.findViewById(R.id.other_lite_pwd_sms_login_tv)
        val itemLayout: PRL = view.findViewById(R.id.other_lite_pwd_sms_login_layout)

        init {
            // applyFontType is called with no arguments, so it is not handed this holder's views.
            FontScaleHelper.applyFontType()
        }
    }

    /**
     * Row for every view type other than 0 and 2, showing one login icon.
     */
    class IconViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val iconView: PDV = view.findViewById(R.id.other_lite_third_login_iv)
        /**
         * The whole row view is kept so that onBindViewHolder can use it as the receiver for a
         * font-type call.
         */
        val container = view
    }

    class MoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val moreLayout: PRL

        init {
            // Both modes use the same drawable, so only the tint differs: 0xbfffffff on the mock
            // client and 0xbf000000 otherwise. The two colours share the same alpha byte and
            // differ only in white versus black, applied with SRC_IN.
            val moreIconView: ImageView? = view.findViewById<PDV>(R.id.other_lite_third_more_iv)
            PassportUtils.setImageResourceByMode(moreIconView, R.drawable.vector_base_more_horizontal, R.drawable.vector_base_more_horizontal)
            if (moreIconView != null) {
                if (PassportUtils.isMockClient()) {
                    moreIconView.setColorFilter(0xbfffffff.toInt(), PorterDuff.Mode.SRC_IN)
                } else {
                    moreIconView.setColorFilter(0xbf000000.toInt(), PorterDuff.Mode.SRC_IN)
                }
            }
            moreLayout = view.findViewById(R.id.other_lite_third_more_layout)
            if (moreLayout != null) {
                FontScaleHelper.applyFontType()
            }
        }
    }

    /**
     * key is one of three kinds: a LITE_ action, a PSDK_ provider, or an app package name.
     * viewType 0 means a password/SMS row, 2 means the more/fold row, and any other value means an
     * icon row.
     */
    class ItemData2(val key: String, val viewType: Int)


    /**
     * The owning view fills this list, which decides what is shown. The adapter itself only reads
     * it.
     */
    val items: ArrayList<ItemData2> = ArrayList()

    override fun getItemCount(): Int = this.items.size

    override fun getItemViewType(position: Int): Int {
        // A position out of range yields -1, which onCreateViewHolder treats like any non-0, non-2
        // type and so builds an icon row.
        return if (position < 0 || position >= items.size) -1 else this.items[position].viewType
    }

    /**
     * Holders are recycled, so the tag and listener are set again on every bind. This keeps each
     * click tied to the key at the current position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PwdSmsViewHolder) {
            val itemData = this@LiteOtherLoginAdapter.items[position]

            val titleTV = holder.titleText
            val itemLayout = holder.itemLayout

            itemData?.let {
                itemLayout.setTag(it.key)
                itemLayout.setOnClickListener(itemClickListener)
                // Any key other than LITE_PWD_OTHER gets the SMS title. That includes
                // LITE_SMS_OTHER, which the listener routes to the SMS branch.
                if ("LITE_PWD_OTHER" == it.key)
                    titleTV.setText("密码登录")
                else titleTV.setText("短信登录")
            }
        } else if (holder is IconViewHolder) {
            val itemData = this@LiteOtherLoginAdapter.items[position]
            val iconView = holder.iconView
            itemData?.let {
                iconView.setTag(it.key)
                iconView.setOnClickListener(itemClickListener)
                // Provider keys choose between a dark and a light drawable through
                // setImageResourceByMode. Package-name keys set one fixed drawable whatever the
                // mode. A key with no case here keeps whatever image and description the recycled
                // view already had.
                when (it.key) {
                    "PSDK_WECHAT" -> {
                        PassportUtils.setImageResourceByMode(iconView, R.drawable.weixin_other_login_dark, R.drawable.weixin_other_login_light)
                        iconView.contentDescription = "微信登录"
                    }
                    "PSDK_FINGER" -> {
                        PassportUtils.setImageResourceByMode(iconView, R.drawable.finger_other_login_dark, R.drawable.finger_other_login_light)
                        iconView.contentDescription = "指纹登录"
                    }
                    "PSDK_QQ" -> {
                        PassportUtils.setImageResourceByMode(iconView, R.drawable.qq_other_login_dark, R.drawable.qq_other_login_light)
                        iconView.contentDescription = "QQ登录"
                    }
                    "PSDK_IDENTITY_APP" -> {
                        PassportUtils.setImageResourceByMode(iconView, R.drawable.psdk_country_verify_icon, R.drawable.psdk_country_verify_icon)
                        iconView.contentDescription = "国家网络身份认证登录"
                    }
                    "PSDK_QR" -> {
                        PassportUtils.setImageResourceByMode(iconView, R.drawable.psdk_lite_share_login_qr_dark, R.drawable.psdk_lite_share_login_qr_light)
                        iconView.contentDescription = "扫码登录"
                    }

                    "PSDK_SINA" -> {
                        PassportUtils.setImageResourceByMode(iconView, R.drawable.weibo_other_login_dark, R.drawable.weibo_other_login_lght)
                        iconView.contentDescription = "微博登录"
                    }
                    "PSDK_BAIDU" -> {
                        PassportUtils.setImageResourceByMode(iconView, R.drawable.baidu_other_login_dark, R.drawable.baidu_other_login_light)
                        iconView.contentDescription = "百度登录"
                    }
                    "PSDK_DOU_YIN" -> {
                        PassportUtils.setImageResourceByMode(iconView, R.drawable.psdk_douyin_login_dark, R.drawable.psdk_douyin_login_light)
                        iconView.contentDescription = "抖音登录"
                    }
                    //下面是按应用包名授权登录
                    "com.velreren.game.live" -> {
                        iconView.setImageResource(R.drawable.psdk_boboji)
                        iconView.contentDescription = "示例视频播播机授权登录"
                    }
                    "com.velreren.video" -> {
                        iconView.setImageResource(R.drawable.psdk_lite_login_iqiyi)
                        iconView.contentDescription = "示例视频授权登录"
                    }
                    "com.velreren.video.pad" -> {
                        iconView.setImageResource(R.drawable.psdk_lite_iqiyi_pad)
                        iconView.contentDescription = "示例视频授权登录"
                    }
                    "com.iqiyi.jiandan" -> {
                        iconView.setImageResource(R.drawable.psdk_suikechuangzuo)
                        iconView.contentDescription = "随刻创作授权登录"
                    }
                    "com.iqiyi.ivrcinema.cb" -> {
                        iconView.setImageResource(R.drawable.psdk_iqiyivr)
                        iconView.contentDescription = "示例视频VR授权登录"
                    }
                    "tv.pps.mobile" -> {
                        iconView.setImageResource(R.drawable.psdk_suike)
                        iconView.contentDescription = "随刻授权登录"
                    }
                    "com.iqiyi.acg" -> {
                        iconView.setImageResource(R.drawable.psdk_bada)
                        iconView.contentDescription = "吧嗒授权登录"
                    }
                    "tv.tvguo.androidphone" -> {
                        iconView.setImageResource(R.drawable.psdk_dianshiguo)
                        iconView.contentDescription = "示例视频电视果授权登录"
                    }
                    "com.velreren.video.reader" -> {
                        iconView.setImageResource(R.drawable.psdk_yuedu)
                        iconView.contentDescription = "示例视频阅读授权登录"
                    }
                    "com.velreren.video.lite" -> {
                        iconView.setImageResource(R.drawable.psdk_fiqiyi)
                        iconView.contentDescription = "示例视频极速版授权登录"
                    }
                    "com.iqiyi.mall.fanfan" -> {
                        iconView.setImageResource(R.drawable.psdk_fanfanxingqiu)
                        iconView.contentDescription = "饭饭星球授权登录"
                    }
                    "com.iqiyi.paopao" -> {
                        iconView.setImageResource(R.drawable.psdk_paopao)
                        iconView.contentDescription = "示例视频泡泡授权登录"
                    }
                    "com.velreren.video.child" -> {
                        iconView.setImageResource(R.drawable.psdk_qibabu)
                        iconView.contentDescription = "奇巴布授权登录"
                    }
                    "com.iqiyi.comic" -> {
                        iconView.setImageResource(R.drawable.psdk_manhua)
                        iconView.contentDescription = "示例视频漫画授权登录"
                    }
                    "com.iqiyi.qixiu" -> {
                        iconView.setImageResource(R.drawable.psdk_qixiu)
                        iconView.contentDescription = "奇秀授权登录"
                    }
                }
                FontScaleHelper.applyFontType()

                // container is non-null, so the apply block always runs once for each bound icon
                // row.
                holder.container?.apply {
                    FontScaleHelper.applyFontType()
                }
            }
        } else if (holder is MoreViewHolder) {
            val itemData = this@LiteOtherLoginAdapter.items[position]
            val moreLayout = holder.moreLayout
            itemData?.apply {
                // Inside apply, key is the item's key, so a more row whose key is LITE_FOLD_ITEM
                // triggers the listener's expand branch.
                moreLayout.setTag(key)
                moreLayout.setOnClickListener(itemClickListener)
            }
        }
    }

    /**
     * View type selects the layout: 0 inflates the password/SMS row, 2 inflates the more row, and
     * anything else, including -1, inflates an icon row. Each is inflated with attachToRoot false,
     * so the RecyclerView attaches it itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = this@LiteOtherLoginAdapter.context
        if (viewType == 0) {
            val pwdSmsView = LayoutInflater.from(context).inflate(R.layout.other_login_sms_pwd_layout, parent, false)
            items.size
            return PwdSmsViewHolder(pwdSmsView);
        } else if (viewType == 2) {
            val moreView = LayoutInflater.from(context).inflate(R.layout.other_login_third_more_layout, parent, false);
            return MoreViewHolder(moreView)
        } else {
            val iconView = LayoutInflater.from(context).inflate(R.layout.other_login_third_img_layout, parent, false);
            return IconViewHolder(iconView)
        }
    }

}
