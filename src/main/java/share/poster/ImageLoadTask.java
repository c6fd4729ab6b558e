/*
 * Loads one poster image when run. It passes the stored URL to PosterImageLoader with the
 * application context and a QrBitmapCallback built from the view holder, target ImageView and
 * flag. The loaded result is then handled by that callback.
 */
package share.poster;

import android.content.Context;
import android.widget.ImageView;

import com.velreren.share.model.QrBitmapCallback;
import com.velreren.share.model.SharePosterMoreImageActivity;

import org.velreren.context.QyContext;

public final class ImageLoadTask implements Runnable {
    public ImageLoadTask(SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder posterViewHolder, String url, ImageView imageView, boolean flag) {
        this.viewHolder = posterViewHolder;
        this.url = url;
        this.imageView = imageView;
        this.flag = flag;
    }

    public final SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder viewHolder;
    public final String url;
    public final ImageView imageView;
    public final boolean flag;

    @Override
    public final void run() {
        SharePosterMoreImageActivity.PosterAdapter.PosterViewHolder posterViewHolder = this.viewHolder;
        // Uses the application context from QyContext, not a context taken from the view.
        Context appContext = QyContext.getAppContext();
        PosterImageLoader.loadPosterImage(appContext, this.url, new QrBitmapCallback(posterViewHolder, this.imageView, this.flag));
    }
}
