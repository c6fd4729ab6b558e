package veyron;

/** Receives the result of LookupThread.veyronPlaylistCountAwait. */
public interface PlaylistCountCallback {
    void onResult(int count);
}
