/*
 * Handles a tap on a share channel in the poster panel. It maps the channel code to a click event
 * id and sends that click with the page, the module name and the share bean. For the download item
 * it then saves the poster. For any other channel it builds a new ShareBean, records the channel
 * on the ShareResultTransfer singleton, and asks the activity to generate the poster image.
 */
package share.poster;

import app.zaldaza.SharedPrefsHelper;
import app.share.ShareUtils;
import app.share.ui2.ShareAdapter;
import app.elvero.ElveRoUtils;
import com.velreren.share.ShareHelper;
import org.velreren.android.corejar.deliver.share.ShareBean;
import app.share.item.PlatformItem;

public final class ShareChannelHandler implements ShareAdapter.ItemClickListener {

    public final AbstractPosterActivity panel;

    public ShareChannelHandler(AbstractPosterActivity panel) {
        this.panel = panel;
    }

    @Override
    public final void onItemSelected(PlatformItem shareWay) {
        AbstractPosterActivity activity = panel;
        String page = ShareHelper.resolveRpage(activity.shareBean);
        String currentModuleName = activity.getModuleName();
        boolean nightForced = ShareUtils.nightForced;
        String platform = shareWay.channel;
        String eventId = "";
        // Channel codes not listed leave eventId empty, and the click is still sent with that
        // empty id.
        switch (platform)
        {
            // 核心渠道点击pingback
            case "wechat":
            {
                eventId = "share_wechat_friend";
                break;
            }
            case "wechatpyq":
            {
                eventId = "share_wechat_circle";
                break;
            }
            case "qq":
            {
                eventId = "share_qq_friend";
                break;
            }
            case "qqsp":
            {
                eventId = "share_qq_zone";
                break;
            }
            case "xlwb":
            {
                eventId = "share_weibo";
                break;
            }
            case "paopao":
            {
                eventId = "share_paopao";
                break;
            }
            case "zfb":
            {
                eventId = "share_zhifubao_friend";
                break;
            }
            case "link":
            {
                eventId = "share_link";
                break;
            }
            case "chatroom":
            {
                eventId = "yiqikan_click";
                break;
            }

            case "shortcut":
            {
                eventId = "share_desktop";
                break;
            }

            case "DOWNLOAD_POSTER":
            {
                eventId = "share_download";
                break;
            }

            default:
                break;
        }
        ElveRoUtils.sendClick(page, currentModuleName, eventId, "20", activity.shareBean);

        // The download item stops here, so it never sets sharePlatform on ShareResultTransfer and
        // never generates a share image.
        if ("DOWNLOAD_POSTER".equals(platform)) {
            activity.saveAsPoster();
            return;
        }

        ShareBean shareBean = new ShareBean();
        shareBean.setChannel(platform);
        shareBean.setPlatform(platform);
        // The flag defaults to false, so the share asks for a large image unless compression has
        // been turned on.
        boolean compress = SharedPrefsHelper.getBoolean(activity, "SHARE_POSTER_COMPRESS", false);
        shareBean.setLargeImage(!compress);
        // Set before generation so that the result reported later through ShareResultTransfer
        // carries this channel.
        ShareResultTransfer.instance.sharePlatform = platform;
        activity.generatePosterImage(shareBean);
    }

}
