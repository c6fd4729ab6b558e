/*
 * Hosts the share popup. It reads a ShareBean from the bundle extra, makes itself the bean's
 * context and shows a SharePopupController, finishing at once if the intent, bundle or bean is
 * missing. Results from activities launched during the share come back here, and a report result
 * sends the video ids to the page module. The activity then finishes unless the result belongs to
 * one of the flows that continue sharing. finish always suppresses the transition animation.
 */
package com.velreren.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.share.SharePopupController;
import app.share.ShareUtils;

import com.iqiyi.passportsdk.model.PassportExBean;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.TipsDialogManager;
import org.velreren.context.theme.ThemeUtils;
import org.velreren.video.module.api.qypage.IQYPageApi;
import org.velreren.video.module.v2.ModuleManager;

import share.poster.ShareResultTransfer;

import app.compat2.OreoActivityFixer;
import share.log.ShareLog;

public class SharePanelActivity extends OreoActivityFixer {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeUtils.checkNightResource(this);

        ShareLog.log("SharePanelActivity--->", "share activity from SharePanelActivity");
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            ShareLog.log("SharePanelActivity--->", "intent == null");
            return;
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle == null) {
            finish();
            return;
        }
        // The class loader must be set before getParcelable, otherwise the bundle cannot rebuild
        // the ShareBean class when it unparcels.
        bundle.setClassLoader(ShareBean.class.getClassLoader());
        final ShareBean bean = bundle.getParcelable("bean");
        if (bean == null) {
            finish();
            ShareLog.log("SharePanelActivity--->", "bean == null");
            return;
        }
        ShareLog.log("SharePanelActivity--->", "try to open the dialog");
        bean.context = this;
        bean.setFromSharePanelActivity(true);

        final SharePopupController controller = new SharePopupController();
        // Report shares wait 200 ms on the main looper before showing, but only when
        // ShareResultTransfer holds extras; every other case shows at once. The runnable is not
        // cancelled if the activity finishes during the delay.
        if ("report".equals(bean.getPlatform()) && ShareResultTransfer.instance.extras != null) {
            //延迟200ms
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    controller.show(bean);
                }
            }, 200);
        } else {
            controller.show(bean);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 20000 with RESULT_OK and data reports the stored bean's video id, and also the
        // origin_tv_id from its share bundle when that is non-empty. A missing bean is only
        // logged.
        if (requestCode == 20000 && resultCode == RESULT_OK && data != null) {
            ShareBean shareBean = ShareResultTransfer.instance.shareBean;
            if (shareBean != null) {
                IQYPageApi api = (IQYPageApi) ModuleManager.getModule("qypage", IQYPageApi.class);
                api.reportMsg(shareBean.getTvid());
                if (shareBean.getShareBundle() != null) {
                    String forumTvId = shareBean.getShareBundle().getString("origin_tv_id", "");
                    if (!TextUtils.isEmpty(forumTvId)) {
                        api.reportMsg(forumTvId);
                    }
                }
            } else {
                ShareLog.log("SharePanelActivity--->", "share bean is null.");
            }
        }
        // The activity stays open for request 20008, or for 20001 when the passport module answers
        // true. Every other result, including a handled 20000, finishes it.
        if ((requestCode == 20001 && (Boolean) org.velreren.video.module.icommunication.ModuleManager.getInstance().getPassportModule().getDataFromModule(PassportExBean.obtain(100)))
                || requestCode == 20008) {
            // 不执行 finish，走到分享流程继续分享
        } else {
            finish();
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Passing 0 for both animations removes the close transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public final void onDestroy() {
        boolean nightForced = ShareUtils.nightForced;
        // Dismisses any open tips dialog before the activity is torn down.
        TipsDialogManager.dismissDialog();
        super.onDestroy();
    }
}
