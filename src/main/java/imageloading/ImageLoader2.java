package imageloading;

import android.content.Context;

import callback3.LoadCallback2;

/** Loads the bitmap at url and hands it to callback; ImageLoaderHelper holds the one in use. */
public interface ImageLoader2 {
    void loadBitmap(Context context, String url, LoadCallback2 callback);
}
