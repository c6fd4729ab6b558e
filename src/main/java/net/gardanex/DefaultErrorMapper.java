package net.gardanex;

import image.pingback2.ImageLoaderConfigHolder;

public final class DefaultErrorMapper extends BaseErrorMapper {
    public DefaultErrorMapper(ImageLoaderConfigHolder request) {
        super(request);
    }
}
