/*
 * Runnable that performs the deferred clipboard copy when ShareItemClickListener is clicked off
 * the main thread.
 */
package share;

import com.iqiyi.minapp.common.share.ShareForBaiduActivity;

import org.velreren.android.corejar.deliver.share.ShareBean;

public final class ShareRunnable implements Runnable {

  public final ShareBean shareBean;
  public final String shareText;
  public final ShareForBaiduActivity activity;

  /**
   * Keeps the activity, bean and text captured at click time for run.
   */
  public ShareRunnable(
      ShareForBaiduActivity context,
      ShareForBaiduActivity activity,
      final ShareBean shareBean,
      final String shareText) {
    this.activity = activity;
    this.shareBean = shareBean;
    this.shareText = shareText;
  }

  @Override
  public final void run() {
    ShareForBaiduActivity.copyToClipboard(activity, shareBean, shareText);
  }
}
