/*
 * Clickable span on a rich-text message that first records the click, then sends the user to the
 * destination chosen by the jump's biz id. Each click tracks the message through MessageViewHolder
 * and sends an ImPingbackEvent whose rpage and block depend on the session. The switch then does
 * one of several things: it fills an AndroidModuleBean and executes a named module, builds
 * registry JSON for ActivityRouter, starts an activity or web page directly, or shows a menu or
 * task. Ids without a case do nothing.
 */
package im.ui.message;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import app.chat.holder.MessageViewHolder;
import app.clickpingback.ClickPingback;
import app.debug.EvvolioLog;
import app.menu.MenuDialog;
import app.modules.ModuleManager2;
import app.paopao.FeedJumper;
import app.paopao.JsonJumper;
import app.paopao2.PaopaoJumper;
import app.pingback2.Pingback2;
import app.pingback4.ImPingbackEvent;
import app.ui.util.ProgressTask;
import im.message.AppealJumpUtil;
import im.message.BlockUserAction;
import im.message.CopyTextClickListener;
import toast.ToastUtils2;

import com.iqiyi.im.core.entity.MessageEntity;
import com.iqiyi.im.core.entity.RichTxtMsgJump;
import com.iqiyi.im.ui.view.message.RichTextMessageView;
import com.iqiyi.paopao.modulemanager.ppandroid.AndroidModuleBean;
import com.iqiyi.qyim.R;

import java.util.ArrayList;

import org.velreren.context.QyContext;
import org.velreren.video.router.registry.RegistryJsonBuilder;
import org.velreren.video.router.router.ActivityRouter;

public final class RichTextSpan extends ClickableSpan {

    public final RichTextMessageView view;
    public final RichTxtMsgJump jump;
    public final MessageEntity entity;

    public RichTextSpan(RichTextMessageView view, MessageEntity entity, RichTxtMsgJump jump) {
        this.view = view;
        this.entity = entity;
        this.jump = jump;
    }

    @Override
    public final void onClick(View widget) {
        MessageViewHolder.trackAction(entity);
        String rpage;
        String block;
        // Three fixed session ids map to named rpage values. Any other session uses its id as
        // text, so session 42 sends rpage "42" with block "2_10014".
        if (entity.getSessionId() == 100000001L) {
            rpage = "msg_inform";
            block = "2_10013";
        } else if (entity.getSessionId() == 100000000L) {
            rpage = "msg_setsysinform";
            block = "2_10013";
        } else if (entity.getSessionId() == 1066000018L) {
            rpage = "msg_member";
            block = "2_10014";
        } else {
            rpage = String.valueOf(entity.getSessionId());
            block = "2_10014";
        }
        ImPingbackEvent pingbackEvent = new ImPingbackEvent();
        pingbackEvent.type = "20";
        pingbackEvent.rpage = rpage;
        pingbackEvent.block = block;
        pingbackEvent.rseat = "msg_clk";
        pingbackEvent.messageId = entity.getMessageId();
        // The pingback goes out before the switch, so it is sent even for biz ids that open
        // nothing.
        pingbackEvent.send3();

        Context context = view.getContext();

        // Each case reads its inputs from jump.getJumpParams(), except 12, which needs none, and
        // 7, which uses the raw biz params.
        switch (jump.getBizId()) {
            case 14: {
                long circleId = jump.getJumpParams().getCircleId();
                EvvolioLog.debugWithTag(
                        "IMRichTextJumpUtils",
                        "RICH_TXT_JUMP_APPLY_CIRCLE_MASTER, circle_id = " + circleId);
                // Module-based cases (14, 8, 11, 9, 4) obtain an AndroidModuleBean by a
                // case-specific id and set its fields from the jump params. They then call
                // execute() on the same named module; here j takes the circle id.
                AndroidModuleBean.obtain(1143).j = circleId;
                ModuleManager2.SingletonHolder.INSTANCE.getModule("MODULE_NAME_PAOPAO_ANDROID").execute();
                break;
            }
            case 8: {
                long circleId = jump.getJumpParams().getCircleId();
                int circleType = jump.getJumpParams().getCircleType();
                EvvolioLog.debugVarargs("IMRichTextJumpUtils", "RICH_TXT_JUMP_CIRCLE_DETAIL, circle_id ", circleId, " circle_type ", circleType);
                Activity activity = (Activity) context;
                AndroidModuleBean bean = AndroidModuleBean.obtain(1021);
                bean.j = circleId;
                bean.g = -1;
                ModuleManager2.SingletonHolder.INSTANCE.getModule("MODULE_NAME_PAOPAO_ANDROID").execute();
                break;
            }
            case 1: {
                EvvolioLog.debugWithTag("IMRichTextJumpUtils", "RICH_TXT_JUMP_CIRCLE");
                // Circle and topic jumps (cases 1 and 4) each send an extra ClickPingback with
                // their own block before going on.
                Pingback2 pingback = new ClickPingback();
                pingback.block = "505562_01";
                pingback.type = "20";
                pingback.send();
                long circleId = jump.getJumpParams().getCircleId();
                int circleType = jump.getJumpParams().getCircleType();
                EvvolioLog.debugVarargs("IMRichTextJumpUtils", "RICH_TXT_JUMP_CIRCLE, circle_id", circleId, " circle_type ", circleType);
                // Carries circle_id as a dynamic param, with the same from_type and from_subtype
                // statistics used by case 10 and by the message-content jump in ImJumpHelper.
                String registryJson = new RegistryJsonBuilder(7, 5).bizPlugin("com.iqiyi.paopao")
                        .addBizDynamicParams("circle_id", String.valueOf(circleId))
                        .addBizStatistics("from_type", "msg").addBizStatistics("from_subtype", "msg_paopao").build();
                ActivityRouter.getInstance().start(QyContext.getAppContext(), registryJson);
                break;
            }
            case 2: {
                jump.getJumpParams().getCircleId();
                jump.getJumpParams().getCircleType();
                FeedJumper.openFeed(jump.getJumpParams().getFeedId());
                break;
            }
            case 12: {
                EvvolioLog.debugWithTag("IMRichTextJumpUtils", "RICH_TXT_JUMP_MY_WALLET");
                Intent intent = new Intent();
                // Targets the wallet entrance activity by explicit component in the current
                // package, so no intent filter is involved.
                intent.setComponent(new ComponentName(context.getPackageName(), "org.velreren.android.qywallet.QYWalletEntranceActivity"));
                context.startActivity(intent);
                break;
            }
            case 11: {
                String orderCode = jump.getJumpParams().getOrderCode();
                EvvolioLog.debugVarargs("IMRichTextJumpUtils", "RICH_TXT_JUMP_FUND_SUPPORT_ORDER_DETAIL, orderCode ", orderCode);
                // Order details pass the order code in e and set l to true before the module
                // executes.
                AndroidModuleBean bean = AndroidModuleBean.obtain(1120);
                bean.e = orderCode;
                bean.l = true;
                ModuleManager2.SingletonHolder.INSTANCE.getModule("MODULE_NAME_PAOPAO_ANDROID").execute();
                break;
            }
            case 10: {
                long circleId = jump.getJumpParams().getCircleId();
                int circleType = jump.getJumpParams().getCircleType();
                int isMember = jump.getJumpParams().getIsMember();
                EvvolioLog.debugVarargs("IMRichTextJumpUtils", "RICH_TXT_JUMP_DAILY_FANS_RANK, circle_id ", circleId,
                        ", circle_type ", circleType, ", isMember", isMember);
                context.getResources().getString(R.string.pp_fans_level_rank_list_title);
                // circleId and isMember are concatenated into the page URL as wallId and inCircle;
                // circle 5 with member 1 ends in "wallId=5&inCircle=1". That URL is passed as the
                // url dynamic param, with showShareIcon "0" and hideOrigin "1".
                String url = "http:////m.video.example/m5/bubble/fansList.html?platform=10&wallId=" + circleId
                        + "&inCircle=" + isMember;
                String registryJson = new RegistryJsonBuilder(7, 68).bizPlugin("com.iqiyi.paopao")
                        .addBizDynamicParams("url", url).addBizDynamicParams("showShareIcon", "0")
                        .addBizDynamicParams("hideOrigin", "1").addBizStatistics("from_type", "msg")
                        .addBizStatistics("from_subtype", "msg_paopao").build();
                ActivityRouter.getInstance().start(QyContext.getAppContext(), registryJson);
                break;
            }
            case 9: {
                long fundingId = jump.getJumpParams().getFundingId();
                EvvolioLog.debugVarargs("IMRichTextJumpUtils", "RICH_TXT_JUMP_FUND_SUPPORT_DETAIL, fundingId: ", fundingId);
                AndroidModuleBean.obtain(1016).j = fundingId;
                ModuleManager2.SingletonHolder.INSTANCE.getModule("MODULE_NAME_PAOPAO_ANDROID").execute();
                break;
            }
            case 4: {
                Pingback2 pingback = new ClickPingback();
                pingback.block = "505562_02";
                pingback.type = "20";
                pingback.send();
                String topicUrl = jump.getJumpParams().getTopUrl();
                AndroidModuleBean.obtain(1090).e = topicUrl;
                ModuleManager2.SingletonHolder.INSTANCE.getModule("MODULE_NAME_PAOPAO_ANDROID").execute();
                break;
            }
            case 6: {
                // The source tag is this jump handler's class name plus ",IMRichTextJumpUtils",
                // i.e. "im.ui.message.RichTextSpan,IMRichTextJumpUtils".
                PaopaoJumper.openWebPage(context, jump.getJumpParams().getUrl(), RichTextSpan.class.getName().concat(",IMRichTextJumpUtils"));
                break;
            }
            case 5: {
                long tvid = jump.getJumpParams().getTvid();
                long albumId = jump.getJumpParams().getAlbumid();
                int propId = jump.getJumpParams().getPropid();
                int circleId = (int) jump.getJumpParams().getCircleId();
                int userLevel = jump.getJumpParams().getUserLevel();
                String starName = jump.getJumpParams().getCircleName();
                EvvolioLog.debugWithTag(
                        "IMRichTextJumpUtils", "gotoVideo tv_id " + tvid +
                                " albumId " + albumId +
                                " propId " + propId +
                                " circleId " + circleId +
                                "userLevel " + userLevel +
                                " starName " + starName);
                break;
            }
            case 13: {
                // Hands the jump JSON carried by the params to JsonJumper with the view's context.
                JsonJumper.jump(context, jump.getJumpParams().getJumpJson());
                break;
            }
            case 17: {
                String copyText = jump.getJumpParams().getCopyText();
                // A null context ends this case before any menu is built. Otherwise a single copy
                // item, backed by CopyTextClickListener with copyText, is shown anchored on the
                // clicked widget.
                if (context == null) {
                    break;
                }
                ArrayList<MenuDialog.MenuItem2> menuItems = new ArrayList<>();
                MenuDialog.MenuItem2 menuItem = new MenuDialog.MenuItem2();
                menuItem.itemId = 0;
                menuItem.text = "复制";
                menuItem.listener = new CopyTextClickListener(context, copyText);
                menuItems.add(menuItem);
                MenuDialog menuDialog = new MenuDialog();
                menuDialog.menuItems = menuItems;
                // useNewStyle is a static field on MenuDialog, so this setting is not limited to
                // this one dialog.
                MenuDialog.useNewStyle = true;
                menuDialog.show(context, widget);
                break;
            }
            case 15: {
                Long contactId = jump.getJumpParams().getUid();
                // Blocks the user given by the jump's uid, running BlockUserAction through
                // ProgressTask with this context.
                ProgressTask.execute(context, new BlockUserAction(contactId));
                break;
            }
            case 7:
                // Appeal jumps use the span's raw biz params. When those are empty, an error is
                // logged and a failure toast is shown instead.
                if (!TextUtils.isEmpty(jump.getBizParams())) {
                    AppealJumpUtil.startAppeal(context, jump.getBizParams());
                } else {
                    EvvolioLog.errorWithTag("IMRichTextJumpUtils", "fail to get params ");
                    ToastUtils2.makeToast(context, context.getResources().getString(R.string.im_appeal_result_fail), 0);
                }
                break;
            // Biz ids without a case open nothing.
            default:
                break;
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Same look as other rich-text links: link colour, no underline.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }
}
