package callback2;

/**
 * Fetches a result for the given label.
 * @param <T>	type
 */
public abstract class Fetcher<T>
{
	/**
	 * Implementations may throw any exception, so callers must handle it.
	 */
	public abstract Object fetch(String eventLabel)
			throws Exception;
}
