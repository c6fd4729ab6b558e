package url.cache;

/** Cache config handed to WebContainerView.Builder.setConfig (the builder keeps no member of it). */
public interface UrlCacheConfig {
}
