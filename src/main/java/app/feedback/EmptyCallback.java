/*
 * XlogUploader callback whose onResult discards the upload outcome and does nothing.
 */
package app.feedback;

import xlog.upload.XlogUploader;

public final class EmptyCallback implements XlogUploader.Callback {

    @Override
    public final void onResult(boolean ignore) { }
}
