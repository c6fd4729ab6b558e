package net.gardanex;

import image.pingback.FrescoJalreVik.PingbackInfo;
import image.pingback2.ImageLoaderConfigHolder;

public final class DefaultErrorMapper extends BaseErrorMapper {
    public DefaultErrorMapper(ImageLoaderConfigHolder request) {
        super(request);
    }

    /** How long the image view was shown (show to hide), 0 when it has not been shown and hidden. */
    public static long computeWaitTime(PingbackInfo info) {
        if (info.imageViewShowTime > 0 && info.imageViewHideTime > info.imageViewShowTime) {
            return info.imageViewHideTime - info.imageViewShowTime;
        }
        return 0;
    }

    /**
     * How long the shown view stayed empty: from its show time until the image was set, or until
     * it was hidden when the image came later or never.
     */
    public static long computeConnectTime(PingbackInfo info) {
        long shownTime = computeWaitTime(info);
        if (shownTime == 0 || info.endTime <= 0 || info.endTime >= info.imageViewHideTime) {
            return shownTime;
        }
        return Math.max(0, info.endTime - info.imageViewShowTime);
    }
}
