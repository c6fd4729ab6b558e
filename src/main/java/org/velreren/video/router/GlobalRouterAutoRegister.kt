/*
 * Fills two caller-supplied string maps for a router. initMappingTable links underscore-separated
 * keys to router URIs, and initRouterTable links router URIs to fully qualified class names.
 * Together they form a two-step lookup, from key to URI to class; every URI this file writes into
 * the first map has an entry in the second. Both methods also call other router tables'
 * initializers on the same map. Since every write is a plain put, a later write for an existing
 * key replaces the earlier value, so the call order decides which target wins.
 */
package org.velreren.video.router

import androidx.annotation.Keep
import com.iqiyi.videoview.module.audiomode.PassportRouterTable
import danmaku.guide.RouterTableInitializer
import player.core.PlayerHelper
import app.publish.router.PublishRouterTable

@Keep
open class GlobalRouterAutoRegister {
    companion object {
        /**
         * Three helper tables write first, then the literal entries, then PassportRouterTable,
         * then more literals. Where keys overlap, the later writer's value is the one kept.
         */
        @JvmStatic
        fun initMappingTable(map: MutableMap<String, String>) {
            PublishRouterTable().initMappingTable(map)
            PlayerHelper().initMappingTable(map)
            RouterTableInitializer().initMappingTable(map)
            // Two keys point at the same web view URI; many keys may share one URI, since only
            // values repeat.
            map["100_202"] = "iqiyi://router/common_webview"
            map["100_1005"] = "iqiyi://router/common_webview"
            map["100_205"] = "iqiyi://router/common_webview_transparent"
            map["129_1"] = "iqiyi://router/DiscoveryImagePreviewActivity"
            map["100_701"] = "iqiyi://router/scan"
            // Runs after the literals above, so its entries replace any of theirs with the same
            // key; the literals below can in turn replace its entries.
            PassportRouterTable().initMappingTable(map)
            // Two of these three keys share one publisher URI; the third selects the full-screen
            // publisher, which also has its own entry in initRouterTable.
            map["137_1"] = "iqiyi://router/sns_publisher"
            map["137_3"] = "iqiyi://router/sns_publisher"
            map["137_2"] = "iqiyi://router/full_screen_publisher"
            // Both keys resolve to the same URI, which initRouterTable maps to a gateway debug
            // settings activity.
            map["20002_1"] = "iqiyi://mobile/register_business/qyclient"
            map["20002_2"] = "iqiyi://mobile/register_business/qyclient"
            // These three URIs use a second scheme. Lookup is by exact string, so each needs its
            // own entry in initRouterTable, which is present.
            map["127_8"] = "nadouai://router/interact/message/atAndReply"
            map["127_6"] = "nadouai://router/interact/message/follow"
            map["127_7"] = "nadouai://router/interact/message/like"
            map["145_2"] = "iqiyi://router/interact/wechat/create"
            map["145_3"] = "iqiyi://router/interact/wechat/join"
            map["145_1"] = "iqiyi://router/interact/wechat/main"
            map["145_5"] = "iqiyi://router/interact/wechat/fans/groups"
            map["145_7"] = "iqiyi://router/interact/wechat/relate/star"
            map["145_6"] = "iqiyi://router/interact/wechat/task/share"
            // Two keys share the chat page URI; each remaining key in this group reaches a
            // different page.
            map["114_5"] = "iqiyi://router/im/feige_chat_page"
            map["114_16"] = "iqiyi://router/im/feige_chat_page"
            map["114_4"] = "iqiyi://router/im/private_letter_page"
            map["114_1"] = "iqiyi://router/im/home_page"
            map["114_3"] = "iqiyi://router/im/notification_chat_page"
        }

        /**
         * Maps each router URI to a class name held as a plain string, so a renamed or moved class
         * is not caught at compile time. PublishRouterTable writes first, so any literal below
         * with the same URI replaces its value.
         */
        @JvmStatic
        fun initRouterTable(map: MutableMap<String, String>) {
            PublishRouterTable().initRouterTable(map)
            map["iqiyi://router/danmaku"] = "com.iqiyi.danmaku.bizjump.RouterActivity"
            map["nadouai://router/webview"] = "com.iqiyi.nadouai.comp.webview.WebViewActivity"
            map["nadouai://router/video_player"] = "com.iqiyi.nadouai.video.activity.PlayerActivity"
            map["iqiyi://router/test"] = "com.iqiyi.nadouai.home.test.DebugActivity"
            map["nadouai://router/user/avatarPreview"] = "com.iqiyi.nadouai.profile.UserAvatarPreviewActivity"
            map["nadouai://router/user/ipstory"] = "com.iqiyi.nadouai.profile.UserIPActivity"
            map["nadouai://router/user/story"] = "com.iqiyi.nadouai.profile.UserIPContinueActivity"
            map["nadouai://router/user"] = "com.iqiyi.nadouai.profile.UserProfileActivity"
            map["iqiyi://router/setting"] = "com.iqiyi.nadouai.setting.SettingActivity"
            map["iqiyi://router/sub_setting"] = "com.iqiyi.nadouai.setting.SubSettingActivity"
            map["iqiyi://router/online_service_new"] = "com.iqiyi.webcontainer.commonwebview.CommonOnLineServiceActivity"
            // These web container URIs each name a distinct class; the common and transparent ones
            // are the targets of the web view keys in initMappingTable.
            map["iqiyi://router/common_webview"] = "com.iqiyi.webcontainer.commonwebview.CommonWebView"
            map["iqiyi://router/qy_independent_web_container"] = "com.iqiyi.webcontainer.commonwebview.QYIndependentWebContainer"
            map["iqiyi://router/common_webview_transparent"] = "com.iqiyi.webcontainer.commonwebview.TransparentCommonWebView"
            map["iqiyi://router/qy_web_container"] = "com.iqiyi.webcontainer.interactive.QYWebContainer"
            map["iqiyi://router/mini_mode_common_webview"] = "com.iqiyi.webcontainer.mini.MiniModeWebActivity"
            // Unlike its neighbours, this target is named as an installer rather than an activity;
            // the map itself does not distinguish the two.
            map["iqiyi://router/shortvideo/main_entrance"] = "com.velreren.video.qigsaw.shortvideo.ShortVideoInstaller"
            map["iqiyi://router/DiscoveryImagePreviewActivity"] = "com.iqiyi.sns.photo.browser.ui.ImageBrowserActivity"
            map["iqiyi://router/scan"] = "com.velreren.scan.ARWrapperActivity"
            // Three passport URIs lead to different account activities; only the exact URI string
            // chooses between them.
            map["iqiyi://router/passport"] = "org.velreren.android.video.ui.account.PhoneAccountActivity"
            map["iqiyi://router/passport/lite"] = "org.velreren.android.video.ui.account.lite.LanviRioActivity"
            map["iqiyi://router/passport_new"] = "com.iqiyi.pui.account.PsdkNewAccountActivity"
            // These three URIs differ only in their last path segment, and each selects a
            // different React activity.
            map["iqiyi://router/mp/rn_single_base_new"] = "com.iqiyi.reactnative.PGCSingleTaskNewReactActivity"
            map["iqiyi://router/mp/rn_anim_base"] = "com.iqiyi.reactnative.PGCSpecAnimBaseReactActivity"
            map["iqiyi://router/mp/rn_base"] = "com.iqiyi.reactnative.PGCBaseReactActivity"
            map["iqiyi://router/mp/channel_crop_image"] = "com.iqiyi.channels.videoComment.activity.SetVideoCommentCoverActivity"
            map["iqiyi://router/sns_publisher"] = "com.iqiyi.sns.publisher.impl.page.FeedPublisherActivity"
            map["iqiyi://router/full_screen_publisher"] = "com.iqiyi.sns.publisher.impl.page.FullScreenPublisherActivity"
            // The URI shared by two mapping keys ends here.
            map["iqiyi://mobile/register_business/qyclient"] = "org.velreren.android.network.performance.record.GatewayDebugSettingActivity"
            map["nadouai://router/interact/message/atAndReply"] = "com.iqiyi.evvolio.message.atandreply.AtAndReplyActivity"
            map["nadouai://router/interact/message/follow"] = "com.iqiyi.evvolio.message.follow.FollowActivity"
            map["nadouai://router/interact/message/like"] = "com.iqiyi.evvolio.message.like.LikeActivity"
            map["iqiyi://router/interact/wechat/create"] = "com.iqiyi.interact.wechat.chat.activity.CreateChatActivity"
            map["iqiyi://router/interact/wechat/join"] = "com.iqiyi.interact.wechat.chat.activity.JoinChatActivity"
            map["iqiyi://router/interact/wechat/main"] = "com.iqiyi.interact.wechat.chat.activity.WeChatActivity"
            map["iqiyi://router/interact/wechat/fans/groups"] = "com.iqiyi.interact.wechat.fans.activity.FansGroupsActivity"
            map["iqiyi://router/interact/wechat/relate/star"] = "com.iqiyi.interact.wechat.related.activity.CalbeTraActivity"
            map["iqiyi://router/interact/wechat/task/share"] = "com.iqiyi.interact.wechat.task.activity.TaskShareActivity"
            map["iqiyi://router/im/feige_chat_page"] = "com.iqiyi.im.ui.activity.IMFeiGeChatActivity"
            map["iqiyi://router/im/private_letter_page"] = "com.iqiyi.im.home.activity.PrivateLetterActivity"
            map["iqiyi://router/im/home_page"] = "com.iqiyi.im.home.activity.IMHomeActivity"
            map["iqiyi://router/im/notification_chat_page"] = "com.iqiyi.im.home.activity.NotificationChatActivity"
        }
    }
}
