/*
 * Receives a ShareBean in the "bundle" extra of its launch intent and hands it to the Tencent SDK.
 * The share goes to a QQ friend when the bean's channel is "qq" and to Qzone otherwise. onCreate
 * checks the intent, builds a Bundle of SDK parameters chosen by mini-program path or share type,
 * and starts the share. The SDK screen returns through onActivityResult, which forwards to the
 * single QQShareListener. Each listener callback shows a toast, reports a result to
 * ShareResultTransfer (1 success, 2 failure, 3 cancel) and finishes the activity, so one instance
 * serves one share.
 */
package com.velreren.share.wrapper;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iqiyi.videoview.module.audiomode.PassportRouterTable;
import app.compat2.OreoActivityFixer;
import share.config.ShareConfig;
import share.flags.ShareFlags;
import debug.DebugLog;
import share.log.ShareLog;
import share.poster.ShareResultTransfer;
import app.share.ShareUtils;
import app.share.toast.ShareToast;

import com.velreren.share.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.velreren.android.corejar.deliver.share.ShareBean;

public class ShareQQActivity extends OreoActivityFixer {
    private final static String ActivityTag = "ShareQQActivity---> ";
    public ShareBean shareBean;
    /**
     * Created with the activity, so the same listener is given to the share call in onCreate and
     * to the result parsing in onActivityResult.
     */
    public final QQShareListener listener = new QQShareListener();
    public Tencent tencent;
    /**
     * Bundle key that onSaveInstanceState writes as true and onCreate reads to spot a recreated
     * instance.
     */
    private static final String SAVE_STATE_QQ = "SAVE_STATE_QQ";

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // request codes of the QQ and Qzone share screens
        if (requestCode == 10103 || requestCode == 10104) {
            // Lets the SDK parse the returned intent and call back into listener; results for
            // other request codes are ignored.
            Tencent.onActivityResultData(requestCode, resultCode, intent, listener);
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean hasRecreated;
        // Only onSaveInstanceState writes this flag, so true means the system is rebuilding the
        // activity from saved state after the share was already started; finishing keeps the share
        // from being sent a second time.
        hasRecreated = savedInstanceState != null && savedInstanceState.getBoolean(SAVE_STATE_QQ, false);
        if (hasRecreated) {
            ShareLog.log(ActivityTag, "finish ShareQQActivity");
            finish();
            return;
        }

        Intent intent = getIntent();
        if (intent == null || intent.getBundleExtra("bundle") == null) {
            ShareToast.show(this, getString(R.string.sns_share_fail));
            // Failure is reported with code 2 and the reason "bundle_null", so the caller learns
            // why no share happened.
            ShareResultTransfer.instance.sendResult(2, "bundle_null", true);
            finish();
            return;
        }
        Bundle bundle = intent.getBundleExtra("bundle");
        // The class loader must be set before getParcelable, otherwise unparcelling the custom
        // ShareBean class can fail with ClassNotFoundException.
        bundle.setClassLoader(ShareBean.class.getClassLoader());
        shareBean = bundle.getParcelable("bean");
        // This stops the share only if the full share service is off, the key is blank and share
        // logging is on. Otherwise the share goes ahead with whatever key is set.
        if (!ShareFlags.instance.enabled && ShareUtils.isBlank(ShareConfig.shareTitle) && ShareLog.isEnabled()) {
            ShareToast.show(this, "qq_key 不能为空");
            finish();
            return;
        }
        // ShareConfig.shareTitle goes in as the SDK's app id; the authority is the app's
        // FileProvider, e.g. package com.example gives com.example.fileprovider.
        tencent = Tencent.createInstance(ShareConfig.shareTitle, getApplicationContext(), getPackageName() + ".fileprovider");
        Tencent.setIsPermissionGranted(true);
        ShareLog.log(ActivityTag, "share to QQ");
        if ("qq".equals(shareBean.getChannel())) {
            // A bean that carries a miniPath takes priority over the share type: it is sent as a
            // mini-program card and onCreate returns without reading getShareType.
            if (shareBean.getMiniAppBundle() != null && shareBean.getMiniAppBundle().containsKey("miniPath")) {
                String miniPath = shareBean.getMiniAppBundle().getString("miniPath");
                Bundle params = new Bundle();
                params.putString("title", shareBean.getChannelTitle());
                params.putString("targetUrl", shareBean.getChannelUrl());
                params.putString("summary", shareBean.getChannelDes());
                params.putString("imageUrl", shareBean.getChannelImgUrlOrPath());
                params.putString("mini_program_appid", "YOUR_QQ_MINI_PROGRAM_APPID");
                params.putString("mini_program_path", miniPath);
                tencent.shareToQQ(this, params, listener);
                return;
            }
            // Types 0, 1, 2 and 5 send a link card with req_type 1; type 3 sends the local image
            // and type 4 the GIF path, both with req_type 5; any other type finishes without
            // reporting a result.
            switch (shareBean.getShareType()) {
                case 0:
                case 1:
                case 2:
                case 5:
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", shareBean.getChannelTitle());
                    params.putString("targetUrl", shareBean.getChannelUrl());
                    params.putString("summary", shareBean.getChannelDes());
                    params.putString("imageUrl", shareBean.getChannelImgUrlOrPath());
                    tencent.shareToQQ(this, params, listener);
                    break;
                case 3:
                    String imagePath = shareBean.getChannelImgUrlOrPath();
                    Bundle imageParams = new Bundle();
                    imageParams.putInt("req_type", 5);
                    imageParams.putString("imageLocalUrl", imagePath);
                    tencent.shareToQQ(this, imageParams, listener);
                    break;
                case 4:
                    String gifPath = shareBean.getChannelGifPath();
                    Bundle gifParams = new Bundle();
                    gifParams.putInt("req_type", 5);
                    gifParams.putString("imageLocalUrl", gifPath);
                    tencent.shareToQQ(this, gifParams, listener);
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            // Every channel other than "qq" lands here; type 3 still goes through shareToQQ,
            // carrying only the local image with cflag 1, while all other types use shareToQzone.
            if (3 == shareBean.getChannelShareType()) {
                String imagePath = shareBean.getChannelImgUrlOrPath();
                Bundle imageParams = new Bundle();
                imageParams.putInt("req_type", 5);
                imageParams.putString("imageLocalUrl", imagePath);
                imageParams.putInt("cflag", 1);
                tencent.shareToQQ(this, imageParams, listener);
            } else {
                Bundle favorBundle = new Bundle();
                favorBundle.putInt("req_type", 1);
                favorBundle.putString("title", shareBean.getChannelTitle());
                favorBundle.putString("targetUrl", shareBean.getChannelUrl());
                // Qzone takes imageUrl as a string list, so the single image is wrapped in a
                // one-element ArrayList.
                ArrayList<String> imgUrlList = new ArrayList<>();
                imgUrlList.add(shareBean.getChannelImgUrlOrPath());
                favorBundle.putString("summary", shareBean.getChannelDes());
                favorBundle.putStringArrayList("imageUrl", imgUrlList);
                tencent.shareToQzone(this, favorBundle, listener);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs for any saved state, so a later onCreate with this bundle always takes the early
        // finish path.
        outState.putBoolean(SAVE_STATE_QQ, true);
    }

    /**
     * Inner class so each callback can reach the activity's shareBean and finish it; every
     * callback ends in finish().
     */
    public final class QQShareListener implements IUiListener {
        @Override
        public final void onCancel() {
            ShareToast.show(getApplicationContext(), getString(R.string.sns_share_cancel));
            ShareResultTransfer.instance.sendResultCode(3);
            finish();
        }

        @Override
        public final void onComplete(Object response) {
            ShareToast.show(getApplicationContext(), getString(R.string.sns_share_success));
            ShareResultTransfer.instance.sendResultCode(1);
            // rSeat only feeds the log line below and mirrors the branch onCreate took: "qq" gives
            // share_qq_friend, any other channel share_qq_zone.
            String rSeat = "qq".equals(shareBean.getChannel()) ? "share_qq_friend" : "share_qq_zone";
            if (PassportRouterTable.logger != null) {
                DebugLog.infoFormat("ElveRo", "sendPingback type:", 5, " rseat:", rSeat);
            }
            finish();
        }

        @Override
        public final void onError(UiError uiError) {
            ShareToast.show(getApplicationContext(), getString(R.string.sns_share_fail));
            // String.valueOf turns a null error into the text "null" rather than throwing.
            ShareResultTransfer.instance.sendResult(2, String.valueOf(uiError), true);
            finish();
        }


        @Override
        public final void onWarning(int warningCode) {
            ShareToast.show(getApplicationContext(), getString(R.string.sns_share_fail));
            // A warning counts as failure, e.g. code 7 is reported as "warning : 7".
            ShareResultTransfer.instance.sendResult(2, "warning : " + warningCode, true);
            finish();
        }
    }
}
