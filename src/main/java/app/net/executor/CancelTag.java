package app.net.executor;

/**
 * Built by cancelByCacheKey and matched against request tags in RequestQueue.cancelByTag.
 */
public final class CancelTag {
	// cancels requests whose tag is a prefix of this key
	public final String cacheKey;

	public CancelTag(String cacheKey) {
		this.cacheKey = cacheKey;
	}

}
