/*
 * Progressive JPEG policy, installed by initFresco2 only when memoryConfigSwitch is on. It decodes
 * every other scan and marks scan 5 and later as good enough.
 */
package app.image.loader;

import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;

import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

public final class ProgressiveJpegConfigImpl implements ProgressiveJpegConfig {

    @Override
    public final boolean decodeProgressively() {
        // This config exists to decode JPEGs scan by scan.
        return true;
    }

    @Override
    public final int getNextScanNumberToDecode(int scanNumber) {
        // Skips one scan each step: after scan 1 the next decoded is 3, then 5.
        return scanNumber + 2;
    }

    @Override
    public final QualityInfo getQualityInfo(int scanNumber) {
        // Scans 1 to 4 are reported as not good enough; 5 and above are.
        boolean goodEnoughQuality = scanNumber >= 5;
        return ImmutableQualityInfo.of(scanNumber, goodEnoughQuality, false);
    }
}
