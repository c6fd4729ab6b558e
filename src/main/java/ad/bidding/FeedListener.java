/*
 * Feed listener passed to BaiduNativeManager.setFeedBiddingData; it declares no methods of its
 * own.
 */
package ad.bidding;

import com.baidu.mobads.sdk.api.BaiduNativeManager;

public final class FeedListener implements BaiduNativeManager.FeedAdListener {

}
