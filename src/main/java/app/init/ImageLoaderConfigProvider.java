package app.init;

import org.velreren.basecore.imageloader.ImageLoaderConfig;

/**
 * The request hook an image loader config may carry (ImageLoaderConfig.httpClientFactory): it
 * rewrites each image URL and hands the request configs ("domain", "https_replace_list", ...) to
 * InterceptorHandler.prepareRequest. A config without one leaves requests as they are.
 */
public interface ImageLoaderConfigProvider extends ImageLoaderConfig.RequestHook {
}
