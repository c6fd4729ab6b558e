/*
 * Receives the decoded bitmap that fetchBigImage requests from the Fresco pipeline for one pager
 * page, and puts it into that page's ClipTileImageView. The constructor captures the page's views,
 * position and tracker, so each callback can act without looking them up again. Progress callbacks
 * set the level of the loading indicator. A failure retries with the model's origin URL when that
 * differs from the URL that failed. A success passes a free-memory check and then, unless
 * noListener is set, attaches a LoadListener that finishes layout and the enter animation.
 */
package app.photo.card;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.iqiyi.sns.photo.browser.R;
import com.iqiyi.sns.photo.browser.graphic.ClipTileImageView;
import com.iqiyi.sns.photo.browser.model.ImageBrowserModel;

import debug.DebugLog;
import imagefeed.ImageTrackerApi;
import imagesource.ClipImageSource;

import org.velreren.basecore.widget.ToastUtils;
import org.velreren.context.QyContext;

public final class BitmapSubscriber extends BaseBitmapDataSubscriber {
    public final String bigUrl;
    public final int position;
    /**
     * When true, a successful load clears the image view's load listener instead of attaching a
     * LoadListener, so no enter animation or overlay dismissal follows.
     */
    public final boolean noListener;
    public final ClipTileImageView imageView;
    public final View container;
    public final ImageView loadingView;
    public final ImageTrackerApi tracker;
    public final ImageBrowserPageAdapter adapter;

    public BitmapSubscriber(ImageBrowserPageAdapter t, String bigUrl, int pos, ImageTrackerApi tracker, boolean noReg, ClipTileImageView imageView, View view, ImageView img) {
        adapter = t;
        this.bigUrl = bigUrl;
        position = pos;
        this.tracker = tracker;
        noListener = noReg;
        this.imageView = imageView;
        container = view;
        loadingView = img;
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        final int pos = position;
        DebugLog.debug("ImageBrowserPageAdapter", "失败了--position--" + pos);
        loadingView.setVisibility(View.GONE);
        if (tracker != null) {
            tracker.onImageLoaded(0, 0, false, false, false);
        }

        // The model is read again by position, and the size check keeps get from going out of
        // range if the list shrank while the request ran.
        int modelSize = adapter.models.size();
        if (modelSize > pos) {
            ImageBrowserModel model = (ImageBrowserModel) adapter.models.get(pos);
            if (model != null) {
                String originUrl = model.getOriginUrl();
                // The retry passes originUrl as its own bigUrl, so if that download fails too the
                // URLs are equal and nothing more is fetched, which keeps this from looping.
                boolean isUrlEq = TextUtils.equals(originUrl, bigUrl);
                if (!isUrlEq) {
                    adapter.fetchBigImage(originUrl, pos, imageView, container, noListener, tracker);
                }
            }
        }
    }

    @Override
    public void onNewResultImpl(Bitmap bitmap) {
        final int pos = position;
        DebugLog.debug("ImageBrowserPageAdapter", "00下载了成功了--mBigUrl--" + bigUrl + "--position--" + pos);
        if (bitmap != null) {
            int bitmapByteCount = bitmap.getAllocationByteCount();
            Context context = QyContext.getAppContext();
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            long availMem = 0;
            if (am != null) {
                am.getMemoryInfo(memoryInfo);
                availMem = memoryInfo.availMem;
            }
            DebugLog.debugFormat("ImageBrowserPageAdapter", " bitmapSize:", bitmapByteCount, "");
            DebugLog.debugFormat("ImageBrowserPageAdapter", " freeSize:", availMem, "");
            // Needs the bitmap's allocation plus 4 MiB (4 * 1024 * 1024 = 4,194,304 bytes) free.
            // For example, a 2048x2048 ARGB_8888 bitmap is 16,777,216 bytes, so less than
            // 20,971,520 bytes available gives a toast and a return. availMem stays 0 when no
            // ActivityManager is returned, which also takes this branch.
            if (availMem < bitmapByteCount + 1024 * 1024 * 4) {
                DebugLog.debugFormat("ImageBrowserPageAdapter", " bitmapSize:", bitmapByteCount, "");
                DebugLog.debugFormat("ImageBrowserPageAdapter", " freeSize:", availMem, "");
                ToastUtils.defaultToast(QyContext.getAppContext(), R.string.image_browser_no_available_memory);
                return;
            }
            Bitmap bitmapNew = Bitmap.createBitmap(bitmap);
            if (bitmapNew != null) {
                if (tracker != null) {
                    tracker.onImageLoaded(bitmapNew.getWidth(), bitmapNew.getHeight(), true, false, false);
                }
                ImageBrowserPageAdapter.onImageLoaded(adapter);
                DebugLog.debug("ImageBrowserPageAdapter", "新图换旧图成功了--bitmapNew--" + bitmapNew + "--bitmap--" + bitmap);
                // With the listener, LoadListener sets the scale, records the size with the
                // animation helper and starts the enter animation once the view has laid out the
                // image.
                if (!noListener) {
                    imageView.setImageLoadListener(new LoadListener(this));
                } else {
                    imageView.setImageLoadListener(null);
                }
                imageView.setImage(new ClipImageSource(bitmapNew));
            }
        } else {
            // A null bitmap falls back to letting the image view load bigUrl itself as a path
            // source.
            imageView.setImage(ClipImageSource.fromPath(bigUrl));
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Fresco reports progress from 0.0 to 1.0, and scaling by 10000 maps it onto the 0 to
        // 10000 Drawable level range; for example, 0.37 becomes level 3700 on the loading
        // drawable.
        int pos = (int) (dataSource.getProgress() * 10000.0F);
        DebugLog.debug("ImageBrowserPageAdapter", "progress--" + pos + "--position--" + position);
        ImageView view = loadingView;
        view.setImageLevel(pos);
        // Only exactly 10000 (progress 1.0) hides the indicator, and any lower value shows it
        // again.
        if (pos == 10000) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }
}
