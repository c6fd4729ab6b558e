package interceptor;

/**
 * The pay-side interceptor the player hands to the v_play request: the request reads the page
 * params from it (it is a com.iqiyi.sns.photo.selector.util.PlayerPayAdapter) and merges them
 * into the request URL.
 */
public interface BigcoreVPlayInterceptor {
}
