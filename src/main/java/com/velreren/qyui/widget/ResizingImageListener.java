/*
 * Handles the result of a drawee image load. Each success or failure is reported to the image
 * loader's tracker. On success, the target image view takes the decoded width or height for each
 * dimension the drawee's layout params cannot express. An animated image is started only when its
 * visibility anchor, or else the image view, is on screen. Every path still forwards to the
 * superclass listener.
 */
package com.velreren.qyui.widget;

import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.controller.ForwardingControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.lang.ref.WeakReference;

import org.velreren.basecore.imageloader.ImageLoader;

public final class ResizingImageListener extends ForwardingControllerListener {
   public final QYCBaseDraweeView draweeView;
   public final String imageUrl;
   /**
    * Held weakly, so a collected view skips resizing and counts as not visible.
    */
   public final WeakReference imageViewRef;

   public ResizingImageListener(QYCBaseDraweeView draweeView, String imageUrl, WeakReference imageViewRef) {
      this.draweeView = draweeView;
      this.imageUrl = imageUrl;
      this.imageViewRef = imageViewRef;
   }

   @Override
   public final void onFailure(String id, Throwable throwable) {
      ImageLoader.tracker.recordFinish(512, this.imageUrl, false);
      super.onFailure(id, throwable);
   }

   @Override
   public final void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
      ImageInfo imageInfo1 = (ImageInfo)imageInfo;
      ImageLoader.tracker.recordFinish(512, this.imageUrl, true);
      ImageView imageView = (ImageView)this.imageViewRef.get();
      if (imageView != null) {
         // Adopt the decoded image size for dimensions the layout params cannot express
         Pair result = this.draweeView.notSupportParams(this.draweeView.getLayoutParams());
         // The pair's first flag controls width and its second controls height; if both are false
         // the params are left alone.
         if ((Boolean)result.first || (Boolean)result.second) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if ((Boolean)result.first) {
               params.width = imageInfo1.getWidth();
            }

            if ((Boolean)result.second) {
               params.height = imageInfo1.getHeight();
            }

            // Setting the params again makes the view apply the new size.
            imageView.setLayoutParams(params);
         }
      }

      if (animatable != null) {
         // Only start the animation when the anchor (or the image view) is on screen
         if (!this.draweeView.skipVisibilityCheck) {
            boolean isViewVisible;
            if (this.draweeView.visibilityAnchor != null) {
               isViewVisible = this.draweeView.visibilityAnchor.getGlobalVisibleRect(new Rect());
            } else {
               imageView = (ImageView)this.imageViewRef.get();
               if (imageView != null) {
                  isViewVisible = imageView.getGlobalVisibleRect(new Rect());
               } else {
                  isViewVisible = false;
               }
            }

            // When it is off screen, the animation stays stopped and onLoaded is not fired, but
            // the event is still forwarded.
            if (!isViewVisible) {
               super.onFinalImageSet(id, imageInfo1, animatable);
               return;
            }
         }

         animatable.start();
         // Hosts whose context implements the callback are told only after the animation has
         // actually started.
         if (this.draweeView.getContext() instanceof QYCBaseDraweeView.ImageLoadCallback) {
            ((QYCBaseDraweeView.ImageLoadCallback)this.draweeView.getContext()).onLoaded();
         }
      }

      super.onFinalImageSet(id, imageInfo1, animatable);
   }
}
