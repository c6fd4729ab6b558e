/*
 * Fresco postprocessor that crops each decoded bitmap to a region given as fractions of its size
 * and shows a rounded copy on a view. The four ratio fields must be set before the pipeline calls
 * process. process posts a copy of the crop through UpdateHandler to the main looper, where the
 * weakly held view gets a 4 dp rounded drawable. On failure the crop parameters are reported
 * through the client module and a 1x1 placeholder bitmap is returned.
 */
package app.player.widget;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.RequiresApi;

import com.facebook.common.references.CloseableReference;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.request.BasePostprocessor;

import java.lang.ref.WeakReference;

import org.teldetix.video.image.view.PlayerDraweView;
import org.teldetix.video.utils.ScreenUtils;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.v2.ModuleManager;

import debug.DebugLog;

public final class CropPostprocessor extends BasePostprocessor {
    public final UpdateHandler updateHandler;
    /**
     * Fractions of the source size, normally 0 to 1; process multiplies each by the bitmap width
     * or height.
     */
    public float ratioLeft, ratioTop, ratioRight, ratioBottom;

    public CropPostprocessor(PlayerDraweView view)
    {
        WeakReference<PlayerDraweView> viewRef = new WeakReference<>(view);
        UpdateHandler handler = new UpdateHandler(Looper.getMainLooper());
        handler.viewRef = viewRef;
        updateHandler = handler;
    }


    /**
     * viewRef must be assigned before any message arrives, which the outer constructor does right
     * after creating the handler.
     */
    public static final class UpdateHandler extends Handler
    {
        public WeakReference<PlayerDraweView> viewRef;


        public UpdateHandler(Looper looper)
        {
            super(looper);
        }


        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                // Messages without a Bitmap are ignored, as are recycled bitmaps and a view that
                // has already been collected; any exception is only logged.
                if(msg.obj != null && msg.obj instanceof Bitmap)
                {
                    PlayerDraweView view = viewRef.get();
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if(view != null && !bitmap.isRecycled())
                    {
                        view.setImageDrawable(new RoundedBitmapDrawable(
                                (int) ScreenUtils.dipToPx(4), bitmap));
                    }
                }
            }
            catch(Exception e)
            {
                if(DebugLog.enabled) DebugLog.error("CutProcess", e.toString());
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public CloseableReference<Bitmap> process(Bitmap sourceBitmap, PlatformBitmapFactory bitmapFactory) {
        CloseableReference<Bitmap> outBitmapRef = null;
        int bitmapWidth = sourceBitmap.getWidth();
        int bitmapHeight = sourceBitmap.getHeight();
        // Cast truncates toward zero: a ratioLeft of 0.333 on a 100 px wide bitmap gives left 33.
        int left = (int) (ratioLeft * bitmapWidth);
        int top = (int) (ratioTop * bitmapHeight);
        int right = (int) (ratioRight * bitmapWidth);
        int bottom = (int) (ratioBottom * bitmapHeight);
        if(bitmapFactory != null)
        {
            try
            {
                outBitmapRef = bitmapFactory.createBitmap(sourceBitmap, left, top,
                        right, bottom);
                if(outBitmapRef != null)
                {
                    Bitmap outBitmap = outBitmapRef.get();
                    if(!outBitmap.isRecycled())
                    {
                        outBitmap.setPremultiplied(true);
                        Message msg = Message.obtain();
                        // A separate copy is sent because outBitmap is recycled on the next line,
                        // before the handler can use it.
                        msg.obj = Bitmap.createBitmap(outBitmap);
                        outBitmap.recycle();
                        updateHandler.sendMessage(msg);
                    }
                }
                // cloneOrNull gives the caller its own reference; the finally block then closes
                // only the local one.
                return CloseableReference.cloneOrNull(outBitmapRef);
            }
            catch(Exception e)
            {
                if(DebugLog.enabled) DebugLog.error("CutProcess", e.toString());
                // Report text is the exception followed by left, top, right, bottom, width and
                // height, separated by spaces.
                String str = e.toString() + " " + left + " " + top + " " + right + " " +
                        bottom + " " + bitmapWidth + " " + bitmapHeight;
                ModuleManager.getModule("qiyi_client", IClientApi.class).sendImageError(str);
                // Fallback 1x1 ALPHA_8 bitmap so the pipeline still receives a result after a
                // failed crop.
                outBitmapRef = bitmapFactory.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
                return CloseableReference.cloneOrNull(outBitmapRef);
            }
            finally
            {
                CloseableReference.closeSafely(outBitmapRef);
            }
        }
        // With no factory nothing can be created, so process returns null.
        CloseableReference.closeSafely(outBitmapRef);
        return null;
    }
}
