/*
 * Describes one side of an image size as either a fixed pixel count or an undefined value.
 * ViewSizeUtils.resolveDimension produces Undefined for WRAP_CONTENT and Pixels for positive
 * sizes. Both types compare by value, so Sizes built from them can be checked for equality.
 */
package image.size;

import kotlin.jvm.JvmInline;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface Dimension {
    @JvmInline
    static final class Pixels implements Dimension{
        public final int px;
        public Pixels(int i) {
            this.px = i;
        }

        public boolean equals(Object other) {
            // Two Pixels are equal only when their px values match, so new Pixels(5) equals
            // another new Pixels(5). hashCode returns px to stay consistent with that.
            if(!(other instanceof Pixels) || this.px != ((Pixels)other).px) {
                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return this.px;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Pixels(px=");
            sb.append(this.px);
            sb.append(')');
            return sb.toString();
        }
    }

    public static final class Undefined  implements Dimension{
        @NotNull
        public static final  Undefined INSTANCE = new Undefined();

        public boolean equals(@Nullable Object other) {
            // Any Undefined instance equals any other, so equality does not depend on using the
            // shared INSTANCE. The constant hash code keeps that consistent.
            if(this == other) {
                return true;
            } else if(!(other instanceof Undefined)) {
                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return -2093724603;
        }

        @NotNull
        public String toString() {
            return "Undefined";
        }
    }
}
