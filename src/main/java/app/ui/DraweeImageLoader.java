/*
 * Loads a URL into a drawee view using a Fresco controller that autoplays animated images.
 */
package app.ui;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class DraweeImageLoader {
    public static final Set<String> urls = Collections.synchronizedSet(new HashSet<>());

    private static final LruCache<String, Object> lruCache = new LruCache<>(16);

    public static void loadImage(SimpleDraweeView view, String url) {
        // A null or empty URL leaves the view and its current controller untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        view.setTag(url);

        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setUri(Uri.parse(url));
        // Passing in the current controller lets Fresco reuse it instead of creating a new one for
        // each load.
        builder.setOldController(view.getController());
        // Autoplay starts animated formats as soon as they are decoded, so no separate start call
        // is needed.
        builder.setAutoPlayAnimations(true);
        DraweeController controller = builder.build();
        view.setController(controller);
    }
}
