/*
 * Image loader settings, built by copying the fields of ImageLoaderConfigBuilder in the
 * constructor. Callers overwrite the builder's public fields, which start at defaults, before
 * constructing the config. Some builder fields are final, so their values are fixed for every
 * config. After the copy, the constructor resets memCacheRatioRatio and may turn off AVIF
 * decoding; toString gives a single-line dump for logging.
 */
package org.velreren.basecore.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.annotation.Nullable;

import com.facebook.cache.disk.DiskCacheConfig;

import image.pingback2.ImageLoaderConfigHolder;
import app.init.ImageLoaderConfigProvider;
import app.init.ImageLoaderErrorReporter;
import app.net2.DelegatingEventListener;
import app.net2.Ipv6Dns;

import java.util.HashMap;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.HttpUrl;

/**
 * Only requestNetType, memCacheRatioRatio, whiteListData and avifDecoderEnable can change after
 * construction; every other field is final.
 */
public final class ImageLoaderConfig {

    /**
     * Application context from the builder, which obtained it with getApplicationContext.
     */
    public final Context globalContext;
    public final boolean enableLoader;
    public int requestNetType = 1;
    public final boolean requestNetEnable;
    public final boolean debug;

    public final boolean memoryConfigSwitch;
    /**
     * The builder gives no default here, so memoryCacheRatio is 0 and memoryConfigSwitch false
     * unless set.
     */
    public final float memoryCacheRatio;
    /**
     * Always 1.0 after construction; nothing in the builder feeds it.
     */
    public float memCacheRatioRatio = 1.0f;

    /**
     * The builder's connect, read and write timeouts default to 10,000, which its comment gives as
     * 10 s. ipv6ConnectTimeout has no default and is 0 unless set.
     */
    public final int ipv6ConnectTimeout;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;
    /**
     * Defaults to 64 in the builder.
     */
    public final int maxNetRequests;
    public final boolean autoResize;

    /**
     * ARGB_8888 unless the builder's value is changed.
     */
    public final Bitmap.Config bitmapConfig;

    public final ImageLoaderConfigProvider httpClientFactory;
    /**
     * This class only stores these two listeners, typed as Ipv6Dns and DelegatingEventListener; it
     * never calls them.
     */
    public final Ipv6Dns requestListener;
    public final DelegatingEventListener decodeListener;
    /**
     * May be null; copied straight from the builder, which has no default for it.
     */
    @Nullable
    public final SSLSocketFactory sslSocketFactory;
    public final ImageLoaderErrorReporter requestFilter;

    /**
     * 0 unless set in the builder.
     */
    public final int maxBitmapSize;

    public final DiskCacheConfig diskCacheConfig;
    public final DiskCacheConfig smallDiskCacheConfig;
    /**
     * Defaults to true in the builder.
     */
    public final boolean isNeedMD5Key;

    /**
     * 300 by default in the builder; toString prints it under the label defaultFadeDuring.
     */
    public final int defaultFadeDuration;

    /**
     * Not final, so it may be replaced after construction.
     */
    public String whiteListData;
    public final boolean fpDomainOpen;
    /**
     * Only the array reference is copied, so later changes to the builder array's elements also
     * show up here.
     */
    public final String[] fpDomains;

    /**
     * Contract for rewriting a request URL and supplying headers; ImageLoaderConfig itself stores
     * no RequestHook.
     */
    public interface RequestHook {
        HttpUrl rewriteUrl(HttpUrl requestUrl);

        HashMap getHeaders();
    }

    public final boolean useBitmapPrepareToDraw;
    public final int bitmapPrepareToDrawMaxSizeBytes;
    public final boolean bitmapPrepareToDrawForPrefetch;
    public final boolean postMemoryHit;
    /**
     * 300 by default in the builder.
     */
    public final long memoryStaticInterval;
    public final boolean isOpenDiskCacheUpdateTimeOpt;
    public final int fpDomainKeepAliveInterval;
    /**
     * maxRetry defaults to 0 and enable404Retry to false; this class only stores them.
     */
    public final int maxRetry;
    public final boolean enable404Retry;
    public final ImageLoaderConfigHolder imageCacheStrategy;
    //AVIF解码
    public boolean avifDecoderEnable;
    /**
     * Fixed at true, because the matching builder field is final.
     */
    public final boolean animatedEnable;
    /**
     * Both patterns come from final builder fields, so they can't be set through the builder;
     * toString prints them.
     */
    public final String heicCaplistRegex;
    public final String suffixReplaceRegex;
    public final boolean isOpenHeicInSampleSize;
    public final boolean enableSoloader;

    public ImageLoaderConfig(final ImageLoaderConfigBuilder builder) {

        globalContext = builder.globalContext;
        enableLoader = builder.enableLoader;
        sslSocketFactory = builder.sslSocketFactory;
        httpClientFactory = builder.httpClientFactory;
        debug = builder.debug;
        requestListener = builder.requestListener;
        autoResize = builder.autoResize;
        defaultFadeDuration = builder.defaultFadeDuration;
        decodeListener = builder.decodeListener;

        final boolean memorySwitch = builder.memoryConfigSwitch;
        memoryConfigSwitch = memorySwitch;
        ipv6ConnectTimeout = builder.ipv6ConnectTimeout;

        memoryCacheRatio = builder.memoryCacheRatio;
        bitmapConfig = builder.bitmapConfig;

        requestFilter = builder.requestFilter;

        diskCacheConfig = builder.diskCacheConfig;
        smallDiskCacheConfig = builder.smallDiskCacheConfig;

        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        isNeedMD5Key = builder.isNeedMD5Key;

        fpDomainOpen = builder.fpDomainOpen;
        fpDomains = builder.fpDomains;
        whiteListData = builder.whiteListData;
        maxBitmapSize = builder.maxBitmapSize;

        useBitmapPrepareToDraw = builder.useBitmapPrepareToDraw;
        bitmapPrepareToDrawMaxSizeBytes = builder.bitmapPrepareToDrawMaxSizeBytes;
        bitmapPrepareToDrawForPrefetch = builder.bitmapPrepareToDrawForPrefetch;
        postMemoryHit = builder.postMemoryHit;
        memoryStaticInterval = builder.memoryStaticInterval;
        fpDomainKeepAliveInterval = builder.fpDomainKeepAliveInterval;
        maxRetry = builder.maxRetry;
        enable404Retry = builder.enable404Retry;
        imageCacheStrategy = builder.imageCacheStrategy;
        avifDecoderEnable = builder.avifDecoderEnable;
        // memCacheRatioRatio is reset to 1.0 here whatever the builder holds.
        float memCacheRatioRatio = 1.0f;
        this.memCacheRatioRatio = memCacheRatioRatio;
        heicCaplistRegex = builder.heicCaplistRegex;
        suffixReplaceRegex = builder.suffixReplaceRegex;
        requestNetEnable = builder.requestNetEnable;
        requestNetType = builder.requestNetType;
        isOpenDiskCacheUpdateTimeOpt = builder.isOpenDiskCacheUpdateTimeOpt;
        animatedEnable = builder.animatedEnable;
        isOpenHeicInSampleSize = builder.isOpenHeicInSampleSize;
        enableSoloader = builder.enableSoloader;
        maxNetRequests = builder.maxNetRequests;

        // AVIF decoding is forced off below API level 24, whatever the builder asked for. This
        // runs after the copy, so it overrides the copied value.
        if (Build.VERSION.SDK_INT < 24) {
            avifDecoderEnable = false;
        }
    }

    @Override
    public String toString() {
        // Several labels print fixed literals instead of fields, such as memCacheRatio=0.0,
        // lowDeviceConfigSwitch=false and mAnimatedStorageFactory=null, so those entries in logs
        // don't reflect any setting. Some labels differ from field names, such as
        // defaultFadeDuring and FPDoaminOpen.
        return "ImageLoaderConfig{" + "globalContext=" + globalContext + ", requestNetEnable=" + requestNetEnable +
                ", requestNetType=" + requestNetType +
                ", debug=" + debug + ", memoryConfigSwitch=" + memoryConfigSwitch + ", memoryCacheRatio=" +
                memoryCacheRatio + ", memCacheRatio=" +
                "0" + ".0" +
                ", memCacheRatioRatio=" + memCacheRatioRatio + ", lowDeviceConfigSwitch=" + "false" +
                ", mDownSampleEnabled=" + "false" +
                ", mBitmapConfig=" + bitmapConfig + ", mLowDeviceMode=" + "false" + ", ipv6ConnectTimeout=" +
                ipv6ConnectTimeout + ", connectTimeout=" + connectTimeout +
                ", readTimeout=" + readTimeout + ", writeTimeout=" + writeTimeout + ", maxNetRequests=" + maxNetRequests +
                ", isNeedMD5Key=" + isNeedMD5Key +
                ", forceStatic=" + false +
                ", autoResize=" + autoResize + ", defaultFadeDuring=" + defaultFadeDuration +
                ", whiteListData='" + whiteListData + '\'' + ", maxBitmapSize=" + maxBitmapSize + ", caplistOpen=" +
                false +
                ", FPDoaminOpen=" + fpDomainOpen + ", ADHeicCaplistEnable=" + false + ", postMemoryHit=" + postMemoryHit +
                ", memoryStaticInterval=" + memoryStaticInterval + ", isOpenDiskCacheUpdateTimeOpt=" +
                isOpenDiskCacheUpdateTimeOpt + ", " +
                "fpDomainKeepAliveInterval=" +
                fpDomainKeepAliveInterval + ", maxRetry=" + maxRetry + ", heicDecoderEnable=" + "false" +
                ", avifDecoderEnable=" +
                avifDecoderEnable +
                ", enable404Retry=" + enable404Retry + ", mUseBitmapPrepareToDraw=" + useBitmapPrepareToDraw +
                ", mBitmapPrepareToDrawMinSizeBytes=" + "0" +
                ", mBitmapPrepareToDrawMaxSizeBytes=" + bitmapPrepareToDrawMaxSizeBytes + ", mBitmapPrepareToDrawForPrefetch=" +
                bitmapPrepareToDrawForPrefetch + ", mDraweeViewPrefetch=" + "false" +
                ", mAnimatedEnable=" +
                animatedEnable + ", isOpenHeicInSampleSize=" + isOpenHeicInSampleSize + ", mHeicCaplistRegularPattern='" +
                heicCaplistRegex + '\'' +
                ", mSuffixReplaceRegularPattern='" + suffixReplaceRegex + '\'' + ", mAnimatedStorageFactory=" + null +
                ", enableSoloader=" + enableSoloader +
                '}';
    }

    /**
     * Mutable holder of defaults: set its public fields, then pass it to the ImageLoaderConfig
     * constructor. Fields without an initializer start at false, 0 or null.
     */
    public static final class ImageLoaderConfigBuilder {
        public final Context globalContext;
        public boolean debug = false;
        public boolean enableLoader = true;
        public boolean requestNetEnable;
        public int requestNetType = 1;
        public boolean memoryConfigSwitch;
        public float memoryCacheRatio;

        public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        /**
         * Each timeout is 10 * 1000, which the comment gives as 10 s.
         */
        public int connectTimeout = 10 * 1000; // 10s
        public int readTimeout = 10 * 1000;
        public int writeTimeout = 10 * 1000;
        public int maxNetRequests = 64;
        /**
         * Final with an initializer, so every config gets animatedEnable true; the same holds for
         * isOpenDiskCacheUpdateTimeOpt, isOpenHeicInSampleSize and enableSoloader.
         */
        public final boolean animatedEnable = true;

        @Nullable
        public SSLSocketFactory sslSocketFactory;
        public ImageLoaderConfigProvider httpClientFactory;
        public ImageLoaderErrorReporter requestFilter;
        public Ipv6Dns requestListener;
        public DelegatingEventListener decodeListener;
        public boolean autoResize = false;
        public int ipv6ConnectTimeout;
        public int maxBitmapSize;
        public String whiteListData;
        public String[] fpDomains;

        public int defaultFadeDuration = 300;

        public DiskCacheConfig diskCacheConfig;
        public DiskCacheConfig smallDiskCacheConfig;

        public boolean isNeedMD5Key = true;

        public boolean fpDomainOpen = false;

        public boolean useBitmapPrepareToDraw = false;
        public int bitmapPrepareToDrawMaxSizeBytes = 0;
        public boolean bitmapPrepareToDrawForPrefetch = false;
        public boolean postMemoryHit = false;
        public long memoryStaticInterval = 300;
        public final boolean isOpenDiskCacheUpdateTimeOpt = true;


        public int fpDomainKeepAliveInterval = 0;

        public int maxRetry = 0;

        public boolean enable404Retry = false;

        public ImageLoaderConfigHolder imageCacheStrategy;

        /**
         * Final, so these patterns can't be changed through the builder.
         */
        public final String heicCaplistRegex = "";
        public final String suffixReplaceRegex = "";

        /**
         * Defaults to true, but the config constructor turns it off below API 24.
         */
        public boolean avifDecoderEnable = true;

        public final boolean isOpenHeicInSampleSize = true;

        public final boolean enableSoloader = true;
        /**
         * context must be non-null. Only its application context is kept, so the config does not
         * hold on to an Activity.
         */
        public ImageLoaderConfigBuilder(Context context) {
            globalContext = context.getApplicationContext();
            enableLoader = true;
            debug = false;
        }
    }
}
