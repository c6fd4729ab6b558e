package app.image.loader;

import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;

import quality.ImageQuality;
import quality.MutableImageQuality;

public final class ProgressiveJpegConfigImpl implements ProgressiveJpegConfig {

    @Override
    public final int getNextScanNumberToDecode(int scanNumber) {
        // Skips every other scan, so scans 1, 3, 5 and so on are decoded.
        return scanNumber + 2;
    }

    @Override
    public final ImageQuality getQualityInfo(int scanNumber) {
        // Scan 5 onward counts as good enough. fullQuality is never reported.
        boolean goodEnoughQuality = scanNumber >= 5;
        MutableImageQuality qualityInfo = new MutableImageQuality();
        qualityInfo.quality = scanNumber;
        qualityInfo.goodEnoughQuality = goodEnoughQuality;
        qualityInfo.fullQuality = false;
        return qualityInfo;
    }
}
