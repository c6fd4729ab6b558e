/*
 * Carries either a parsed composition result or the Throwable that stopped it; each constructor
 * sets one field and leaves the other null.
 */
package app.lottie.load;

import androidx.annotation.Nullable;

import java.util.Arrays;

public final class LottieResult2<V> {
   @Nullable
   public final Throwable error;
   @Nullable
   public final LottieCompositionResult value;

   public LottieResult2(LottieCompositionResult value) {
      this.value = value;
      this.error = null;
   }

   public LottieResult2(Throwable error) {
      this.error = error;
      this.value = null;
   }

   @Override
   public final boolean equals(Object other) {
      // Results are equal when they are the same object, or when this value is non-null and equals
      // the other's, which is identity since LottieCompositionResult has no equals. Both errors
      // being non-null with the same toString text also counts, e.g. two new IOException("x"). Two
      // results with only nulls are equal only when they are the same object.
      boolean equal = true;
      if(this != other) {
         if(!(other instanceof LottieResult2)) {
            return false;
         } else {
            LottieResult2 that = (LottieResult2)other;
            LottieCompositionResult value = this.value;
            if(value != null && value.equals(that.value)) {
               return true;
            }

            Throwable error = this.error;
            if(error != null) {
               Throwable otherError = that.error;
               if(otherError != null) {
                  String otherText = otherError.toString();
                  String text = error.toString();
                  equal = otherText.equals(text);
                  return equal;
               }
            }

            equal = false;
         }
      }

      return equal;
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.value, this.error});
   }
}
