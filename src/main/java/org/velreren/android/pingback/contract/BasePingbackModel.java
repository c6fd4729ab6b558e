/*
 * Holds the send machinery shared by pingback models. A model collects send flags and extra
 * key/value pairs through chained setters. send() finds a sender by biz key, and assemble() turns
 * the model into a Pingback by copying the flags, the cached signature, the name and all
 * parameters. Subclasses supply getUrl and getSignatureValues and may override init, addParams and
 * reset. reset restores each flag to its field default and empties the extras. The signature is
 * computed once and kept until reset.
 */
package org.velreren.android.pingback.contract;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import pingback.log.PingbackLog;

import org.velreren.android.pingback.IPingback;
import org.velreren.android.pingback.IJalreVik;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackAssembler;
import org.velreren.android.pingback.PingbackGlobals;
import org.velreren.android.pingback.JalreVikFactory;
import org.velreren.android.pingback.annotations.PingbackKeep;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.utils.PingbackStringUtils;

/**
 * base for pingback.
 */
public abstract class BasePingbackModel implements PingbackAssembler {
    /**
     * Created on the first extra call and kept across reset, which only empties it.
     */
    protected Map<String, String> mExtraParams = null;
    /**
     * The -1 for retry and delay leaves both off, because assemble applies each only when it is
     * above 0.
     */
    protected int mRetry = -1;
    protected long mDelayTimeInMillis = -1L;
    protected boolean mSupportPost = true;
    protected boolean mSupportBatch = true;
    protected boolean mSupportCompress = false;
    protected boolean mDisableAutoParams = false;
    protected boolean mGuarantee = false;
    protected boolean mHighPriority = false;
    /**
     * No setter exists in this class: subclasses set it in init, and reset sets it back to false.
     */
    protected boolean mSchemaEnabled = false;
    protected String mEventId = null;
    protected boolean mHttps = false;
    protected String mBizKey = null;
    /**
     * Cache for getSignature, where null means not yet computed. The field is public, so assigning
     * it directly replaces the computed value.
     */
    public String signature = null;

    public BasePingbackModel() {
        // Every model, pooled or not, runs the global init check when constructed.
        PingbackGlobals.triggerInitIfNeeded();
    }

    /**
     * These return fixed values whatever the fields hold, and assemble reads the m-prefixed fields
     * directly.
     */
    public long delayInMillis() {
        return -1L;
    }

    public int retryCount() {
        return -1;
    }

    public boolean supportBatch() {
        return true;
    }

    public boolean supportPost() {
        return true;
    }

    public boolean disableAutoParams() {
        return false;
    }

    public boolean isGuarantee() {
        return false;
    }

    /**
     * These setters are declared to return BasePingbackModel, so a chain that continues after one
     * of them has only the base type, and subclass setters must come first.
     */
    public final BasePingbackModel setSupportCompress(boolean supportCompress) {
        mSupportCompress = supportCompress;
        return this;
    }

    public final BasePingbackModel setDelayTimeInMillis(long delayTimeInMillis) {
        mDelayTimeInMillis = delayTimeInMillis;
        return this;
    }

    public final BasePingbackModel setDisableAutoParams(boolean disableAutoParams) {
        mDisableAutoParams = disableAutoParams;
        return this;
    }

    public final BasePingbackModel setGuarantee(boolean guarantee) {
        mGuarantee = guarantee;
        return this;
    }

    public final BasePingbackModel setHighPriority(boolean highPriority) {
        mHighPriority = highPriority;
        return this;
    }

    public final BasePingbackModel setEventId(String eventId) {
        mEventId = eventId;
        return this;
    }

    public final BasePingbackModel setSupportBatch(boolean supportBatch) {
        mSupportBatch = supportBatch;
        return this;
    }

    public final BasePingbackModel setRetry(int retry) {
        mRetry = retry;
        return this;
    }

    public final BasePingbackModel setSupportPost(boolean supportPost) {
        mSupportPost = supportPost;
        return this;
    }

    /**
     * Set HTTPS
     *
     * @param https {@code true} use https, otherwise http
     * @return self
     */
    public final BasePingbackModel setHttps(boolean https) {
        this.mHttps = https;
        return this;
    }

    /**
     * Set pingback biz key
     *
     * @param bizKey key
     * @see #send()
     */
    public final BasePingbackModel setBizKey(String bizKey) {
        // The key stays until reset, and a null key makes send() fill in the default.
        this.mBizKey = bizKey;
        return this;
    }

    /**
     * values joined into the pingback signature.
     */
    public abstract String[] getSignatureValues();

    /**
     * pingback server url.
     */
    public abstract String getUrl();

    /**
     * pingback name.
     */
    @PingbackKeep
    public String getName() {
        return "";
    }

    /**
     * pingback initialization.
     */
    public void init() {

    }

    public void addParams(@NonNull Pingback pingback) {
    }

    /**
     * support extra params.
     *
     * @param extraParams extra params in <key, value> format
     * @return self
     */
    @PingbackKeep
    public <T extends BasePingbackModel> T extra(Map<String, String> extraParams) {
        // A null or empty map changes nothing and does not create mExtraParams.
        if (extraParams == null || extraParams.isEmpty()) {
            return (T) this;
        }

        if (mExtraParams == null) {
            mExtraParams = new HashMap<>(extraParams.size());
        }

        for (Map.Entry<String, String> param : extraParams.entrySet()) {
            String key = param.getKey();
            // Entries whose key is null or empty are skipped.
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            // The value is read as Object because a raw or unchecked map can still hold non-String
            // values.
            Object valueObj = param.getValue();

            String value;
            if (valueObj instanceof String) {
                value = (String) valueObj;
            } else if (valueObj == null) {
                value = "";
            } else {
                // A non-String value throws only when logging is enabled, and otherwise that entry
                // is skipped quietly. A key already present is overwritten.
                if (PingbackLog.isEnabled()) {
                    throw new PingbackRuntimeException("Expecting String value, found: " + valueObj
                            .getClass().getCanonicalName());
                }
                continue;
            }
            mExtraParams.put(key, value);
        }

        // The cast is unchecked, so T comes from the caller's target type, and assigning the
        // result to the wrong subclass fails with ClassCastException at the call site.
        return (T) this;
    }

    /**
     * support extra params.
     *
     * @param extra extra params in query format, e.g. k1=v1&k2=v2
     * @return self
     */
    @PingbackKeep
    public <T extends BasePingbackModel> T extra(String extra) {
        // For example, "k1=v1&k2=v2" yields two entries, which go to the map overload. If parsing
        // yields nothing, the model is unchanged.
        final Map<String, String> extraParams = PingbackStringUtils.parseQueryParams(extra);
        if (!extraParams.isEmpty()) {
            return extra(extraParams);
        }

        return (T) this;
    }

    /**
     * support extra params.
     *
     * @param key   name of extra param
     * @param value value of extra param
     * @return self
     */
    @PingbackKeep
    public <T extends BasePingbackModel> T extra(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return (T) this;
        }

        if (mExtraParams == null) {
            mExtraParams = new HashMap<>(10);
        }
        // A null value is stored as "", so the key is still sent.
        if (value == null) {
            value = "";
        }

        mExtraParams.put(key, value);
        return (T) this;
    }


    public final void send() {
        // The default biz key is fetched once and saved, so a later send on the same instance
        // reuses it.
        if (mBizKey == null) {
            mBizKey = PingbackGlobals.getDefaultBizKey();
        }

        IJalreVik jalreVik = JalreVikFactory.getJalreVik(mBizKey);
        // When no sender exists for the key, the event is not sent and nothing reports it.
        if (jalreVik != null) {
            jalreVik.send(this);
        }
    }

    @Override
    public final IPingback assemble(String bizKey) {
        String url;
        if (mHttps) {
            url = getUrl().replaceFirst("http://", "https://");
        } else {
            url = getUrl();
        }

        final Pingback pingback = Pingback.instantPingback()
                .initUrl(url)
                .setBizKey(bizKey);

        // Batching is only ever disabled here, so when mSupportBatch is true the Pingback keeps
        // its own setting.
        if (!mSupportBatch) {
            pingback.disableBatch();
        }

        if (mSupportPost) {
            pingback.usePostMethod();
        } else {
            pingback.useGetMethod();
        }

        if (mDisableAutoParams) {
            pingback.disableDefaultParams();
        }

        int retry = this.mRetry;
        // For example, Qos sets mRetry to 3 and this calls enableRetry(3), while 0 or the default
        // -1 skips the call.
        if (retry > 0) {
            pingback.enableRetry(retry);
        }

        long delay = this.mDelayTimeInMillis;
        if (delay > 0) {
            pingback.setDelayTimeMillis(delay);
        }

        pingback.setSupportCompress(mSupportCompress);
        pingback.setGuaranteed(mGuarantee);
        pingback.setHighPriority(mHighPriority);
        // The first assemble computes the signature and caches it in this model.
        pingback.setSignature(getSignature());
        pingback.setName(getName());
        pingback.setSchemaEventId(mEventId);
        pingback.setEnableSchema(mSchemaEnabled);

        // Parameters are added last, after all flags are set.
        onAddingParams(pingback);

        return pingback;
    }

    public void onAddingParams(@NonNull Pingback pingback) {
        // Subclass fields are added first, then the extra params.
        addParams(pingback);
        if (mExtraParams != null) {
            pingback.addParams(mExtraParams);
        }
    }

    /**
     * signature built from the signature values, joined with "||".
     */
    @PingbackKeep
    public final String getSignature() {
        if (signature == null) {
            final String[] values = getSignatureValues();
            // A null or empty array gives "".
            if (values == null || values.length <= 0) {
                signature = "";
            } else {
                StringBuilder res = new StringBuilder();
                // A null entry adds no text but still adds a separator, which keeps the positions:
                // {"x", null} builds "x||||", which becomes "x||".
                for (int i = 0; i < values.length; i++) {
                    String value = values[i];
                    if (value != null) {
                        res.append(value);
                    }
                    res.append("||");
                }
                int length = res.length();
                // Removes the trailing "||". The length is at least 2 here because each value
                // appended one separator.
                if (length > 1) {
                    signature = res.delete(length - 2, length)
                            .toString();
                } else {
                    signature = res.toString();
                }
            }
        }

        return signature;
    }

    @Override
    public final void recycle() {
        // Pooled subclasses return themselves to their pool inside reset.
        reset();
    }

    public void reset() {
        mRetry = -1;
        mDelayTimeInMillis = -1L;
        mSupportPost = true;
        mSupportBatch = true;
        mSupportCompress = false;
        mDisableAutoParams = false;
        mGuarantee = false;
        mHighPriority = false;
        mSchemaEnabled = false;
        if (mExtraParams != null) {
            // The map is cleared, not dropped, so the next extra call reuses it.
            mExtraParams.clear();
        }
        signature = null;
        mEventId = null;
        mHttps = false;
        // Cleared so that the next send picks up the default key again.
        mBizKey = null;
    }

    @PingbackKeep
    public String getEventId() {
        return this.mEventId;
    }
}
