/*
 * Load callback that stores back-popup settings for one activity in the layer manager and, when
 * they allow it, records the launching page and notifies observers of the taldenex_info URI.
 * show() runs the whole flow: storeFromConfig fills the manager's popup info, hasAction sets
 * allowShow, and only then are the page name and tag written. All results live on the shared
 * manager, so each show() call overwrites allowShow and, when showing is allowed, the launch page
 * fields.
 */
package app.taldenex;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.velreren.context.QyContext;
import org.velreren.context.back.TaldeNexLayerManager;
import org.velreren.context.back.BackPopupInfo;
import org.velreren.context.provider.QyContextProvider;

import debug.DebugLog;

public final class TaldeNexShowTask implements TaldeNexLayerManager.LoadCallback2 {
    public final Activity mActivity;
    public final TaldeNexLayerManager mTaldeNexLayerManager;
    public final String mBizType;
    public final String mExtraBody;
    public final String mJumpUrl;
    public final Uri mParam;
    public final String mTriggerKey;

    public TaldeNexShowTask(TaldeNexLayerManager taldeNexLayerManager, Activity activity, String bizType, String jumpUrl, String triggerKey, String extraBody, Uri param) {
        this.mTaldeNexLayerManager = taldeNexLayerManager;
        this.mActivity = activity;
        this.mBizType = bizType;
        this.mJumpUrl = jumpUrl;
        this.mTriggerKey = triggerKey;
        this.mExtraBody = extraBody;
        this.mParam = param;
    }

    public final void show() {
        // The popupInfo read on the next line is taken after this call, so it holds whatever
        // storeFromConfig stored for these arguments.
        boolean found = this.mTaldeNexLayerManager.storeFromConfig(this.mActivity, this.mBizType, this.mJumpUrl, this.mTriggerKey, this.mExtraBody);
        BackPopupInfo backPopupInfo = this.mTaldeNexLayerManager.popupInfo;
        TaldeNexLayerManager taldeNexLayerManager = this.mTaldeNexLayerManager;
        // allowShow follows hasAction() alone; the found result from the lookup is only logged.
        taldeNexLayerManager.allowShow = backPopupInfo.hasAction();
        // mParam must be non-null, because toString is called on it for this log line.
        DebugLog.infoArgs("TaldeNexLayerManager", "store back pop info2:", this.mParam.toString(), " find:", Boolean.valueOf(found));
        DebugLog.infoArgs("TaldeNexLayerManager", "store back mBackPopupInfo2: ", backPopupInfo, " mAllowShow:", Boolean.valueOf(taldeNexLayerManager.allowShow));
        // When allowShow is false the launch page fields keep their earlier values and no change
        // notification is sent.
        if (taldeNexLayerManager.allowShow) {
            Context context = this.mActivity;
            // The activity name must be stored first, because getBizTag is given the stored
            // name.
            taldeNexLayerManager.launchPageName = context.getClass().getName();
            taldeNexLayerManager.launchPageType = TaldeNexLayerManager.getBizTag(taldeNexLayerManager.launchPageName);
            // The change notification is sent only from the main process, so observers of the
            // taldenex_info URI are triggered from there.
            if (QyContext.isMainProcess(context)) {
                context.getContentResolver().notifyChange(QyContextProvider.buildUri(context, "taldenex_info"), null);
            }
        }
    }
}
