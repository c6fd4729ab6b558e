/*
 * Hosts one edit screen for a group field, chosen by the group_modify_type extra.
 * parseRegistryParams reads the group id and the type from the intent. onCreate then builds the
 * matching fragment with theme, type and id arguments, installs it in fragment_container and sends
 * a pingback whose rpage comes from that fragment. Each fragment used here is cast to
 * RpageProvider, so each must implement it. Back navigation and theming also query the fragment
 * through that interface.
 */
package com.iqiyi.interact.wechat.setting.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.chat.request.GroupCache
import com.iqiyi.interact.wechat.BaseWeChatActivity
import com.iqiyi.interact.wechat.R
import com.iqiyi.interact.wechat.setting.fragment.ModifyAnnouncementFragment
import com.iqiyi.interact.wechat.setting.fragment.ModifyGroupDescFragment
import com.iqiyi.interact.wechat.setting.fragment.ModifyNameFragment
import com.iqiyi.interact.wechat.setting.fragment.RpageProvider
import app.compat2.ThemeSupportFragment
import org.velreren.android.pingback.biz.PingbackMaker
import app.theme4.ThemedResources

class ModifyGroupInfoActivity : BaseWeChatActivity() {
  private var currentFragment: ThemeSupportFragment? = null
  private var modifyType = Type.GROUP_NAME
  private var groupId: String = ""
  override fun getGroupId2(): String = this.groupId

  override fun getLayoutId(): Int = R.layout.we_chat_activity_modify_group_info

  override fun parseRegistryParams() {
    super.parseRegistryParams()
    this.groupId = this.intent.getStringExtra("group_id").orEmpty()
    // The extra must match an enum constant name exactly, such as "GROUP_ANN". A missing or
    // unknown value gives null, and the activity then finishes.
    val type = Type.values().firstOrNull { it.name == this.intent.getStringExtra("group_modify_type") }
    if(type != null) {
      this.modifyType = type
    } else {
      this.finish()
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val bundle = Bundle().apply {
      putString("theme",themeStyle)
      putString("group_modify_type", modifyType.name)
      putString("group_id",groupId)
    }
    currentFragment = when(this.modifyType) {
      Type.GROUP_NAME -> ModifyNameFragment().apply {
        arguments = bundle
      }
      Type.GROUP_DESC -> ModifyGroupDescFragment().apply {
        arguments = bundle
      }
      Type.GROUP_ANN -> ModifyAnnouncementFragment().apply {
        arguments = bundle
      }
      // Nickname editing reuses the name fragment. Only the group_modify_type argument in the
      // bundle differs from the GROUP_NAME case.
      Type.NICK_NAME -> ModifyNameFragment().apply {
        arguments = bundle
      }
    }
    supportFragmentManager.beginTransaction()
      .replace(R.id.fragment_container, currentFragment!!, "WeChatFragment")
      .commit()
    val extraParams = LinkedHashMap<String, String>()
    PingbackMaker.act("22",mutableMapOf<String, String?>().apply {
      put("rpage",(currentFragment as RpageProvider?)?.rpage)
      put("s2",statisticsS2)
      put("groupid",this@ModifyGroupInfoActivity.groupId)
      put("grouptype","1")
      // star_id comes from the cached group info and is put as null when calbeTra is absent.
      put("star_id",GroupCache.getGroupInfo(this@ModifyGroupInfoActivity.groupId, null).calbeTra?.qipuId)
      put("block","")
      put("rseat","")
      putAll(extraParams)
    }).send()
  }

  override fun applyTheme() {
    super.applyTheme()
    rootView?.setBackgroundColor(ThemedResources.getThemedColor(org.velreren.context.R.color.base_bg1_CLR, this, themeStyle))
    if(currentFragment?.host != null) {
        (currentFragment as RpageProvider?)?.close()
    }
  }

  override fun onBackPressed() {
    // Back leaves the screen only when the fragment reports it is not active. While it is active,
    // or when no fragment exists, the press is swallowed.
    if(currentFragment?.let { (it as RpageProvider).isActive() == false } ?: false) {
      super.onBackPressed()
    }
  }

  object ModifyGroupInfoLauncher {
    @JvmStatic
    fun start(context: Context, groupId: String) {
      val intent = Intent(context, ModifyGroupInfoActivity::class.java)
      // This entry point always opens the announcement editor and tags s2 as gchat_session.
      intent.putExtra("group_modify_type",Type.GROUP_ANN.name)
      intent.putExtra("group_id",groupId)
      intent.putExtra("s2","gchat_session")
      context.startActivity(intent)
    }
  }
  enum class Type {
    GROUP_NAME,
    GROUP_DESC,
    GROUP_ANN,
    NICK_NAME
  }
}
