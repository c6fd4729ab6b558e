/*
 * Receives the result of loading a remote icon for a home-screen shortcut. On error it falls back
 * to a DefaultIconLoader job. On success it posts a job that scales the loaded bitmap and a
 * bundled logo to the same 48 dp box and stacks them in a LayerDrawable with the logo drawn last,
 * on top. It renders the stack into a new bitmap and passes that to
 * ShortcutShareHandler.createShortcut with the owner's intent data and title. Both paths hand
 * their work to ShareTaskRunner.postJob.
 */
package share.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.velreren.share.R;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.imageloader.AbstractImageLoader;

import app.display.DensityUtils;
import app.share.ShareTaskRunner;
import app.share.ShareUtils;

public final class QqIconLoadListener implements AbstractImageLoader.ImageListener {
    public final Context context;

    public final ShareBean bean;
    public final ShortcutShareHandler owner;

    public QqIconLoadListener(ShortcutShareHandler owner, Context context, ShareBean shareBean) {
        this.owner = owner;
        this.context = context;
        this.bean = shareBean;
    }

    @Override
    public void onErrorResponse(int event) {
        // The error event code is not examined, so every load failure falls back to the bean's
        // default picture resource.
        ShareTaskRunner.postJob(new DefaultIconLoader(owner, context, bean));
    }

    @Override
    public void onSuccessResponse(final Bitmap bitmap, String url) {
        ShareTaskRunner.postJob(new Runnable() {
            @Override
            public void run() {
                Bitmap qLogoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_iqiyi_shortcut_logo);
                // The avatar and the logo both get the same 48 dp width and height, so the logo
                // layer covers the avatar layer edge to edge.
                double userWidth = DensityUtils.dpToPxWithContext(context, 48.0F);
                double userHeight = DensityUtils.dpToPxWithContext(context, 48.0F);
                Bitmap userIconBitmap = ShareUtils.scaleBitmap(bitmap, userWidth, userHeight);
                Bitmap qLogoBitmapResize = ShareUtils.scaleBitmap(qLogoBitmap, DensityUtils.dpToPxWithContext(context, 48.0F), DensityUtils.dpToPxWithContext(context, 48.0F));
                // 将用户头像与logo叠加为一张图
                Drawable[] layers = {new BitmapDrawable(context.getResources(), userIconBitmap),
                        new BitmapDrawable(context.getResources(), qLogoBitmapResize)};
                Drawable layerDrawable = new LayerDrawable(layers);
                // The result takes the stack's intrinsic size, which for a LayerDrawable is the
                // largest of its layers. It uses ARGB_8888 whenever the stack is not fully opaque,
                // so transparent logo pixels keep their alpha, and RGB_565 only for an opaque
                // stack.
                Bitmap userIconBitmapWithQLogo = Bitmap.createBitmap(layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight(),
                        layerDrawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(userIconBitmapWithQLogo);
                // Bounds must be set before draw; with the default empty bounds, nothing would be
                // painted onto the canvas.
                layerDrawable.setBounds(0, 0, layerDrawable.getIntrinsicWidth(), layerDrawable.getIntrinsicHeight());
                layerDrawable.draw(canvas);
                ShortcutShareHandler.createShortcut(owner, context, owner.shortcutIntentData, owner.shortcutTitle, userIconBitmapWithQLogo);
            }
        });
    }
}
