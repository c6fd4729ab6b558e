/*
 * Models a single tracking event: a target URL, an ordered parameter map and the send settings
 * (timing, merging, GET or POST, retry, storage) that an IJalreVik manager reads when it is handed
 * the event through send(). Callers get instances from the static factories, which draw from a
 * small shared pool and stamp a fresh UUID and creation time, then chain setters and finally call
 * send(). Before sending, addAutoParameters layers the path appender, security, global and stime
 * parameters onto the map, with flags that stop each layer being added twice. Retry state (count,
 * maximum, guarantee) drives handleRetry, which turns a failed send into a delayed resend. The URL
 * is parsed lazily into host and query parts, and those parts also feed the signature. recycle()
 * returns pooled instances after wiping every field.
 */
package org.velreren.android.pingback;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.VisibleForTesting;
import androidx.core.util.Pools;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import download.directflow.DirectFlowHelper;
import pingback.log.PingbackLog;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.params.PingbackParameterAppender;
import org.velreren.android.pingback.utils.PingbackStringUtils;
import pingback2.UrlChecker;
import pingback3.ParamSupplier;
import pingback3.PingbackParamsHolder;

/**
 * A Pingback Event.
 */
public final class Pingback implements Serializable, IPingback {
    private static final long serialVersionUID = 20181224110000L;

    private static final String TAG = "JalreVik.PingbackClass";

    /**
     * Shared pool of at most ten recycled instances; SynchronizedPool lets acquire and release run
     * from different threads.
     */
    private static final Pools.Pool<Pingback> PINGBACK_POOL = new Pools.SynchronizedPool<>(10);

    /**
     * Retry ceilings: 0 turns retry off, 3 is the enableRetry() default, and 10 is the upper clamp
     * applied in setMaxRetry.
     */
    private static final int MAX_RETRY_DISABLED = 0;
    private static final int MAX_RETRY_DEFAULT = 3;
    private static final int MAX_RETRY_GUARANTEE = 10;

    /**
     * Retry backoff grows by 10 seconds for each attempt and is capped at 300 seconds; see
     * handleRetry.
     */
    private static final long RETRY_INTERVAL_STEP_IN_SECONDS = 10L;
    private static final long RETRY_INTERVAL_MAX_IN_SECONDS = 5 * 60L;
    /**
     * -1 marks an event with no storage id yet; isFromDb treats only ids above zero as assigned.
     */
    public static final long ID_NOT_ASSIGNED = -1L;
    public static final long ID_UPDATED = Long.MAX_VALUE;

    private static final String PATH_ALT_ACT = "/v5/alt/act";

    private String mPingbackUrl;
    private Map<String, String> mParams;
    private UUID mUuid;
    private String mUuidValue;
    /**
     * time when pingback created
     */
    private long mCreateAt;
    private String mName;
    private String mPingbackHost;
    private String mOriginUrl;
    private Map<String, String> mQueryParams;
    private String mSignature;
    /**
     * Timing policy codes: 0 is delay, 1 is send immediately and 2 is accumulate. Merge policy 2
     * allows batching and 1 disables it. Request method 0 is GET and 1 is POST.
     */
    private int mTimingPolicy = 2;
    private int mMergePolicy = 0;
    private int mReqMethod;

    private int mUseMmkvFlag = -1;
    private long mDelayTimeMillis;
    private long mSendTargetTimeMillis = 0;
    private boolean mPrefStorageThenSend;
    private boolean mHighPriority;
    private boolean mEnableSchema;
    private String mSchemaEventId;
    private boolean mEnableCompress;
    private boolean mGuarantee;
    /**
     * Storage row id; it stays at ID_NOT_ASSIGNED until setId is called.
     */
    private long id = ID_NOT_ASSIGNED;
    private int mState = 0;
    /**
     * -1 means retry has not been configured yet; setMaxRetry and setGuaranteed set it to 0, which
     * locks the retry settings.
     */
    private int mRetryCount;
    private int mMaxRetry;
    private boolean mBuiltByEventId;

    /**
     * Transient fields are lost on serialization, so a deserialized event has no signature keys,
     * no attached appender and no manager until myManager re-resolves one.
     */
    private transient String[] mSignatureKeys;
    private transient PingbackMarker mValidator;
    /**
     * if this item is got from pool
     */
    private transient boolean isFromPool = false;
    private transient long mAddTimestamp = 0;
    /**
     * Guards that make addAutoParameters idempotent: each parameter layer is appended at most once
     * per event, even if the method is called repeatedly.
     */
    private boolean hasAddedFixedParams;
    private boolean hasAddNetSecurityParams;
    private boolean hasAddedGlobalExtraParams;
    private transient String mBizKey;
    private transient IJalreVik mJalreVik;
    private transient PingbackParameterAppender mAttachedAppender;
    private boolean mAddDefaultParams;
    private boolean mAddNetSecurityParams;
    private boolean mAddGlobalExtraParams;

    /**
     * Used only by obtain when the pool is empty; update stamps the UUID and creation time.
     */
    private Pingback(String url, @Nullable Map<String, String> params, int timingPolicy,
                     int mergePolicy, int reqMethod, boolean addDefaultParams) {
        update(url, params, timingPolicy, mergePolicy, reqMethod, addDefaultParams);
    }

    /**
     * 设置为立即发送的打点，不进行延时和重试机制。
     */
    public static Pingback instantPingback() {
        return Pingback.obtain(1);
    }

    /**
     * 设置为立即发送的打点，不进行延时和重试机制。
     */
    public static Pingback instantPingback(String bizkey) {
        return Pingback.obtain(1).setBizKey(bizkey);
    }

    /**
     * 设置 SendPolicy 为 DELAY，并设置延时时长
     *
     * @param delayTimeMillis 延时时长，单位为毫秒
     * @param bizkey    bizkey
     */
    public static Pingback delayPingback(long delayTimeMillis, String bizkey) {
        return Pingback.obtain(0).setDelayTimeMillis(delayTimeMillis).setBizKey(bizkey);
    }

    /**
     * 设置 SendPolicy 为 DELAY，并设置延时时长
     *
     * @param delayTimeMillis 延时时长，单位为毫秒
     */
    public static Pingback delayPingback(long delayTimeMillis) {
        return Pingback.obtain(0).setDelayTimeMillis(delayTimeMillis);
    }

    /**
     * 设置 SendPolicy 为 ACCUMULATE
     */
    public static Pingback accumulatePingback(String bizkey) {
        return Pingback.obtain(2).setBizKey(bizkey);
    }

    /**
     * 设置 SendPolicy 为 ACCUMULATE
     */
    public static Pingback accumulatePingback() {
        return Pingback.obtain(2);
    }

    /**
     * 构造一个 Pingback Event
     *
     * @param sP   发送时机
     */
    private static Pingback obtain(int sP) {
        // Reuses a pooled instance when one is available; otherwise it allocates a new one. Both
        // paths end in the same state, with merge policy 2, the default method (GET) and default
        // parameters enabled.
        Pingback pingback = PINGBACK_POOL.acquire();
        if (pingback == null) {
            pingback = new Pingback(null, null, sP, 2,
                    getDefaultMethod(), true);
        } else {
            pingback.update(null, null, sP, 2,
                    getDefaultMethod(), true);
        }
        // Set after update, because clearFieldsValues inside update resets isFromPool to false;
        // without this line recycle() would never return the object to the pool.
        pingback.setFromPool(true);
        return pingback;
    }

    private static int getDefaultMethod() {
        return 0;
    }

    /**
     * Leaves the event with no UUID and a creation time of -1, so getUuidValue returns an empty
     * string until setUuid is called.
     */
    @VisibleForTesting
    public Pingback() {
        reset();
        clearFieldsValues();
    }

    /**
     * Re-initialises every field for a new event: caller-facing settings first, then a new
     * timestamp and random UUID, then the optional per-event settings are wiped by
     * clearFieldsValues.
     */
    private void update(String url, @Nullable Map<String, String> params, int timingPolicy,
                        int mergePolicy, int reqMethod, boolean addDefaultParams) {
        mPingbackUrl = url;
        mParams = params;
        mTimingPolicy = timingPolicy;
        mMergePolicy = mergePolicy;
        mReqMethod = reqMethod;
        mAddDefaultParams = addDefaultParams;
        mCreateAt = System.currentTimeMillis();
        mUuid = UUID.randomUUID();
        // Clears the delay, retry, URL cache, signature, biz key and storage id left over from the
        // pool's previous user.
        clearFieldsValues();
        validate();
    }

    /**
     * Returns the object to its blank pooled state; unlike update, it also drops the UUID and sets
     * the creation time to -1.
     */
    private void reset() {
        mPingbackUrl = null;
        mParams = null;
        mTimingPolicy = 2;
        mMergePolicy = 2;
        mReqMethod = getDefaultMethod();
        mAddDefaultParams = true;
        mCreateAt = -1;
        mUuid = null;
        mUuidValue = null;
        clearFieldsValues();
    }

    private void clearFieldsValues() {
        mDelayTimeMillis = 0;
        // -1 leaves retry unconfigured, so the first setMaxRetry or setGuaranteed call still takes
        // effect.
        mRetryCount = -1;
        mGuarantee = false;
        mPrefStorageThenSend = false;
        mUseMmkvFlag = -1;
        mHighPriority = false;
        mMaxRetry = MAX_RETRY_DISABLED;
        mSendTargetTimeMillis = 0;
        mEnableCompress = false;
        mQueryParams = null;
        mPingbackHost = null;
        mOriginUrl = null;
        mName = null;
        mSignature = null;
        mSignatureKeys = null;
        mEnableSchema = false;
        mSchemaEventId = null;
        mBuiltByEventId = false;

        mBizKey = null;
        mJalreVik = null;
        mAttachedAppender = null;

        mAddNetSecurityParams = false;
        // Global extra parameters are on by default; security parameters are off by default.
        mAddGlobalExtraParams = true;

        isFromPool = false;
        mAddTimestamp = -1;
        id = ID_NOT_ASSIGNED;
        hasAddedFixedParams = false;
        hasAddNetSecurityParams = false;
        hasAddedGlobalExtraParams = false;
        mState = 0;
    }

    /**
     * Diagnostics only: nothing runs unless logging is enabled, and a query string in the URL is
     * logged as info for GET and as a warning for POST.
     */
    private void validate() {
        if (PingbackLog.isEnabled()) {
            // 1. Url 检查
            if (!TextUtils.isEmpty(mPingbackUrl) && mPingbackUrl.indexOf('?') >= 0) {
                if (mReqMethod == 0) {
                    PingbackLog.info(TAG, "Passing pingback parameters in Url query string! -- ", mPingbackUrl);
                } else {
                    PingbackLog.warn(TAG, "Passing pingback parameters in Url query string while Posting -- ", mPingbackUrl);
                }
            }
            // 2. 定时规则检查
            if (mDelayTimeMillis > 0 && mTimingPolicy != 0) {
                PingbackLog.warnThrowable(TAG, new RuntimeException("Invalid Pingback config: Set a delay time but mSendPolicy is not DELAY!"));
            }
        }
    }

    /**
     * Adds the parameter layers in a fixed order: the request-level appender, security parameters,
     * caller-wide global parameters, and finally stime. Values put by a later layer overwrite
     * earlier ones with the same key. An appender attached through setParameterAppender replaces
     * the registry lookup.
     */
    public final void addAutoParameters() {
        // 1. 请求层级公共参数
        if (mAddDefaultParams && !hasAddedFixedParams) {
            if (mAttachedAppender != null) {
                appendParameters(mAttachedAppender, true);
            } else {
                PingbackParameterRegistry pingbackParameterRegistry = PingbackParameterRegistry.getInstance();
                HashMap appenders = pingbackParameterRegistry.pathAppenderMap;
                // getUrl may substitute the registry default URL here when mPingbackUrl is empty,
                // so this call can also change the event's URL.
                String key = PingbackParameterRegistry.extractPath(getUrl());
                // fall back to the appender registered under the empty key
                PingbackParameterAppender appender = (PingbackParameterAppender) appenders.get(
                        TextUtils.isEmpty(key) || !appenders.containsKey(key) ? "" : key);
                if (appender != null) {
                    appender.appendParameter(this);
                } else {
                    PingbackLog.warn(TAG, "No common parameters registered for url: ", getUrl());
                }
            }
            // Set even when no appender was found, so the warning is not logged again on later
            // calls.
            hasAddedFixedParams = true;
        }
        // 2. 安全校验参数
        if (mAddNetSecurityParams && !hasAddNetSecurityParams) {
            initParamsMap();
            PingbackParameterAppender networkSecurityParameterAppender = PingbackParameterRegistry.getInstance()
                    .getNetworkSecurityParameterAppender();
            if (networkSecurityParameterAppender != null) {
                networkSecurityParameterAppender.appendParameter(this);
            }
            hasAddNetSecurityParams = true;
        }
        // 3. 业务方设置的公共参数
        if (mAddGlobalExtraParams && !hasAddedGlobalExtraParams) {
            PingbackParamsHolder.PingbackParams globalExtraParams = myManager().globalExtraParams();
            if (globalExtraParams != null) {
                globalExtraParams.addParamsTo(this);
            }
            // Process-wide holder parameters are applied after the manager's own global parameters
            // and therefore win on duplicate keys.
            PingbackParamsHolder.instance.addParamsTo(this);
            hasAddedGlobalExtraParams = true;
        }
        // 4. 特定场景追加默认字段
        if (!TextUtils.isEmpty(mPingbackUrl)) {
            // 如果Url中没有stime参数，自动添加
            if (!mPingbackUrl.contains("stime=")) {
                // stime is the creation time in epoch milliseconds. It is skipped when the URL
                // query already carries it, or when the map already has the key.
                addParamIfNotContains("stime", String.valueOf(mCreateAt));
            }
        }
    }

    /**
     * Runs any appender on demand; with autoDetect true it also marks the fixed layer as done, so
     * addAutoParameters will not append the registry appender as well.
     */
    public final void appendParameters(PingbackParameterAppender appender, boolean autoDetect) {
        if (appender != null) {
            appender.appendParameter(this);
            if (autoDetect) {
                hasAddedFixedParams = true;
            }
        }
    }

    private void initParamsMap() {
        if (mParams == null) {
            mParams = new LinkedHashMap<>();
        }
    }

    /**
     * A null value is ignored but still creates the map. A non-null value replaces any earlier
     * value for the key, and insertion order is kept by the LinkedHashMap.
     */
    public Pingback addParam(@NonNull String key, @Nullable String value) {
        initParamsMap();
        if (value != null) {
            mParams.put(key, value);
        }
        return this;
    }

    /**
     * Only checks whether the key is present: a key that already maps to an empty string is left
     * alone.
     */
    public Pingback addParamIfNotContains(@NonNull String key, @Nullable String value) {
        if (mParams == null || !mParams.containsKey(key)) {
            return addParam(key, value);
        }
        return this;
    }

    /**
     * The supplier is invoked once, right now, and its result is stored; it is not re-evaluated
     * later.
     */
    public Pingback addParam(@NonNull String key, @Nullable ParamSupplier delayParamValue) {
        initParamsMap();
        if (delayParamValue != null) {
            mParams.put(key, delayParamValue.get());
        }
        return this;
    }

    /**
     * Treats an empty existing value like a missing one. Example: with a=""; calling
     * addParamIfNotContains("a", "x", "d") stores "d", while a missing key b stores "x", or "d" if
     * the value is empty.
     */
    public Pingback addParamIfNotContains(@NonNull String key, @Nullable String value, @NonNull String defVal) {
        if (mParams == null || !mParams.containsKey(key)) {
            return addParam(key, TextUtils.isEmpty(value) ? defVal : value);
        } else if (TextUtils.isEmpty(mParams.get(key))) {
            return addParam(key, defVal);
        }
        return this;
    }

    /**
     * Skips the supplier call entirely when the key already exists, so costly values are computed
     * only when needed.
     */
    public Pingback addParamIfNotContains(@NonNull String key, @Nullable ParamSupplier delayValue) {
        if (delayValue == null || (mParams != null && mParams.containsKey(key))) {
            return this;
        }
        return addParam(key, delayValue);
    }

    @NonNull
    public final Map<String, String> getParams() {
        initParamsMap();
        return mParams;
    }


    /**
     * A new map is pre-sized to the input; entries from paramsMap overwrite existing keys.
     */
    public Pingback addParams(Map<String, String> paramsMap) {
        if (paramsMap != null && !paramsMap.isEmpty()) {
            if (mParams == null) {
                mParams = new LinkedHashMap<>(paramsMap.size());
            }
            mParams.putAll(paramsMap);
        }
        return this;
    }

    /**
     * Decides whether a failed event is sent again, and schedules it. Example with enableRetry():
     * count 0 becomes 1 with a 10 s delay, then 2 with 20 s, then 3 with 30 s; a fourth call gives
     * 4 > 3 and returns false. A guaranteed event keeps retrying, and its delay reaches the 300 s
     * cap at the 30th retry.
     */
    public boolean handleRetry() {
        int retryTime = getRetryCount() + 1;
        if (isGuarantee() || retryTime <= getMaxRetry()) {
            mRetryCount = retryTime;
            // 判断是开机的开屏pingback 不需要延时
            if ("startupexit_pbcldctr".equals(getName())) {
                setDelayTimeSeconds(0);
                addParam("retry_times", String.valueOf(retryTime));
                if (PingbackLog.isEnabled()) {
                    PingbackLog.info(TAG, "handleRetry START_EXIT: Not Delay");
                }
                return true;
            }

            // Linear backoff in seconds, then clamped; for example retry 7 gives 70 s and retry 40
            // gives 300 s.
            long delayTime = retryTime * RETRY_INTERVAL_STEP_IN_SECONDS;
            delayTime = delayTime > RETRY_INTERVAL_MAX_IN_SECONDS ? RETRY_INTERVAL_MAX_IN_SECONDS : delayTime;
            setDelayTimeSeconds(delayTime);
            addParam("retry_times", String.valueOf(retryTime));
            if (PingbackLog.isEnabled()) {
                PingbackLog.info(TAG, "handleRetry" + ", retryTime:", retryTime, " delayTime:", delayTime, " uuid：", getUuidValue());
            }
                return true;
        }
        return false;
    }

    /**
     * 延时发送策略的延时时长，单位：毫秒，不小于1000毫秒时有效。
     *
     * @return 已延时的时长（毫秒）。
     */
    public long getDelayTimeMillis() {
        return mDelayTimeMillis;
    }

    /**
     * Any delay of at least one second forces the delay policy. A shorter or negative value is
     * treated as no delay and switches the event to immediate sending, which also clears any
     * computed target time.
     */
    public Pingback setDelayTimeMillis(long delayTimeMillis) {
        if (delayTimeMillis >= 1000) {
            mDelayTimeMillis = delayTimeMillis;
            mTimingPolicy = 0;
            if (PingbackLog.isEnabled()) {
                PingbackLog.info(TAG, "Set delay: ", mDelayTimeMillis, " ms ", getUuidValue());
            }
        } else {
            mDelayTimeMillis = 0;
            mSendTargetTimeMillis = 0;
            mTimingPolicy = 1;
        }
        return this;
    }

    /**
     * 设置延时时长（秒为单位）
     *
     * @param delayTimeSeconds 延时时长,单位为秒
     * @return 当前自己
     */
    public Pingback setDelayTimeSeconds(long delayTimeSeconds) {
        // Multiplies by 1000, so 0 seconds means immediate sending, for the same reason as in
        // setDelayTimeMillis.
        return setDelayTimeMillis(delayTimeSeconds * 1000);
    }

    /**
     * 是否优先写库再发送
     */
    public boolean isPrefStorageThenSend() {
        return mPrefStorageThenSend;
    }

    public Pingback preferStorageThenSend(boolean prefStorageThenSend) {
        mPrefStorageThenSend = prefStorageThenSend;
        return this;
    }

    /**
     * 是否支持压缩
     */
    public boolean supportCompress() {
        return mEnableCompress;
    }

    /**
     * 设置是否支持压缩
     *
     * @param enableCompress flag to tell whether should compress pingback or not
     * @return 当前自己 {@link Pingback this}
     */
    public Pingback setSupportCompress(boolean enableCompress) {
        mEnableCompress = enableCompress;
        return this;
    }

    /**
     * @return 延时策略
     */
    public int getTimingPolicy() {
        return mTimingPolicy;
    }

    @Deprecated
    public int getSendPolicyType() {
        return getTimingPolicy();
    }

    public boolean isBuiltByEventId() {
        return mBuiltByEventId;
    }

    public Pingback setBuiltByEventId(boolean built) {
        mBuiltByEventId = built;
        return this;
    }

    public long getSendTargetTimeMillis() {
        return mSendTargetTimeMillis;
    }

    /**
     * 是否定时机制：设置延时时长后，自动认定为定时机制。
     *
     * @return 是否定时
     */
    public boolean isDelay() {
        return mTimingPolicy == 0;
    }

    public boolean isAccumulate() {
        return mTimingPolicy == 2;
    }

    /**
     * Batching is allowed unless disableBatch() changed the merge policy to 1.
     */
    public boolean isSupportBatch() {
        return mMergePolicy == 2;
    }

    public boolean isEnableSchema() {
        return mEnableSchema;
    }

    public Pingback setEnableSchema(boolean enableSchema) {
        mEnableSchema = enableSchema;
        return this;
    }

    @Nullable
    public String getSchemaEventId() {
        return mSchemaEventId;
    }

    public Pingback setSchemaEventId(String schemaEventId) {
        mSchemaEventId = schemaEventId;
        return this;
    }

    public long getAddTimestamp() {
        return mAddTimestamp;
    }

    /**
     * @return Pingback id
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public long getId() {
        return id;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setId(long id) {
        this.id = id;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void resetId() {
        id = ID_NOT_ASSIGNED;
    }

    @Deprecated
    public boolean hasValidId() {
        return id > 0;
    }

    /**
     * Whether this pingback is from DB
     */
    public boolean isFromDb() {
        // Ids are assigned by setId; zero, ID_NOT_ASSIGNED and other non-positive values all count
        // as not stored.
        return id > 0;
    }

    @VisibleForTesting
    public void setFromPool(boolean fromPool) {
        this.isFromPool = fromPool;
    }

    public int getUseMmkvFlag() {
        return mUseMmkvFlag;
    }

    /**
     * Tri-state: -1 means unset (the value after clearFieldsValues), 1 means use, and 0 means do
     * not use.
     */
    public Pingback useMmkv(boolean useMmkv) {
        mUseMmkvFlag = useMmkv ? 1 : 0;
        return this;
    }

    public boolean isHighPriority() {
        return mHighPriority;
    }

    public Pingback setHighPriority(boolean highPriority) {
        mHighPriority = highPriority;
        return this;
    }

    public int getState() {
        return mState;
    }

    /**
     * 设置 Pingback 状态
     *
     * @param state 状态
     */
    public void setState(int state) {
        mState = state;
    }

    public Pingback usePostMethod() {
        mReqMethod = 1;
        return this;
    }

    public Pingback useGetMethod() {
        mReqMethod = 0;
        return this;
    }

    public boolean isPost() {
        return mReqMethod == 1;
    }

    public boolean isGet() {
        return mReqMethod == 0;
    }

    public boolean isAddDefaultParams() {
        return mAddDefaultParams;
    }

    public Pingback setAddDefaultParams(boolean addDefaultParams) {
        mAddDefaultParams = addDefaultParams;
        return this;
    }

    public long getCreateAt() {
        return mCreateAt;
    }

    public UUID getUuid() {
        return mUuid;
    }

    /**
     * Caches the string form of the UUID on first use; returns an empty string when no UUID
     * exists.
     */
    @NonNull
    public String getUuidValue() {
        if (null == mUuid) {
            return "";
        }
        if (mUuidValue == null) {
            mUuidValue = mUuid.toString();
        }
        return mUuidValue;
    }

    /**
     * UUID.fromString throws IllegalArgumentException for malformed input; the raw string is
     * stored as the cached value.
     */
    public void setUuid(String uuid) {
        mUuidValue = uuid;
        mUuid = UUID.fromString(uuid);
    }

    /**
     * @return 打点名字
     */
    public String getName() {
        return mName;
    }

    public Pingback setName(String name) {
        mName = name;
        return this;
    }

    /**
     * @return 打点域名
     */
    public final String getHost() {
        parseUrlInfo();
        return mPingbackHost;
    }

    private void parseUrlInfo() {
        if (mPingbackHost == null) {
            String host = getUrl();
            String query = null;
            if (host.indexOf('?') >= 0) {
                String[] urls = host.split("\\?", 2);
                host = urls[0];
                query = urls[1];
            }
            mPingbackHost = host;
            mQueryParams = PingbackStringUtils.parseQueryParams(query);
        }
    }

    /**
     * Never returns an empty URL: it logs an error and falls back to the registry's default URL.
     * If the registry has none, it first reports the error and installs a built-in fallback there.
     */
    public final String getUrl() {
        if (UrlChecker.isEmptyUrl(mPingbackUrl)) {
            PingbackLog.error(TAG, "mPingbackUrl is Empty");
            PingbackParameterRegistry pingbackParameterRegistry = PingbackParameterRegistry.getInstance();
            if (TextUtils.isEmpty(pingbackParameterRegistry.qdPaths)) {
                DirectFlowHelper.logError("JalreVik", new PingbackRuntimeException("Pingback Default url not set!"));
                pingbackParameterRegistry.qdPaths = "http://amsg.stats.example/v5/alt/act";
            }
            mPingbackUrl = pingbackParameterRegistry.qdPaths;
        }
        return mPingbackUrl;
    }

    /**
     * @return 打点路径 ex:b?tm=400&os=4.4.4
     */
    public final String getPath() {
        // Returns the remainder after one fixed host prefix; URLs on any other host yield an empty
        // string.
        parseUrlInfo();

        if (mPingbackHost != null && mPingbackHost.startsWith("http://msg.stats.example")) {
            return mPingbackHost.replace("http://msg.stats.example/", "");
        }
        return "";
    }

    /**
     * @return 打点原始路径
     */
    public final String getOriginPath() {
        // Prefers the URL as it was before replaceUrl, so the path reflects the original endpoint;
        // it falls back to the current host when no replacement happened.
        parseUrlInfo();
        String url = mOriginUrl;
        if (TextUtils.isEmpty(url)) {
            url = mPingbackHost;
        }
        if (url != null && url.startsWith("http://msg.stats.example")) {
            return url.replace("http://msg.stats.example/", "");
        }
        return "";
    }

    public final Map<String, String> getQueryParams() {
        parseUrlInfo();
        return mQueryParams;
    }

    public PingbackMarker getValidator() {
        return null;
    }

    public Pingback setValidator(PingbackMarker validator) {
        return this;
    }

    /**
     * For network security
     */
    public boolean isAddNetSecurityParams() {
        return mAddNetSecurityParams;
    }

    /**
     * 是否添加网络安全参数，默认false
     */
    public Pingback setAddNetSecurityParams(boolean addNetSecurityParams) {
        mAddNetSecurityParams = addNetSecurityParams;
        return this;
    }

    /**
     * The first map passed in is adopted by reference, so later addParam calls write into the
     * caller's map. Once a map already exists, the new entries are merged in and an error is
     * reported.
     */
    public Pingback initParameters(Map<String, String> param) {
        if (param != null) {
            if (mParams == null) {
                mParams = param;
            } else {
                DirectFlowHelper.logError(TAG, new PingbackRuntimeException("Parameters already initialized"));
                mParams.putAll(param);
            }
        }
        return this;
    }

    /**
     * The URL is always assigned; everything else checks, only when logging is on, for an empty
     * URL, unsplit legacy hosts and the retired alt/act path.
     */
    public Pingback initUrl(String url) {
        mPingbackUrl = url;
        if (PingbackLog.isEnabled()) {
            PingbackLog.debug(TAG, "initUrl: " + url);
            if (TextUtils.isEmpty(url)) {
                PingbackLog.error(TAG, Log.getStackTraceString(new Exception("initUrl: url为空")));
            } else {
                boolean legacyB = url.contains("msg.stats.example/b") && !url.contains("bmsg.stats.example/b");
                boolean legacyAct = url.contains("msg.stats.example/act") && !url.contains("amsg.stats.example/act");
                boolean legacyAltAct = url.contains("msg.stats.example/v5/alt/act") && !url.contains("amsg.stats.example/v5/alt/act");
                boolean legacyEvt = url.contains("msg.stats.example/evt") && !url.contains("emsg.stats.example/evt");
                boolean legacyQos = url.contains("msg.stats.example/qos") && !url.contains("qmsg.stats.example/qos");
                if (legacyB || legacyAct || legacyAltAct || legacyEvt || legacyQos) {
                    PingbackLog.error(TAG, Log.getStackTraceString(new Exception("initUrl: 未使用分级Url:" + url)));
                }
            }
            if (!TextUtils.isEmpty(url) && url.contains(PATH_ALT_ACT)) {
                PingbackLog.error(TAG, Log.getStackTraceString(new Exception("【展点Pingback 1.0下线】请使用 PingbackMaker.act 方法")));
            }
        }
        return this;
    }

    /**
     * Get pingback signature, if has not set yet, build it through pingback params.
     *
     * @return pingback signature
     */
    public String getSignature() {
        // Built lazily from the signature keys and then cached; later parameter changes do not
        // alter it unless setSignature resets it.
        if (mSignature == null) {
            mSignature = buildSignature();
        }
        return mSignature;
    }

    /**
     * set back end signature
     */
    public Pingback setSignature(String signature) {
        mSignature = signature;
        return this;
    }

    /**
     * 设置参数签名
     *
     * @param paramKeys pingback parameters to be used when creating server signature
     */
    public Pingback setSignatureKeys(String[] paramKeys) {
        this.mSignatureKeys = paramKeys;
        return this;
    }

    /**
     * Build pingback signature through the parameters concatenation.
     *
     * @return the signature based on current pingback parameters.
     */
    private String buildSignature() {
        // Joins the value of each key with "||", looking first in the params map and then in the
        // URL query; a missing value leaves an empty slot. Example: keys [a,b,c] with a=1 in
        // params, b=2 in the query and c absent gives "1||2||", which is trimmed to "1||2".
        if (mSignatureKeys == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        Map<String, String> params = getParams();
        Map<String, String> queryParams = getQueryParams();
        for (int i = 0; i < mSignatureKeys.length; i++) {
            String key = mSignatureKeys[i];
            String value = params.get(key);
            if (TextUtils.isEmpty(value)) {
                value = queryParams.get(key);
            }
            if (!TextUtils.isEmpty(value)) {
                builder.append(value);
            }
            builder.append("||");
        }
        final int len = builder.length();
        // Any non-empty key array leaves at least one trailing "||", so this strips the final
        // separator; an empty key array returns "".
        if (len > 1) {
            return builder.delete(len - 2, len).toString();
        }
        return builder.toString();
    }

    /**
     * set global parameter
     *
     * @param extraParams is add global extra param
     * @return 当前自己
     */
    public Pingback setAddGlobalExtraParams(boolean extraParams) {
        mAddGlobalExtraParams = extraParams;
        return this;
    }

    /**
     * Whether should guarantee this pingback immediate send success or not.
     *
     * @return False by default, or something re-set it
     */
    public boolean isGuarantee() {
        return mGuarantee;
    }

    /**
     * Guarantee lets handleRetry retry regardless of getMaxRetry. Enabling it sets the count to 0,
     * which also locks out later setMaxRetry calls; disabling it restores the unconfigured -1.
     */
    public Pingback setGuaranteed(boolean guarantee) {
        mGuarantee = guarantee;
        mRetryCount = guarantee ? 0 : -1;
        return this;
    }

    /**
     * Applies only while retry is unconfigured (count -1); the first call wins and starts the
     * count at 0. Requests above 10 are clamped, so setMaxRetry(50) stores 10.
     */
    public Pingback setMaxRetry(int max) {
        if (mRetryCount >= 0) {
            // can not modify
            return this;
        }
        mMaxRetry = Math.min(max, MAX_RETRY_GUARANTEE);
        mRetryCount = 0;
        return this;
    }

    public Pingback enableRetry(int extraTime) {
        return setMaxRetry(extraTime);
    }

    public Pingback disableRetry() {
        return setMaxRetry(MAX_RETRY_DISABLED);
    }

    /**
     * Enable default retry feature, toggle default retry times 3 times.
     */
    public Pingback enableRetry() {
        return setMaxRetry(MAX_RETRY_DEFAULT);
    }

    /**
     * True once a non-zero maximum has been set, or guarantee is on; disableRetry() keeps it
     * false, but the call still locks further changes.
     */
    public boolean isRetryPingback() {
        return mMaxRetry != MAX_RETRY_DISABLED || mGuarantee;
    }

    public int getMaxRetry() {
        return mMaxRetry;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    public void setAddTimestamp(long timestamp) {
        this.mAddTimestamp = timestamp;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("Pingback{");
        sb.append("uuid=").append(getUuidValue())
                .append(", id=").append(id)
                .append(", createAt=").append(mCreateAt)
                .append(", mTimingPolicy=").append(mTimingPolicy)
                .append(", mMergePolicy=").append(isSupportBatch()? "MERGE" : "NONE")
                .append(", mReqMethod=").append(mReqMethod == 0 ? "GET" : "POST")
                .append(", mAddDefaultParams=").append(mAddDefaultParams)
                .append(", mAddGlobalExtraParams=").append(mAddGlobalExtraParams)
                .append(", mAddNetSecurityParams=").append(mAddNetSecurityParams)
                .append(", mSignature=").append(mSignature);

        // A maximum at the cap of 10 is shown as guaranteed, the same as an explicit guarantee.
        boolean alwaysRetry = mMaxRetry >= MAX_RETRY_GUARANTEE || isGuarantee();
        if (alwaysRetry) {
            sb.append(", Retry=").append("[Guaranteed], Requested=").append(mMaxRetry);
        } else if (mMaxRetry > 0) {
            sb.append(", Retry=").append(mRetryCount).append("/").append(mMaxRetry);
        } else {
            sb.append(", Retry=").append("[DISABLED]");
        }

            sb.append(", mPrefStorageThenSend=").append(mPrefStorageThenSend)
             .append(", mUseMmkvFlag=").append(mUseMmkvFlag)
             .append(", mDelayTimeMillis=").append(mDelayTimeMillis)
             .append(", mSendTargetTimeMillis=").append(mSendTargetTimeMillis)
             .append(", mHighPriority=").append(mHighPriority)
             .append(", mState=").append(mState)
             .append(", mEnableSchema=").append(mEnableSchema)
             .append(", mBizKey=").append(mBizKey)
             .append(", mEnableCompress=").append(mEnableCompress)
             .append(", mParams=").append(mParams)
             .append(", mUrl=").append(mPingbackUrl).append('}');
        return sb.toString();
    }

    /**
     * Pre-increments the count and records it as retry_times, so an unconfigured count of -1
     * reports 0. Each call also logs its stack trace when logging is enabled.
     */
    public void updateRetryTimes() {
            addParam("retry_times", String.valueOf(++mRetryCount));
        if (PingbackLog.isEnabled()) {
            PingbackLog.info("JalreVik.PingbackClass", "retry_times#updateRetryTimes, stack:",
                Log.getStackTraceString(new Exception()));
        }
    }

    /**
     * The target is wall-clock now plus the delay, for example now + 5000 for a 5 s delay;
     * non-delay policies store 0. It must be re-run after the delay or policy changes.
     */
    public long updateSendTargetTime() {
        if (mTimingPolicy == 0) {
            mSendTargetTimeMillis = System.currentTimeMillis() + mDelayTimeMillis;
            PingbackLog.verbose(TAG, "Delay target time updated: ", mSendTargetTimeMillis);
        } else {
            mSendTargetTimeMillis = 0;
        }
        return mSendTargetTimeMillis;
    }

    public void replaceUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            mOriginUrl = mPingbackUrl;
            int queryStart = mOriginUrl.indexOf('?');
            if (queryStart > 0) {
                mPingbackUrl = url + mPingbackUrl.substring(queryStart);
            } else if (queryStart < 0) {
                mPingbackUrl = url;
            }
            // Only updates a host that was already parsed; the cached query map is still valid
            // because the query string is carried over.
            if (mPingbackHost != null) {
                mPingbackHost = url;
            }
        } else {
            if (PingbackLog.isEnabled()) {
                PingbackLog.warn(TAG, "Did not replace url, replacement is: ", url);
            }
        }
    }

    public Pingback disableBatch() {
        mMergePolicy = 1;
        return this;
    }

    public Pingback disableDefaultParams() {
        mAddDefaultParams = false;
        return this;
    }

    public Pingback setParameterAppender(PingbackParameterAppender attachedAppender) {
        this.mAttachedAppender = attachedAppender;
        return this;
    }

    public Pingback setBizKey(String bizKey) {
        mBizKey = bizKey;
        return this;
    }

    @Nullable
    public String getBizKey() {
        return mBizKey;
    }

    @NonNull
    public final IJalreVik myManager() {
        // Resolves the biz key lazily. Because mBizKey and mJalreVik are transient, a
        // deserialized pingback falls back to the default key.
        if (TextUtils.isEmpty(mBizKey)) {
            mBizKey = PingbackGlobals.getDefaultBizKey();
        }
        if (mJalreVik == null) {
            mJalreVik = JalreVikFactory.requireJalreVik(mBizKey);
        }
        return mJalreVik;
    }

    /**
     * Resolves the manager (default biz key if none set) and hands this event to it.
     */
    public final void send() {
        myManager().send(this);
    }

    /**
     * 复用Pingback对象
     */
    public void recycle() {
        // Only instances from obtain() go back to the pool; those built directly are left to the
        // garbage collector. All fields are wiped first, so the caller must not use the object
        // afterwards.
        if (isFromPool) {
            reset();
            try {
                // When the pool already holds ten instances, this one is dropped. The androidx
                // pool throws IllegalStateException if the instance is already pooled, and that
                // double release is ignored here.
                PINGBACK_POOL.release(this);
            } catch (IllegalStateException e) {
                // ignore
            }
        }
    }
}
