/*
 * Holds twenty packed Compose colour values as an immutable value type, one per step of five from
 * c05 to c100. Equality, hashing and the text form all walk the fields in the same declared order,
 * so a field that is added or removed must be handled in the constructor, equals, hashCode and
 * toString together, or equal instances could hash differently.
 */
package app.ui.theme;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.Color;

@StabilityInferred(parameters = 1)
public final class GlobalWhiteColorTokenItem {
   /**
    * Each field is a raw long holding a packed Compose colour rather than a Color object, so the
    * comparisons below are plain numeric ones.
    */
   public final long c05;
   public final long c10;
   public final long c15;
   public final long c20;
   public final long c25;
   public final long c30;
   public final long c35;
   public final long c40;
   public final long c45;
   public final long c50;
   public final long c55;
   public final long c60;
   public final long c65;
   public final long c70;
   public final long c75;
   public final long c80;
   public final long c85;
   public final long c90;
   public final long c95;
   public final long c100;

   /**
    * All twenty parameters are longs, so callers must pass shades in the exact c05-to-c100 order;
    * a swapped pair compiles and silently exchanges two shades.
    */
   public GlobalWhiteColorTokenItem(long c05, long c10, long c15, long c20, long c25, long c30, long c35, long c40, long c45, long c50, long c55, long c60, long c65, long c70, long c75, long c80, long c85, long c90, long c95, long c100) {
      this.c05 = c05;
      this.c10 = c10;
      this.c15 = c15;
      this.c20 = c20;
      this.c25 = c25;
      this.c30 = c30;
      this.c35 = c35;
      this.c40 = c40;
      this.c45 = c45;
      this.c50 = c50;
      this.c55 = c55;
      this.c60 = c60;
      this.c65 = c65;
      this.c70 = c70;
      this.c75 = c75;
      this.c80 = c80;
      this.c85 = c85;
      this.c90 = c90;
      this.c95 = c95;
      this.c100 = c100;
   }

   /**
    * Compares the fields one at a time and returns false at the first mismatch, so for two
    * instances that differ only in c100, all twenty comparisons run.
    */
   @Override
   public boolean equals(@org.jetbrains.annotations.Nullable java.lang.Object object) {
      if (this == object) {
         return true;
      } else {
         // Because the class is final, instanceof matches only this exact type, and a null
         // argument fails the test and falls through to false.
         if (object instanceof GlobalWhiteColorTokenItem) {
            GlobalWhiteColorTokenItem other = (GlobalWhiteColorTokenItem)object;
            // Packed longs are compared bit for bit, so equality requires an identical encoding
            // for every shade.
            if (!(this.c05 == other.c05)) {
               return false;
            } else if (!(this.c10 == other.c10)) {
               return false;
            } else if (!(this.c15 == other.c15)) {
               return false;
            } else if (!(this.c20 == other.c20)) {
               return false;
            } else if (!(this.c25 == other.c25)) {
               return false;
            } else if (!(this.c30 == other.c30)) {
               return false;
            } else if (!(this.c35 == other.c35)) {
               return false;
            } else if (!(this.c40 == other.c40)) {
               return false;
            } else if (!(this.c45 == other.c45)) {
               return false;
            } else if (!(this.c50 == other.c50)) {
               return false;
            } else if (!(this.c55 == other.c55)) {
               return false;
            } else if (!(this.c60 == other.c60)) {
               return false;
            } else if (!(this.c65 == other.c65)) {
               return false;
            } else if (!(this.c70 == other.c70)) {
               return false;
            } else if (!(this.c75 == other.c75)) {
               return false;
            } else if (!(this.c80 == other.c80)) {
               return false;
            } else if (!(this.c85 == other.c85)) {
               return false;
            } else if (!(this.c90 == other.c90)) {
               return false;
            } else if (!(this.c95 == other.c95)) {
               return false;
            } else {
               // Reached only when the first nineteen fields all match, so the last field alone
               // decides the result.
               return (this.c100 == other.c100);
            }
         } else {
            return false;
         }
      }
   }

   /**
    * Folds the twenty fields with the multiply-by-31 scheme, where Long.hashCode(x) is (int)(x ^
    * (x >>> 32)). For example, with c05 hashing to 1 and every other field to 0, the result is 31
    * to the power 19, which wraps around the int range without error. Equal instances have equal
    * fields and therefore equal hashes.
    */
   @Override
   public int hashCode() {
      int result = Long.hashCode(this.c05);
      result = result * 31 + Long.hashCode(this.c10);
      result = result * 31 + Long.hashCode(this.c15);
      result = result * 31 + Long.hashCode(this.c20);
      result = result * 31 + Long.hashCode(this.c25);
      result = result * 31 + Long.hashCode(this.c30);
      result = result * 31 + Long.hashCode(this.c35);
      result = result * 31 + Long.hashCode(this.c40);
      result = result * 31 + Long.hashCode(this.c45);
      result = result * 31 + Long.hashCode(this.c50);
      result = result * 31 + Long.hashCode(this.c55);
      result = result * 31 + Long.hashCode(this.c60);
      result = result * 31 + Long.hashCode(this.c65);
      result = result * 31 + Long.hashCode(this.c70);
      result = result * 31 + Long.hashCode(this.c75);
      result = result * 31 + Long.hashCode(this.c80);
      result = result * 31 + Long.hashCode(this.c85);
      result = result * 31 + Long.hashCode(this.c90);
      result = result * 31 + Long.hashCode(this.c95);
      return result * 31 + Long.hashCode(this.c100);
   }

   @Override
   @org.jetbrains.annotations.NotNull
   public java.lang.String toString() {
      // Each shade goes through ComposeValueText.colorText instead of being concatenated as a raw
      // long, so the output shows that method's colour text rather than the packed number.
      return "GlobalWhiteColorTokenItem(c05=" + ComposeValueText.colorText(this.c05) + ", c10=" + ComposeValueText.colorText(this.c10) + ", c15=" + ComposeValueText.colorText(this.c15) + ", c20=" + ComposeValueText.colorText(this.c20) + ", c25=" + ComposeValueText.colorText(this.c25) + ", c30=" + ComposeValueText.colorText(this.c30) + ", c35=" + ComposeValueText.colorText(this.c35) + ", c40=" + ComposeValueText.colorText(this.c40) + ", c45=" + ComposeValueText.colorText(this.c45) + ", c50=" + ComposeValueText.colorText(this.c50) + ", c55=" + ComposeValueText.colorText(this.c55) + ", c60=" + ComposeValueText.colorText(this.c60) + ", c65=" + ComposeValueText.colorText(this.c65) + ", c70=" + ComposeValueText.colorText(this.c70) + ", c75=" + ComposeValueText.colorText(this.c75) + ", c80=" + ComposeValueText.colorText(this.c80) + ", c85=" + ComposeValueText.colorText(this.c85) + ", c90=" + ComposeValueText.colorText(this.c90) + ", c95=" + ComposeValueText.colorText(this.c95) + ", c100=" + ComposeValueText.colorText(this.c100) + ")";
   }
}
