package net.gardanex;

import image.pingback.FrescoJalreVik.PingbackInfo;
import image.pingback2.ImageLoaderConfigHolder;

public final class TimingCalculator extends BaseErrorMapper {
    public TimingCalculator(ImageLoaderConfigHolder request) {
        super(request);
    }

    /** Time from imageViewShowTime to endTime, or to now if endTime is not set. */
    public static long computeConnectTime(PingbackInfo p) {
        if (p.endTime > 0 && p.imageViewShowTime > 0) {
            return p.endTime - p.imageViewShowTime;
        }
        if (p.imageViewShowTime > 0) {
            return System.currentTimeMillis() - p.imageViewShowTime;
        }
        return 0;
    }

    /** Time from imageViewShowTime to imageViewHideTime, or to now if imageViewHideTime is 0. */
    public static long computeWaitTime(PingbackInfo p) {
        if (p.imageViewShowTime > 0 && p.imageViewHideTime > 0) {
            return p.imageViewHideTime - p.imageViewShowTime;
        }
        if (p.imageViewShowTime > 0 && p.imageViewHideTime == 0) {
            return System.currentTimeMillis() - p.imageViewShowTime;
        }
        return 0;
    }
}
