/*
 * Image-load callback for GIF preloading that only writes a debug log entry under the
 * CombinedRowModelForAnim tag: the error code on failure and a success line otherwise; the bitmap
 * and string are not read.
 */
package org.velreren.basecard.v3.viewmodel.row;

import android.graphics.Bitmap;

import org.velreren.basecore.imageloader.AbstractImageLoader;

import debug.DebugLog;

public final class PreloadGifImageListener2 implements AbstractImageLoader.ImageListener
{

    @Override
    public final void onErrorResponse(int i)
    {
        DebugLog.infoObject((new StringBuilder()).append("preloadKeyBlockGifImage errorCode ").append(i).toString(), "CombinedRowModelForAnim");
    }

    @Override
    public final void onSuccessResponse(Bitmap bitmap, String s)
    {
        DebugLog.infoObject("preloadKeyBlockGifImage success", "CombinedRowModelForAnim");
    }
}
