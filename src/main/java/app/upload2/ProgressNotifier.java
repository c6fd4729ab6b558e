/*
 * Runnable posted by SmallFileUploader.reportProgress; run reads the inherited target as an
 * Integer and forwards it to the uploader callback's onProgress.
 */
package app.upload2;

import app.math.DialogStyler;

public final class ProgressNotifier extends DialogStyler
{

    public final SmallFileUploader uploader;

    public ProgressNotifier(SmallFileUploader smallFile, Integer integer)
    {
        super(integer, 3);
        uploader = smallFile;
    }

    @Override
    public final void run()
    {
        uploader.callback.onProgress(((Integer)target).intValue());
    }
}
