/*
 * Builds nine-patch drawables at run time from a bitmap whose outer one-pixel border marks the
 * stretchable regions. getSegments scans the top row or the left column for runs of opaque black
 * pixels and returns them as Segment ranges in the coordinates of the cropped body.
 * createNinePatch serialises those ranges into a nine-patch chunk and wraps it in a URL-tagged
 * NinePatchDrawable. Callers crop the border off before calling createNinePatch, as
 * DrawableDecodeTask does.
 */
package org.velreren.basecard.common.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;

public final class NinePatchUtils {
    /**
     * Stretch range in body coordinates, with start inclusive and end exclusive.
     */
    public static final class Segment {
        public int start;
        public int end;

        public Segment() {
        }

    }

    /**
     * Equality and hash depend only on the URL and the exact class.
     */
    public static final class UrlNinePatchDrawable extends NinePatchDrawable implements UrlDrawable {
        public String url;

        public UrlNinePatchDrawable(Resources res, Bitmap bitmap, byte[] chunk, Rect padding, String srcName) {
            super(res, bitmap, chunk, padding, srcName);
        }

        @Override
        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public Drawable getDrawable() {
            return this;
        }

        @Override
        public int hashCode() {
            return (getUrl() != null ? getUrl().hashCode() : 0);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null || getClass() != obj.getClass())
                return false;

            UrlNinePatchDrawable that = (UrlNinePatchDrawable) obj;
            if (this.url != null) {
                return this.url.equals(that.url);
            } else if (that.url == null) {
                return true;
            }
            return false;
        }


    }

    /**
     * Returns a raw list of Segment. The corner pixels at 0 and length-1 are skipped, and each
     * index is shifted down by one so results match the bitmap with its border removed. With
     * length 10 and black pixels at 3, 4 and 5, the run starts at 2 and ends at 5 when pixel 6 is
     * not black, covering body pixels 2 to 4.
     */
    public static ArrayList getSegments(boolean isHorz, int length, Bitmap bm) {

        // Loop through the top or left side trying to find the black pixels
        int start = -1;
        // Avoid first and length - 1 positions, since we go 1, length - 1 rather
        // than 0,length
        ArrayList segments = new ArrayList();
        for (int ii = 1; ii < length - 1; ii++) {
            int color;
            if (isHorz) {
                color = bm.getPixel(ii, 0);
            } else {
                color = bm.getPixel(0, ii);
            }

            int a = Color.alpha(color);
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);

            if (a == 255 && r == 0 & g == 0 && b == 0) {
                if (start == -1) {
                    start = ii - 1;
                }
            } else if (start != -1) {
                Segment s = new Segment();
                s.start = start;
                s.end = ii - 1;
                segments.add(s);
                start = -1;
            }
        }
        // A run still open at the last scanned pixel ends at length-2, the width of the cropped
        // body.
        if (start != -1) {
            Segment segment = new Segment();
            segment.start = start;
            segment.end = length - 2;
            segments.add(segment);
        }
        return segments;
    }

    /**
     * 根据拉伸区段构建九宫格图
     */
    public static UrlNinePatchDrawable createNinePatch(Resources res, Bitmap bitmap, final ArrayList xSegs, final ArrayList ySegs, Rect outPadding) {
        // The buffer is a 32-byte header plus 8 bytes per segment plus 4 per colour. One x segment
        // and one y segment give 32 + 8 + 8 + 36 = 84 bytes.
        int numXSegs = xSegs.size();
        int numYSegs = ySegs.size();
        int numColors = 9;
        final int BYTE_WRITE = 8;
        // 8 here is an 8 byte write (in reality this is a 9 patch blob + 32
        // bytes padding)
        ByteBuffer buffer = ByteBuffer.allocate(32 + numXSegs * BYTE_WRITE + numYSegs * BYTE_WRITE + numColors * 4).order(
                ByteOrder.nativeOrder());

        // The header is a flag byte, the x and y division counts (two values per segment) and the
        // colour count, followed by seven zero ints that fill the remaining header fields.
        byte wasDiv = 1;
        buffer.put(wasDiv);
        buffer.put((byte) (numXSegs * 2));
        buffer.put((byte) (numYSegs * 2));
        buffer.put((byte) numColors);
        buffer.putInt(0);
        buffer.putInt(0);

        buffer.putInt(0);
        buffer.putInt(0);

        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        Iterator iter = xSegs.iterator();
        while (iter.hasNext()) {
            Segment s = (Segment) iter.next();
            buffer.putInt(s.start);
            buffer.putInt(s.end);
        }
        iter = ySegs.iterator();
        while (iter.hasNext()) {
            Segment s = (Segment) iter.next();
            buffer.putInt(s.start);
            buffer.putInt(s.end);
        }
        // Each of the nine colour slots gets NO_COLOR.
        final int NO_COLOR = 0x00000001;
        for (int i = 0; i < numColors; ++i) {
            buffer.putInt(NO_COLOR);
        }
        UrlNinePatchDrawable drawable = new UrlNinePatchDrawable(res, bitmap, buffer.array(), outPadding, null);
        return drawable;
    }

}
