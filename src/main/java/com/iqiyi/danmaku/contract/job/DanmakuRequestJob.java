/*
 * Runs a configured HTTP request as a queued background job. A RequestBuilder collects the URL,
 * parameters and flags; build wraps it in a job, and requestDanmaku queues that job. When the job
 * runs, onRun adds common client parameters and a signature to the builder's params and writes
 * them all into a query string. It then optionally switches to POST, attaches the login cookie,
 * and hands the request and the builder's callback to RequestManager. The job holds the builder
 * itself, so changes made to the builder before the run are seen, and the run leaves the signed
 * parameters in the builder.
 */
package com.iqiyi.danmaku.contract.job;

import android.content.ContentValues;
import android.text.TextUtils;

import com.velreren.security.fingerprint.FingerPrintManager;
import com.iqiyi.danmaku.contract.network.BaseRequestCallback;
import com.iqiyi.danmaku.contract.network.HttpRequestWrapper;
import com.iqiyi.danmaku.contract.network.RequestManager;
import com.iqiyi.danmaku.contract.network.ResponseAdapter;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.ui.PassportUtils;

import crypto.Md5Utils;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.context.ProtectWrapper;
import org.velreren.context.QyContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.PlatformUtil;

public class DanmakuRequestJob extends DanmakuThreadJob {
    private RequestBuilder mBuilder;

    public RequestBuilder getBuilder() {
        return mBuilder;
    }

    @Override
    public void onPostExecutor(Object result) {
        super.onPostExecutor(result);
    }

    @Override
    public Object onRun(Object[] params) throws Throwable {
        // A null or empty URL ends the job with FALSE before any parameter or network work.
        // mBuilder itself must already be set through build or setBuilder.
        if (TextUtils.isEmpty(mBuilder.url)) {
            return Boolean.FALSE;
        }
        // Signing must happen before the query string is built, so that sign or qdsf is part of
        // it.
        mBuilder.addCommonParams();
        // Because the flag is cleared here, the check below always calls disableAutoAddParams for
        // requests sent through this method.
        mBuilder.autoAddParams = false;
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(mBuilder.url);
        ContentValues values = mBuilder.params;
        // Keys are joined as key=value with & between them and no trailing separator; the counter
        // i detects the last key. Example: {a=1, b=2} gives url?a=1&b=2.
        if (values != null && values.size() > 0) {
            int size = values.size();
            int i = 0;
            urlBuilder.append("?");
            for (String key : values.keySet()) {
                if (i < size - 1) {
                    urlBuilder.append(key).append("=").append(values.get(key)).append("&");
                } else {
                    urlBuilder.append(key).append("=").append(values.get(key));
                }
                i++;
            }
        }

        // POST is chosen by overriding getMethod in an anonymous subclass; otherwise the wrapper's
        // default method applies. In both cases the parameters stay in the URL.
        HttpRequestWrapper request = mBuilder.usePost ? new HttpRequestWrapper() {
            @Override
            public int getMethod() {
                return POST;
            }
        } : new HttpRequestWrapper();
        request.setRequestUrl(urlBuilder.toString());
        // The cookie header is added only when the builder asks for it, the user is logged in, and
        // the auth cookie is non-empty.
        if (mBuilder.withCookie && PassportUtils.isLoggedIn() && !TextUtils.isEmpty(PassportUtils.getAuthCookie())) {
            request.getRequestHeader().put("Cookie", "P00001=" + PassportUtils.getAuthCookie());
        }
        if (!mBuilder.autoAddParams) {
            request.disableAutoAddParams();
        }

        //set http timeout
        if (mBuilder.timeout > 0) {
            request.setConnectionTimeout(mBuilder.timeout);
        }
        request.setPostAtFrontOfQueue(false);

        request.setIsInWorkThread(false);
        ResponseAdapter adapter = null;
        // Without a callback, no adapter is created and both are passed to sendRequest as null.
        // With one, the adapter targets the callback's generic type.
        if (mBuilder.callback != null) {
            adapter = new ResponseAdapter(mBuilder.callback.getActualGenericType());
        }
        RequestManager.getInstance().sendRequest(QyContext.getAppContext(), request, mBuilder.callback, adapter, new Object[0]);
        // TRUE only means the request was handed off, not that it succeeded.
        return Boolean.TRUE;
    }

    /**
     * Queues the job rather than running it; onRun executes when the job manager runs it.
     */
    public void requestDanmaku() {
        JobManagerUtils.addJob(this);
    }

    public void setBuilder(RequestBuilder builder) {
        mBuilder = builder;
    }



    /**
     * Callers set the public fields directly before build. params is final, but addParam and
     * addCommonParams change its contents.
     */
    public static class RequestBuilder {
        public BaseRequestCallback callback;
        public final ContentValues params = new ContentValues();
        public String url;
        public final boolean addDefaultParams = true;// 是否添加默认参数，（sign时间戳等）
        public boolean useQdSignature = false;
        public boolean autoAddParams = true;
        public int timeout;
        public boolean isHdPlatform = false;
        public boolean withCookie = false;
        public boolean usePost = false;

        /**
         * The job keeps a reference to this builder, not a copy, so later changes to the builder
         * affect the pending job.
         */
        public DanmakuRequestJob build() {
            DanmakuRequestJob job = new DanmakuRequestJob();
            job.setBuilder(this);
            return job;
        }

        /**
         * Adds identity, version, platform and time parameters, then signs the full set. add_time
         * is filled only if the caller has not set it, while the other common keys overwrite any
         * caller values. With useQdSignature, the sorted, URL-decoded pairs joined by & go to
         * ProtectWrapper.getQdSf and the result is stored as qdsf. Otherwise the sorted raw pairs,
         * each followed by |, are MD5-hashed into sign.
         */
        public final void addCommonParams() {
            if (!addDefaultParams) {
                return;
            }
            // isHdPlatform only affects qypid, and it changes the value only when the HD package
            // check also passes.
            String appId = ApkInfoUtil.isQiyiPackage(QyContext.getAppContext()) ? "42" : "65";
            String qyid = QyContext.getQiyiId(QyContext.getAppContext());
            String qpId;
            if (isHdPlatform) {
                if (ApkInfoUtil.isQiyiHdPackage(QyContext.getAppContext())) {
                    qpId = "03022001010000000000";
                } else {
                    qpId = PlatformUtil.getPlatformCode(QyContext.getAppContext());
                }
            } else {
                qpId = PlatformUtil.getPlatformCode(QyContext.getAppContext());
            }
            String version = QyContext.getClientVersion(QyContext.getAppContext());
            String dfp = FingerPrintManager.getInstance().getCachedFingerPrint(QyContext.getAppContext());
            // A logged-out user still gets an authcookie key, with an empty value.
            String authCookie = PassportUtils.isLoggedIn() ? PassportUtils.getAuthCookie() : "";
            addParam("authcookie", authCookie);
            if (!params.containsKey("add_time")) {
                params.put("add_time", Long.valueOf(System.currentTimeMillis()));
            }
            addParam("appid", appId);
            addParam("qyid", qyid);
            addParam("version", version);
            addParam("qypid", qpId);
            // Stored as an Integer; the signing steps use its toString, so it is signed as 10.
            params.put("platformId", Integer.valueOf(10));
            if (TextUtils.isEmpty(dfp)) {
                dfp = "";
            }
            addParam("dfp", dfp);

            if (useQdSignature) {
                // Keys whose value is null are dropped from the signed set.
                Map<String, String> tempParams = new HashMap<>();
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    if (value != null) {
                        tempParams.put(key, value.toString());
                    }
                }
                // TreeMap sorts keys in natural String order, giving an order independent of
                // ContentValues iteration. Removing qdsf keeps a previous signature out of the new
                // one.
                TreeMap<String, String> mapParams = new TreeMap<>(tempParams);
                mapParams.remove("qdsf");

                StringBuilder sortBuilder = new StringBuilder();
                Set<String> keySet = mapParams.keySet();
                String sort_value;
                for (String key : keySet) {
                    sort_value = mapParams.get(key);
                    try {
                        // A value that fails to decode is signed as the raw string, because
                        // sort_value already holds it.
                        sort_value = URLDecoder.decode(mapParams.get(key));
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    sortBuilder.append(key).append("=").append(TextUtils.isEmpty(sort_value) ? "" : sort_value).append("&");
                }

                // Drops the trailing &; an empty set yields an empty string. Example: {a=1,
                // b=x%20y} gives a=1&b=x y before the salt is appended.
                String sign = sortBuilder.length() >= 1 ? sortBuilder.substring(0, sortBuilder.length() - 1) : "";
                sign = sign + "YOUR_SIGN_SALT";
                addParam("qdsf", ProtectWrapper.getQdSf(QyContext.getAppContext(), 0L, sign, System.currentTimeMillis()));
            } else {
                Map<String, String> tempParams = new HashMap<>();
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    if (value != null) {
                        tempParams.put(key, value.toString());
                    }
                }
                TreeMap<String, String> mapParams = new TreeMap<>(tempParams);
                // Removing sign keeps a previous hash out of the new one. A qdsf key, if present,
                // is signed like any other key.
                mapParams.remove("sign");  //remove sign

                StringBuilder sortBuilder = new StringBuilder();
                Set<String> keySet = mapParams.keySet();
                String sort_value;
                // Every pair, including the last, ends with |. Example: {a=1, b=} gives a=1|b=|
                // before the salt.
                for (String key : keySet) {
                    sort_value = mapParams.get(key);
                    //sign use raw data ,don't decode
                    sortBuilder.append(key).append("=").append(TextUtils.isEmpty(sort_value) ? "" : sort_value).append("|");
                }

                String md5 = sortBuilder.toString() + "YOUR_SIGN_SALT";
                // sign is written only after hashing, so it never covers itself.
                addParam("sign", Md5Utils.md5(md5, true));
            }

        }

        /**
         * Overwrites any existing value for the key; a null value is stored as null.
         */
        public final void addParam(String key, String value) {
            params.put(key, value);
        }

    }
}
