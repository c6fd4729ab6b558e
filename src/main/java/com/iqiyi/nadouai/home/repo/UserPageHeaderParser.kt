/*
 * Builds a UserPageHeaderData from the user page header JSON body. Scalar user fields come from
 * the top level. The nested userConfig and shareInfo objects, the snsList, tagList and tabList
 * arrays and the statistics object are each parsed into their own beans. Missing or null values
 * become empty strings, zeros or false, and missing nested objects become default-constructed
 * beans, so a non-null body gives a complete object.
 */
package com.iqiyi.nadouai.home.repo

import com.iqiyi.nadouai.home.bean.ItemPingback
import com.iqiyi.nadouai.home.bean.ShareInfo
import com.iqiyi.nadouai.home.bean.SnsItem
import com.iqiyi.nadouai.home.bean.TabItem
import com.iqiyi.nadouai.home.bean.TagItem
import com.iqiyi.nadouai.home.bean.UserConfig
import com.iqiyi.nadouai.home.bean.UserPageHeaderData
import org.json.JSONArray
import org.json.JSONObject
import network.parser.AbstractResponseParser

/**
 * 我的页面头部信息解析器
 * 
 * 解析用户基本信息、用户配置、分享信息、统计数据、标签列表和Tab列表
 */
class UserPageHeaderParser : AbstractResponseParser<Any?>() {
    override fun parseData(obj: JSONObject?): Any? {
        // Only a null body returns null; every other input yields a UserPageHeaderData.
        if (obj == null) {
            return null
        }
        
        // optLong falls back to 0 when userId is missing or not numeric, so an absent id reads as
        // 0.
        val userId = obj.optLong("userId", 0)
        // isNull is true both for a missing key and for an explicit JSON null, and either case
        // yields an empty string. The same pattern repeats for every string field below.
        val userIcon = if (obj.isNull("userIcon")) "" else obj.optString("userIcon", "")
        val userName = if (obj.isNull("userName")) "" else obj.optString("userName", "")
        val desc = if (obj.isNull("desc")) "" else obj.optString("desc", "")
        val blocked = obj.optInt("blocked", 0)
        // The top-level followStatus is read as a boolean, unlike the integer followStatus inside
        // userConfig.
        val followStatus = obj.optBoolean("followStatus", false)
        val authIcon = if (obj.isNull("authIcon")) "" else obj.optString("authIcon", "")
        val authName = if (obj.isNull("authName")) "" else obj.optString("authName", "")
        val orgName = if (obj.isNull("orgName")) "" else obj.optString("orgName", "")
        val likeDesc = if (obj.isNull("likeDesc")) "" else obj.optString("likeDesc", "")
        
        // 解析 userConfig
        val userConfigObj = obj.optJSONObject("userConfig")
        val userConfig = if (userConfigObj != null) {
            // This followStatus shadows the outer boolean only inside this block; the outer value
            // is the one later passed as followed.
            val followStatus = if (userConfigObj.isNull("followStatus")) 0 else userConfigObj.optInt("followStatus", 0)
            val fansStatus = if (userConfigObj.isNull("fansStatus")) 0 else userConfigObj.optInt("fansStatus", 0)
            val likeStatus = if (userConfigObj.isNull("likeStatus")) 0 else userConfigObj.optInt("likeStatus", 0)
            UserConfig(followStatus, fansStatus, likeStatus)
        } else {
            // Without a userConfig object, the no-argument constructor's defaults apply instead of
            // the zeros used above.
            UserConfig()
        }
        
        // 解析 shareInfo
        val shareInfoObj = obj.optJSONObject("shareInfo")
        val shareInfo = if (shareInfoObj != null) {
            // The name userIconShare keeps this value apart from the top-level userIcon; the share
            // icon is read only from shareInfo.
            val userIconShare = if (shareInfoObj.isNull("userIcon")) "" else shareInfoObj.optString("userIcon", "")
            val title = if (shareInfoObj.isNull("title")) "" else shareInfoObj.optString("title", "")
            val subTitle = if (shareInfoObj.isNull("subTitle")) "" else shareInfoObj.optString("subTitle", "")
            val shareTinyUrl = if (shareInfoObj.isNull("shareTinyUrl")) "" else shareInfoObj.optString("shareTinyUrl", "")
            ShareInfo(userIconShare, title, subTitle, shareTinyUrl)
        } else {
            ShareInfo()
        }
        
        // 解析 snsList
        val snsList: MutableList<SnsItem> = mutableListOf()
        val snsArray: JSONArray? = obj.optJSONArray("snsList")
        if (snsArray != null) {
            for (i in 0 until snsArray.length()) {
                // Non-object entries are skipped, so snsList can be shorter than the JSON array;
                // for example, [{...}, 5, {...}] gives two items.
                val snsObj = snsArray.optJSONObject(i)
                if (snsObj != null) {
                    val showName = if (snsObj.isNull("showName")) "" else snsObj.optString("showName", "")
                    val snsType = snsObj.optInt("snsType", 0)
                    // snsNum and snsNumText are read independently, so neither is derived from the
                    // other.
                    val snsNum = snsObj.optLong("snsNum", 0)
                    val snsNumText = if (snsObj.isNull("snsNumText")) "" else snsObj.optString("snsNumText", "")
                    snsList.add(SnsItem(showName, snsType, snsNum, snsNumText))
                }
            }
        }
        
        // 解析 tagList
        val tagList: MutableList<TagItem> = mutableListOf()
        val tagArray: JSONArray? = obj.optJSONArray("tagList")
        if (tagArray != null) {
            for (i in 0 until tagArray.length()) {
                val tagObj = tagArray.optJSONObject(i)
                if (tagObj != null) {
                    val tagImg = if (tagObj.isNull("tagImg")) "" else tagObj.optString("tagImg", "")
                    val tagName = if (tagObj.isNull("tagName")) "" else tagObj.optString("tagName", "")
                    tagList.add(TagItem(tagImg, tagName))
                }
            }
        }
        
        // 解析 tabList
        val tabList: MutableList<TabItem> = mutableListOf()
        val tabArray: JSONArray? = obj.optJSONArray("tabList")
        if (tabArray != null) {
            for (i in 0 until tabArray.length()) {
                val tabObj = tabArray.optJSONObject(i)
                if (tabObj != null) {
                    val tabName = if (tabObj.isNull("tabName")) "" else tabObj.optString("tabName", "")
                    // The numeric tab fields default to 0 when missing or not numeric, so an
                    // absent selectFlag reads the same as 0.
                    val tabType = tabObj.optInt("tabType", 0)
                    val productionNum = tabObj.optInt("productionNum", 0)
                    val selectFlag = tabObj.optInt("selectFlag", 0)
                    val lockIcon = if (tabObj.isNull("lockIcon")) "" else tabObj.optString("lockIcon", "")
                    tabList.add(TabItem(tabName, tabType, productionNum, selectFlag, lockIcon))
                }
            }
        }

        // 解析 statistics
        val pingback = ItemPingback.fromJson(obj.optJSONObject("statistics"))

        // Missing arrays leave their lists empty rather than null. statistics is passed to
        // ItemPingback.fromJson even when absent, in which case optJSONObject hands it null.
        return UserPageHeaderData(
            userId = userId,
            userIcon = userIcon,
            userName = userName,
            desc = desc,
            blocked = blocked,
            followed = followStatus,
            authIcon = authIcon,
            authName = authName,
            orgName = orgName,
            likeDesc = likeDesc,
            userConfig = userConfig,
            shareInfo = shareInfo,
            snsList = snsList,
            tagList = tagList,
            tabList = tabList,
            itemPingback = pingback
        )
    }
}
