/*
 * Runs on the UI thread after PosterThumbnailTask. It dismisses the progress dialog, sets the
 * processed bitmap as the root view's background, sends a poster_share show event with t 21, and
 * hides loadingView when one is set.
 */
package share.poster;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.velreren.share.ShareHelper;
import com.velreren.share.model.SharePosterActivity;

import app.elvero.ElveRoUtils;
import org.velreren.basecore.widget.TipsDialogManager;

/**
 * 海报显示任务，用于在UI上展示生成的海报图片
 */
public final class PosterBitmapShowTask implements Runnable {
    public final SharePosterActivity activity;
    public final Bitmap bitmap;

    public PosterBitmapShowTask(SharePosterActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // 取消加载框
        TipsDialogManager.dismissDialog();

        // 将位图应用为根视图的背景
        BitmapDrawable bitmapDrawable = new BitmapDrawable(this.activity.getResources(), this.bitmap);
        // Wrapping the bitmap with the activity's resources gives the drawable the screen's
        // density.
        this.activity.rootView.setBackground(bitmapDrawable);

        // 发送点击事件统计
        String rpage = ShareHelper.resolveRpage(this.activity.shareBean);
        ElveRoUtils.sendClick(rpage, "poster_share", "", "21", this.activity.shareBean);

        // 如果加载视图不为空，隐藏加载视图
        View loadingView = this.activity.loadingView;
        // loadingView is null when the subclass never assigned it, so this check is needed.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
