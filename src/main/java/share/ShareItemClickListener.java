/*
 * On a customized share item click, copies the mini app page path with the share bean through
 * ShareForBaiduActivity.copyToClipboard, then resets the share state. The copy runs directly on
 * the main thread, or is posted as a ShareRunnable to the main handler from any other thread.
 */
package share;

import android.os.Looper;

import app.share.ShareTaskRunner;

import com.iqiyi.minapp.common.share.ShareForBaiduActivity;
import com.velreren.share.ShareHelper;

import org.velreren.android.corejar.deliver.share.ShareBean;

public final class ShareItemClickListener implements ShareBean.IOnCustomizedShareItemClickListener {

  public final ShareForBaiduActivity context;
  public final ShareForBaiduActivity activity;
  public final ShareBean shareBean;

  public ShareItemClickListener(
      ShareForBaiduActivity context, ShareForBaiduActivity activity, ShareBean shareBean) {
    this.context = context;
    this.activity = activity;
    this.shareBean = shareBean;
  }

  @Override
  public final void onCustomizedShareItemClick(int index) {
    // Read once here, so a posted copy uses the path as it was at click time.
    final String shareText = ShareForBaiduActivity.minAppPagePath;
    // Off the main thread the copy is deferred, so resetShare below may run before it.
    if (Looper.getMainLooper() != Looper.myLooper()) {
      final ShareRunnable runnable =
          new ShareRunnable(context, activity, this.shareBean, shareText);
      ShareTaskRunner.mainHandler.post(runnable);
    } else {
      ShareForBaiduActivity.copyToClipboard(activity, shareBean, shareText);
    }
    ShareHelper.resetShare(activity);
  }
}
