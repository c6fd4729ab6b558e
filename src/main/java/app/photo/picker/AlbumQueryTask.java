/*
 * Runs one album query from an AlbumLoadState and posts the list to its handler as a message with
 * what 2. A MIME type set that is empty turns that media kind off. Any Throwable yields an empty
 * list, so the handler still receives a result.
 */
package app.photo.picker;

import android.os.Message;

import java.util.ArrayList;

public final class AlbumQueryTask implements Runnable {

    public final AlbumLoadState state;

    public AlbumQueryTask(AlbumLoadState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        ArrayList albums;
        try {
            albums = state.loader.queryAlbums(state.selectedImages.size() != 0,
                    state.selectedVideos.size() != 0, state.selectedImages, state.selectedVideos);
        } catch (Throwable t) {
            albums = new ArrayList();
        }

        Message msg = new Message();
        msg.obj = albums;
        msg.what = 2;
        state.handler.sendMessage(msg);
    }
}
