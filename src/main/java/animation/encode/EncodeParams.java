/*
 * Holds the settings for one encode: target width and height, output format, and a quality level
 * from 1 to 10. getMappedQuality turns the level into a per-format value. The GIF table runs
 * inverted (level 1 gives 100, level 10 gives 10), while the WebP table is level times 10. The
 * defaults are GIF at level 10, which maps to 10, and width and height 0, which keep the source
 * size.
 */
package animation.encode;

import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;

import java.util.HashMap;

public final class EncodeParams {
   public static final HashMap<Integer, Integer> gifQualityMap = new HashMap<>();
   public static final HashMap<Integer, Integer> webpQualityMap = new HashMap<>();
   public int height;
   public ImageFormat imageFormat;
   public int quality;
   public int width;

   static {
      gifQualityMap.put(1, 100);
      gifQualityMap.put(2, 90);
      gifQualityMap.put(3, 80);
      gifQualityMap.put(4, 70);
      gifQualityMap.put(5, 60);
      gifQualityMap.put(6, 50);
      gifQualityMap.put(7, 40);
      gifQualityMap.put(8, 30);
      gifQualityMap.put(9, 20);
      gifQualityMap.put(10, 10);
      webpQualityMap.put(1, 10);
      webpQualityMap.put(2, 20);
      webpQualityMap.put(3, 30);
      webpQualityMap.put(4, 40);
      webpQualityMap.put(5, 50);
      webpQualityMap.put(6, 60);
      webpQualityMap.put(7, 70);
      webpQualityMap.put(8, 80);
      webpQualityMap.put(9, 90);
      webpQualityMap.put(10, 100);
   }

   public EncodeParams() {
      this.imageFormat = DefaultImageFormats.GIF;
      this.quality = 10;
   }

   public final int getMappedQuality() {
      ImageFormat imageFormat = this.imageFormat;
      int n = -1;
      if (imageFormat == DefaultImageFormats.GIF) {
         // A quality outside 1 to 10 makes get return null, and unboxing that throws
         // NullPointerException. A format other than GIF or animated WebP returns -1.
         n = gifQualityMap.get(this.quality);
      } else if (imageFormat == DefaultImageFormats.WEBP_ANIMATED) {
         n = webpQualityMap.get(this.quality);
      }
      return n;
   }
}
