/*
 * Dialog button handler that dismisses the dialog, opens the app that matches the bean's channel,
 * and reports a share result. It then closes the share panel and sends a click pingback.
 */
package share.platform;

import android.app.Activity;
import android.content.DialogInterface;

import app.share.ShareUtils;
import com.velreren.share.ShareHelper;
import com.velreren.share.helper.IdlLibVerifier;
import org.velreren.android.corejar.deliver.share.ShareBean;
import pingback.PingbackBuilder;
import share.poster.ShareResultTransfer;

public final class ShareChannelClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final ShareBean bean;

    public ShareChannelClickListener(AbsSharePlatform platform,
                                     IdlLibVerifier idlLoadSuccess,
                                     Activity activity,
                                     ShareBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        final ShareBean bean = this.bean;
        String channel = bean.getChannel();
        // A blank channel skips the switch entirely, but the panel still closes and the pingback
        // is still sent.
        if (!ShareUtils.isBlank(channel)) {
            switch (channel) {
                // Each app channel launches its app by package name and reports result 1 with an
                // empty message and false; paired channel codes such as qq and qqsp fall through
                // to one case.
                case "qq":
                case "qqsp":
                    IdlLibVerifier.launchApp(activity, "com.tencent.mobileqq");
                    ShareResultTransfer.instance.sendResult(1, "", false);
                    break;

                case "xlwb":
                    IdlLibVerifier.launchApp(activity, "com.sina.weibo");
                    ShareResultTransfer.instance.sendResult(1, "", false);
                    break;

                case "wechat":
                case "wechatpyq":
                    IdlLibVerifier.launchApp(activity, "com.tencent.mm");
                    ShareResultTransfer.instance.sendResult(1, "", false);
                    break;

                case "zfb":
                    IdlLibVerifier.launchApp(activity, "com.eg.android.AlipayGphone");
                    ShareResultTransfer.instance.sendResult(1, "", false);
                    break;

                // The link channel launches nothing and only reports result code 1.
                case "link":
                    ShareResultTransfer.instance.sendResultCode(1);
                    break;
                // Unknown channels report no result here.
                default:
                    break;
            }
        }
        // Runs for every channel, after any result has been reported.
        ShareHelper.finishSharePanel(activity);

        String rpage = bean.getRpage();
        // The pingback records type 20, block share_block_code and rseat share_code on the bean's
        // rpage.
        PingbackBuilder p = PingbackBuilder.obtain();
        p.setT("20");
        p.setBlock("share_block_code");
        p.setRpage(rpage);
        p.setRseat("share_code");
        p.send4();
    }
}
