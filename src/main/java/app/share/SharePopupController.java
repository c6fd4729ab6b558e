/*
 * Shows and dismisses the share panel on the main thread only, and a call from any other thread
 * reposts itself through the static main-looper Handler. show builds a SharePanel and a
 * SharePresenter that reference each other and moves the Activity out of the bean into the panel.
 * It then applies toast suppression, throttling and a network check, and either starts the share
 * right away or, with debug flags on, hands it to a debug dialog. popWindow holds the current
 * panel until dismiss clears it.
 */
package app.share;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velreren.mixui.utils.MixUIUtils;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.share.presenter.PendingShareAction;
import app.share.presenter.SharePresenter;
import app.share.ui.SharePanel;
import app.share.toast.ShareToast;
import network2.NetworkTypeUtils;
import share.debug.DebugFlags;
import share.debug.ShareDebugDialog;
import share.log.ShareLog;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;

public final class SharePopupController
{
    public static final Handler mainHandler;
    public SharePanel popWindow;

    static
    {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void dismiss()
    {
        // Does nothing when no panel is held; otherwise it dismisses with code 6 and drops the
        // reference so a later dismiss is a no-op.
        if(Looper.getMainLooper() == Looper.myLooper())
        {
            if(this.popWindow != null)
            {
                this.popWindow.dismissWith(6);
                this.popWindow = null;
            }

            return;
        }

        // Not on the main thread: retry there
        SharePopupController.mainHandler.post(new Runnable()
        {
            @Override
            public final void run()
            {
                SharePopupController.this.dismiss();
            }
        });
    }

    public final void show(final ShareBean bean)
    {
        if(Looper.getMainLooper() == Looper.myLooper())
        {
            SharePanel popWindow = new SharePanel();
            // The new panel replaces popWindow before the throttle and network checks, so it is
            // held even when show returns early.
            this.popWindow = popWindow;

            // bean.context must be an Activity, and the cast throws otherwise.
            Activity activity = (Activity) bean.context;
            ShareLog.log("SNSSharePopWindow", new StringBuilder("enter show :").append(bean.toString()).toString());

            popWindow.isPad = ShareUtils.isTabletDevice2(activity);
            // Clearing it means the bean stored in the panel, and later put in a Bundle for the
            // debug dialog, no longer refers to the activity; the panel keeps it instead.
            bean.context = null;
            popWindow.shareBean = bean;
            bean.setShowShareApkLog(ShareLog.isEnabled());
            popWindow.shareMode = bean.getMode();
            popWindow.activity = activity;

            SharePresenter sharePresenter = new SharePresenter();
            sharePresenter.sharePopWindow = this.popWindow;
            this.popWindow.presenter = sharePresenter;

            // Reports suppress all three result toasts.
            if("report".equals(bean.getPlatform()))
            {
                bean.setShowCancelResultToast(false);
                bean.setShowFailResultToast(false);
                bean.setShowSuccessResultToast(false);
            }

            Bundle dialogBundle = bean.getDialogBundle();
            if(dialogBundle != null)
            {
                popWindow.shareTypes = dialogBundle.getStringArrayList("share_highlight_platforms");
            }

            // Ignore repeated show requests within one second
            if(System.currentTimeMillis() - ShareHelper.lastShareTime < 1000L && TextUtils.isEmpty(bean.getPlatform()))
            {
                ShareLog.log("SharePresenter---->", "isMultipleShow");
                return;
            }

            // The timestamp is updated only after the throttle check passes. A request with an
            // explicit platform is never throttled but still restarts the window: panel requests
            // at 0 ms and 600 ms drop the second, while one at 1200 ms goes through.
            ShareHelper.lastShareTime = System.currentTimeMillis();

            // Without a network, the user sees a tablet-style or phone-style toast, the share
            // state is reset and no share starts.
            if(!NetworkTypeUtils.isNetworkConnected(activity))
            {
                if(MixUIUtils.isTabletDevice())
                {
                    ToastUtils.defaultToast(QyContext.getAppContext(), R.string.common_no_network, true);

                }
                else
                {
                    ShareToast.showToast(activity, R.string.sns_net_gardanex);
                }

                ShareHelper.resetShare(activity);
                ShareLog.log("SharePresenter---->", "network is off, return directly");
                return;
            }

            // A panel request (empty platform) of share type 3 with no customized list gets a
            // fixed list: "paopao" when enabled, then the same six keys that
            // getSharePlatformsWithPaopao uses by default.
            if(TextUtils.isEmpty(bean.getPlatform()))
            {
                List<String> customizedSharedItems = bean.getCustomizedSharedItems();
                if((customizedSharedItems == null || customizedSharedItems.isEmpty()) &&
                        bean.getShareType() == 3)
                {
                    ArrayList<String> platforms = new ArrayList();
                    if(bean.isShowPaopao())
                    {
                        platforms.add("paopao");
                    }

                    platforms.addAll(Arrays.asList("wechat", "wechatpyq", "qq", "xlwb", "zfb", "fb"));

                    bean.setCustomizedSharedItems(((String[]) platforms.toArray(new String[platforms.size()])));
                }
            }

            // Without debug flags, the share starts immediately.
            if(!DebugFlags.debugEnabled)
            {
                sharePresenter.share(activity, bean);
                return;
            }

            // With debug flags on, the share is wrapped in a pending action that becomes the debug
            // dialog's dismissCallback; when ShareLog is disabled no dialog is created.
            PendingShareAction debugCallback = new PendingShareAction(sharePresenter, activity);

            if(ShareLog.isEnabled())
            {
                final FragmentManager fm = activity.getFragmentManager();
                Fragment shareDebugDialog = fm.findFragmentByTag("ShareDebugDialog");

                // Any existing dialog under the tag is removed in the same transaction that shows
                // the new one, so only one is registered under that tag.
                FragmentTransaction beginTransaction = fm.beginTransaction();
                if(shareDebugDialog != null)
                {
                    beginTransaction.remove(shareDebugDialog);
                }

                int defaultType = ShareDebugDialog.DEFAULT_TYPE;

                Bundle bundle = new Bundle();
                bundle.putParcelable("bean", bean);
                ShareDebugDialog shareDebugDialog2 = new ShareDebugDialog(0);

                shareDebugDialog2.setArguments(bundle);
                shareDebugDialog2.dismissCallback = debugCallback;

                shareDebugDialog2.show(beginTransaction, "ShareDebugDialog");
            }

            return;
        }

        // Not on the main thread: retry there
        SharePopupController.mainHandler.post(new Runnable()
        {
            @Override
            public final void run()
            {
                SharePopupController.this.show(bean);
            }
        });
    }
}
