/*
 * Receives the download callbacks for the library check that LiveTipMaskLayer starts on live
 * status 1. It keeps a reference to the layer that created it, and none of its four callbacks does
 * anything with its arguments.
 */
package player.livereserve;

import org.velreren.android.coreplayer.bigcore.update.DLDownloadManager;
import org.velreren.android.coreplayer.bigcore.update.LibraryItem;

public final class LibraryUpdateListener
    implements DLDownloadManager.PlayCoreDownloadCallback
{
    public final LiveTipMaskLayer owner;

    @Override
    public final void onAllFailed()
    {
    }

    @Override
    public final void onAllSucceeded()
    {
    }

    @Override
    public final void onPartDownloaded(LibraryItem libraryitem)
    {
    }

    @Override
    public final void onProgressChange(float f)
    {
    }

    public LibraryUpdateListener(LiveTipMaskLayer maskLayer)
    {
        this.owner = maskLayer;
    }
}
