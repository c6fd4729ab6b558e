package org.velreren.android.pingback;

import java.util.Map;

import org.json.JSONObject;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.context.PingbackContext;
import org.velreren.android.pingback.interceptor.PingbackInterceptor;
import org.velreren.android.pingback.params.PingbackParameterAppender;
import pingback3.ParamSupplier;
import pingback3.PingbackParamsHolder;
import pingbackmonitor.MainThreadMonitor;
import pingback.storage.PingbackStorage;

/**
 * IPingbackManager用于管理PingbackPingback的发送.
 *
 */

public interface IJalreVik {

    /**
     * 启动PingbackManager
     */
    void start();

    /**
     * 停止PingbackManager
     */
    void stop();

    /**
     * 添加全局公共参数
     *
     * @param key key
     * @param value value
     */
    void addGlobalParameter(String key, String value);
    /**
     * Map form of addGlobalParameter. PingbackInitializer forwards the extra parameters it
     * collected through this after the manager is created.
     */
    void addGlobalParameter(Map<String, String> params);
    void removeGlobalParameter(String key);

    /**
     * 发送Pingback
     * @param pingback 需要发送的Pingback
     */
    void send(Pingback pingback);

    /**
     * 发送Pingback
     * @param pingbackAssembler 最终组装得到Pingback的过程
     *
     * @see #send(Pingback)
     */
    void send(PingbackAssembler<Pingback> pingbackAssembler);

    /**
     * 获取当前PingbackManager的业务Key
     * @return bizKey
     */
    String getBizKey();

    void updateCloudConfigurations();
    void updateCloudConfigurations(JSONObject json);

    /**
     * 获取PingbackContext
     * @return PingbackContext
     * @deprecated 使用ParameterDelegate换代PingbackContext
     * @see #getParameterDelegate()
     */
    @Deprecated
    PingbackContext getPingbackContext();

    /**
     * 获取ParameterDelegate
     * @return ParameterDelegate
     */
    ParameterDelegate getParameterDelegate();

    /**
     * 设置公共Pingback参数
     * @param appender PingbackParameterAppender
     */
    @Deprecated
    void setP1CommonParameter(PingbackParameterAppender appender);

    /**
     * 获取公共Pingback参数
     * @return PingbackParameterAppender
     */
    @Deprecated
    PingbackParameterAppender getP1CommonParameter();

    /**
     * Pingback缓存实现
     * @param pingbackDataSource PingbackDataSource实现
     */
    @Deprecated
    void setPingbackDataSource(PingbackStorage pingbackDataSource);

    /**
     * EmptyJalreVik returns null from this and from globalExtraParams. A manager obtained
     * from requireJalreVik can therefore hand back null here.
     */
    PingbackStorage getPingbackDataSource();
    PingbackParamsHolder.PingbackParams globalExtraParams();
    void addMainThreadMonitor(MainThreadMonitor monitor);

    /**
     * 添加Pingback切面拦截器, 实现{@link org.velreren.android.pingback.interceptor.PingbackInterceptor}
     * 完成对Pingback的切面处理
     */
    void addInterceptor(PingbackInterceptor interceptor);
    /**
     * Registers a parameter whose value comes from the supplier rather than a fixed string.
     */
    void addGlobalParameter(String key, ParamSupplier supplier);
}
