/*
 * Common view of cached Baidu ad wrappers: each one supplies the bid token for its placement.
 */
package ad.bidding;

public interface BiddingAd {
    String getBiddingToken();
}
