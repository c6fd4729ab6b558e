/*
 * Process-wide holder of Baidu bidding objects and source of bid tokens. fetchBiddingToken chooses
 * by adType. Type 2 uses one lazily created BaiduNativeManager shared by all posIds. Type 6 builds
 * a new InterstitialAdWrapper on every call. Other types go through getAd, which caches splash (5)
 * and reward video (4) wrappers by posId in adCache. BaiduAdapter later reads nativeManager and
 * adCache under this instance's lock to deliver bidding data to the same objects, and
 * SplashWrapper.destroy removes its own entry.
 */
package ad.bidding;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.norvabex.unionsdk.AdRequest;

import java.util.HashMap;

/**
 * 出价token管理
 */
public final class BiddingTokenManager {

    /**
     * Created on the first adType 2 fetch; volatile so the double-checked creation publishes a
     * fully built object.
     */
    public volatile BaiduNativeManager nativeManager;

    /**
     * 单例模式，双重锁校验
     * 验证锁实例
     */
    public static volatile BiddingTokenManager sInstance;

    /**
     * Double-checked locking; because sInstance is volatile, a second thread cannot see a partly
     * constructed instance.
     */
    public static BiddingTokenManager getInstance(){
        if (sInstance == null){
            synchronized (BiddingTokenManager.class){
                if(sInstance == null){
                    sInstance = new BiddingTokenManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取token
     * @param context
     * @param request
     * @return
     */
    public final String fetchBiddingToken(Context context, AdRequest request){
        if (request.adType == 2) {
            //按需实例化
            if (nativeManager == null){
                synchronized (BiddingTokenManager.class){
                    if (nativeManager == null){
                        // The application context keeps this long-lived shared manager from
                        // holding on to whatever context the caller passed.
                        nativeManager = new BaiduNativeManager(context.getApplicationContext(), "");
                    }
                }
            }
            RequestParameters requestParameters = new RequestParameters.Builder().setAdPlaceId(request.posId).build();
            return nativeManager.getFeedBiddingToken(requestParameters);
        } else if (request.adType == 6) {
            InterstitialAdWrapper wrapper = new InterstitialAdWrapper(context, request);
            // Nothing caches this wrapper, so the token comes from an object that no other code
            // keeps.
            return wrapper.getBiddingToken();
        } else{
            //有的已经在内部实现了缓存
            BiddingAd sdk = getAd(context, request);
            if (sdk != null){
                return sdk.getBiddingToken();
            }
        }
        return null;
    }

    /**
     * Maps posId to wrapper. Access is guarded by this instance's monitor: getAd is synchronized,
     * and BaiduAdapter and SplashWrapper lock the same instance.
     */
    public HashMap adCache;

    public final synchronized BiddingAd getAd(Context context, AdRequest request) {
        if (adCache == null) {
            adCache = new HashMap();
        }
        // One wrapper per posId: a later request with the same posId reuses the cached wrapper, so
        // its token comes from the same SDK ad.
        BiddingAd ret = (BiddingAd) adCache.get(request.posId);
        if (ret == null) {
            switch (request.adType) {
                case 5:
                    SplashWrapper splashWrapper = new SplashWrapper(context, request);
                    ret = splashWrapper;
                    adCache.put(request.posId, ret);
                    break;
                case 4:
                    RewardVideoWrapper rewardVideoWrapper = new RewardVideoWrapper(context, request);
                    ret = rewardVideoWrapper;
                    adCache.put(request.posId, ret);
                    break;
                default:

                    break;
            }
        }
        return ret;
    }
}
