/*
 * Starts loading a poster image by URL with the application context. The result goes to a
 * PosterLoadCallback built from the target view, its tag and the same URL.
 */
package app.share.ui;

import android.content.Context;

import share.poster.PosterImageLoader;

import com.velreren.share.view.LinePosterView;
import com.velreren.share.view.PosterLoadCallback;

import org.velreren.context.QyContext;

public final class LinePosterImageLoadTask implements Runnable {

    public final String imageUrl;
    public final LinePosterView poster;
    public final String posterTag;

    public LinePosterImageLoadTask(LinePosterView view, String url, String tag) {
        this.poster = view;
        this.imageUrl = url;
        this.posterTag = tag;
    }

    @Override
    public final void run() {
        Context c = QyContext.getAppContext();
        PosterLoadCallback callback = new PosterLoadCallback(poster, posterTag, imageUrl);
        PosterImageLoader.loadPosterImage(c, imageUrl, callback);
    }
}
