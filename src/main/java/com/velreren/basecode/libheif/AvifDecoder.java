/*
 * Lets Fresco's format detection recognise AVIF images: the nested checker searches the header for
 * the eight ASCII bytes "ftypavif" and reports DefaultImageFormats.AVIF on a match, UNKNOWN
 * otherwise.
 */
package com.velreren.basecode.libheif;

import com.facebook.common.internal.Preconditions;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatCheckerUtils;
import com.facebook.common.internal.DoNotStrip;

@DoNotStrip
public class AvifDecoder {
    public static final class AvifFormatChecker implements ImageFormat.FormatChecker {
        public static final String[] brands = { "avif" };
        /**
         * Byte length of "ftyp" plus the brand, which is 8, and also the value getHeaderSize
         * reports.
         */
        public static final int headerSize = ImageFormatCheckerUtils.asciiBytes(
                "ftyp" + brands[0]).length;

        // looks for the "ftyp" box carrying the avif brand anywhere in the header
        @Override
        public final ImageFormat determineFormat(byte[] imageHeaderBytes, int headerBytes) {
            // Both tests use signed bytes, so a fourth byte of 0x80 or above fails the second
            // check and yields UNKNOWN.
            if (headerBytes >= this.headerSize && imageHeaderBytes[3] >= (byte) 8) {
                byte[] pattern = ImageFormatCheckerUtils.asciiBytes("ftyp" + brands[0]);
                Preconditions.checkNotNull(imageHeaderBytes);
                Preconditions.checkNotNull(pattern);
                int patternOffset = -1;
                if (this.headerSize <= imageHeaderBytes.length) {
                    // Scans every start offset of the whole array, not just the first headerBytes
                    // bytes, and compares the remaining seven bytes after a first-byte hit; for 00
                    // 00 00 1C followed by "ftypavif" the match is found at offset 4.
                    for (int offset = 0; offset <= imageHeaderBytes.length - this.headerSize; ++offset) {
                        if (imageHeaderBytes[offset] == pattern[0]) {
                            int curLength = offset + 1;
                            for (int curPattern = 1; curLength < offset + this.headerSize && imageHeaderBytes[curLength] == pattern[curPattern]; ++curPattern) {
                                ++curLength;
                            }
                            if (curLength == offset + this.headerSize) {
                                patternOffset = offset;
                                break;
                            }
                        }
                    }
                }
                if (patternOffset > -1) {
                    return DefaultImageFormats.AVIF;
                }
            }
            return ImageFormat.UNKNOWN;
        }

        @Override
        public final int getHeaderSize() {
            return this.headerSize;
        }
    }
}
