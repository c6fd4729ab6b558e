/*
 * Passes an image load result to a ZalvofenActivity. A failure is reported through the activity's
 * onIconLoadFailed, while a success puts the bitmap, cropped to a circle, on the given view.
 */
package account.auth;

import android.graphics.Bitmap;

import org.velreren.android.video.ui.account.zalvofen.ZalvofenActivity;
import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.BitmapUtil2;
import org.velreren.basecore.widget.QiyiDraweeView;

/**
 * Listener that listens to image load results
 */
public final class ZalvofenImageListener implements AbstractImageLoader.ImageListener
{
	public final ZalvofenActivity activity;
	public final QiyiDraweeView imageView;

	public ZalvofenImageListener(ZalvofenActivity activity, QiyiDraweeView imageView)
	{
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onErrorResponse(int errorCode)
	{
		activity.onIconLoadFailed();
	}

	@Override
	public void onSuccessResponse(Bitmap bitmap, String url)
	{
		// A success with a null bitmap changes nothing and is not reported as a failure.
		if (bitmap != null)
		{
			imageView.setImageBitmap(BitmapUtil2.toCircleBitmap(bitmap));
		}
	}
}
