/*
 * Draws a Fresco-loaded image as an inline element in text. getSize reserves the image's width and
 * height in the line. The first draw builds a controller and keeps the holder's top-level
 * drawable, and that call and every later one paint it centred on the line. The attach and detach
 * methods pass state to the DraweeHolder, and setTextView gives the view that the drawable reports
 * redraws to.
 */
package app.fresco.span;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReadableMap;

import app.talrevel.ExceptionReporter;
import inline.InlineViewBase;
import request.ImageRequestSource;

public final class FrescoInlineImage extends InlineViewBase {
   public final AbstractDraweeControllerBuilder controllerBuilder;
   @Nullable
   public final Object callerContext;
   public final Uri uri;
   public final int backgroundColor;
   public final DraweeHolder<GenericDraweeHierarchy> holder;
   public final ReadableMap props;
   public final int width;
   public final int height;
   @Nullable
   public Drawable drawable;
   @Nullable
   public TextView textView;

   public FrescoInlineImage(Resources resources, int height, int width, int backgroundColorInt, @Nullable Uri uri, ReadableMap props, AbstractDraweeControllerBuilder controllerBuilder, @Nullable Object callerContext) {
      this.holder = new DraweeHolder<>(GenericDraweeHierarchyBuilder.newInstance(resources).build());
      this.controllerBuilder = controllerBuilder;
      this.callerContext = callerContext;
      this.backgroundColor = backgroundColorInt;
      // A null uri becomes Uri.EMPTY, so the request built in draw always gets a non-null source.
      this.uri = uri == null?Uri.EMPTY:uri;
      this.props = props;
      // Sizes pass through dpToPx and the int cast drops any fraction; getSize and the drawable
      // bounds use these values.
      this.width = (int)ExceptionReporter.dpToPx(width);
      this.height = (int)ExceptionReporter.dpToPx(height);
   }

   @Override
   @Nullable
   public final Drawable getDrawable() {
      return this.drawable;
   }

   @Override
   public final int getHeight() {
      return this.height;
   }

   @Override
   public final void attachHolder() {
      this.holder.onAttach();
   }

   @Override
   public final void detachHolder() {
      this.holder.onDetach();
   }

   @Override
   public final int getSize(Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fontMetrics) {
      if(fontMetrics != null) {
         // The image sits wholly above the baseline: with a height of 60 the line gets an ascent
         // and top of -60 and zero descent.
         fontMetrics.ascent = -this.height;
         fontMetrics.descent = 0;
         fontMetrics.top = fontMetrics.ascent;
         fontMetrics.bottom = 0;
      }

      return this.width;
   }

   @Override
   public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
      if(this.drawable == null) {
         ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(this.uri);
         ImageRequestSource request = new ImageRequestSource(requestBuilder, this.props);
         // Resetting before use keeps earlier settings out of this controller, and resetting after
         // build leaves the builder without this request.
         AbstractDraweeControllerBuilder builder = this.controllerBuilder.reset();
         DraweeHolder holder = this.holder;
         DraweeController controller = builder.setOldController(holder.getController()).setCallerContext(this.callerContext).setImageRequest(request).build();
         holder.setController(controller);
         this.controllerBuilder.reset();
         Drawable topLevelDrawable = holder.getTopLevelDrawable();
         this.drawable = topLevelDrawable;
         topLevelDrawable.setBounds(0, 0, this.width, this.height);
         int color = this.backgroundColor;
         // A color of 0 means no tint; otherwise SRC_IN paints the colour wherever the image has
         // alpha.
         if(color != 0) {
            this.drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
         }

         // The TextView becomes the drawable's callback so image updates redraw it; if setTextView
         // has not run by the first draw, the callback stays null.
         this.drawable.setCallback(this.textView);
      }

      canvas.save();
      int lineHeight = (int)(paint.descent() - paint.ascent());
      // Centres the drawable on the text line: y + descent is the line bottom, minus half the line
      // height is its centre, minus half the drawable height is the top. With y 100, ascent -40,
      // descent 10 and a 60-pixel drawable: 100 + 10 - 25 - 30 = 55.
      canvas.translate(x, (float)(y + (int)paint.descent() - lineHeight / 2 - (this.drawable.getBounds().bottom - this.drawable.getBounds().top) / 2));
      this.drawable.draw(canvas);
      canvas.restore();
   }

   @Override
   public final void attachHolderAgain() {
      this.holder.onAttach();
   }

   @Override
   public final void detachHolderAgain() {
      this.holder.onDetach();
   }

   @Override
   public final void setTextView(TextView textView) {
      this.textView = textView;
   }
}
