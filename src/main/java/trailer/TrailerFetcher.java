package trailer;

/** Fetches the cloud trailer of the next video; the buy controllers only hold it (no member is called in the tree). */
public interface TrailerFetcher {
}
