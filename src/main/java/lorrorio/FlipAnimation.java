/*
 * Rotates a view about one axis through a pivot point. On each frame a Camera is turned by an
 * angle interpolated from fromDegrees to toDegrees. The camera's projection is written into the
 * transformation matrix, centred on (centerX, centerY). The constructor fixes the axis to Y, so
 * the view turns like a card.
 */
package lorrorio;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class FlipAnimation extends Animation {
   public final float centerX;
   public final float centerY;
   public Camera camera;
   public final float fromDegrees;
   // rotation axis: 0 = X, 1 = Y, otherwise Z
   public final Byte axis;
   public final float toDegrees;

   public FlipAnimation(float fromDegrees, float toDegrees, float centerX, float centerY) {
      super();
      this.fromDegrees = fromDegrees;
      this.toDegrees = toDegrees;
      this.centerX = centerX;
      this.centerY = centerY;
      this.axis = Byte.valueOf((byte)1);
   }

   @Override
   public final void applyTransformation(float interpolatedTime, Transformation transformation) {
      // The angle is linear in time: going from 0 to 90 degrees, time 0.5 gives 45 degrees.
      float degrees = this.fromDegrees;
      degrees += (this.toDegrees - this.fromDegrees) * interpolatedTime;
      float pivotX = this.centerX;
      float pivotY = this.centerY;
      Camera cam = this.camera;
      Matrix matrix = transformation.getMatrix();
      cam.save();
      cam.translate(0.0F, 0.0F, (1.0F - interpolatedTime) * 0.0F);
      Byte xAxis = Byte.valueOf((byte)0);
      if(xAxis.equals(this.axis)) {
         cam.rotateX(degrees);
      } else if(Byte.valueOf((byte)1).equals(this.axis)) {
         cam.rotateY(degrees);
      } else {
         cam.rotateZ(degrees);
      }

      cam.getMatrix(matrix);
      cam.restore();
      // Shifting the pivot to the origin before the camera matrix and back after makes the view
      // turn about (centerX, centerY) rather than its top-left corner.
      matrix.preTranslate(-pivotX, -pivotY);
      matrix.postTranslate(pivotX, pivotY);
   }

   @Override
   public final void initialize(int width, int height, int parentWidth, int parentHeight) {
      super.initialize(width, height, parentWidth, parentHeight);
      // The Camera is only created here, so applyTransformation must not run before initialize.
      this.camera = new Camera();
   }
}
