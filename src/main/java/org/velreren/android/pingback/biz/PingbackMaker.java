package org.velreren.android.pingback.biz;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import domain.DomainUtils;

import stats.fields.StatsFieldNames;

import java.util.Map;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.params.GlobalParameterAppender;
import org.velreren.android.pingback.params.GlobalParameterAppenderLegacy;

/**
 * Factory class that provides convenient APIs to generate Pingback instance, with known predefined types.
 */
public final class PingbackMaker {

    /**
     * Create an act type pingback
     *
     * @param ce            content event ID
     * @param rpage         r page
     * @param block         block
     * @param rseat         r seat
     * @param extrasHashMap extra parameters
     * @return pingback instance
     */
    @NonNull
    public static Pingback act(String ce, String rpage, String block, String rseat,
                               @Nullable Map<String, String> extrasHashMap) {
        // The extras go in first. Then rpage, block and rseat are added only when non-null, so
        // passing null leaves an extras value of the same key untouched.
        Pingback pingback = act(ce, extrasHashMap);
        if (rpage != null) {
            pingback.addParam("rpage", rpage);
        }
        if (block != null) {
            pingback.addParam("block", block);
        }
        if (rseat != null) {
            pingback.addParam("rseat", rseat);
        }
        return pingback;
    }

    /**
     * Create an act type pingback
     *
     * @param ce            content event ID
     * @param extrasHashMap extra parameters
     * @return pingback instance
     */
    @NonNull
    public static Pingback act(String ce, @Nullable Map<String, String> extrasHashMap) {
        // Act pingbacks enable the schema, are signed over the page keys, and are retried.
        return createPingback(ce, "/act", extrasHashMap, true, StatsFieldNames.pageKeys, "act_pbcldctr")
                .enableRetry();
    }

    /**
     * Create an act type pingback for a click event
     *
     * @return pingback instance
     */
    @NonNull
    public static Pingback click() {
        // A click is an act pingback with type "20" and no extras.
        return createPingback("20", "/act", null, true, StatsFieldNames.pageKeys, "act_pbcldctr")
                .enableRetry();
    }

    /**
     * Create a live act type pingback
     *
     * @param ce            content event ID
     * @param rpage         r page
     * @param block         block
     * @param rseat         r seat
     * @param extrasHashMap extra parameters
     * @return pingback instance
     */
    @NonNull
    public static Pingback liveAct(String ce, String rpage, String block, String rseat,
                               @Nullable Map<String, String> extrasHashMap) {
        // The same as act, but sent to the fixed live host instead of the resolved relative path.
        Pingback pingback = createLivePingback(ce, "/act", extrasHashMap, true, StatsFieldNames.pageKeys, "act_pbcldctr")
                .enableRetry();
        if (rpage != null) {
            pingback.addParam("rpage", rpage);
        }
        if (block != null) {
            pingback.addParam("block", block);
        }
        if (rseat != null) {
            pingback.addParam("rseat", rseat);
        }
        return pingback;
    }

    /**
     * Create an evt type pingback
     *
     * @param type          type of the log
     * @param ct            Content of the event
     * @param extras        extra parameters
     * @return pingback instance
     */
    @NonNull
    public static Pingback evt(String type, String ct,
                               @Nullable Map<String, String> extras) {
        // The given type becomes "t", the schema is enabled, and no signature keys are used.
        return createPingback(type, "/evt", extras, true, StatsFieldNames.emptyKey, "evt_pbcldctr")
                .addParam("ct", ct);
    }

    /**
     * Create an evt type pingback
     *
     * @param ct     Content of the event
     * @param extras extra parameters
     * @return pingback instance
     */
    @NonNull
    public static Pingback evt(String ct, @Nullable Map<String, String> extras) {
        // This overload sends an empty "t" and disables the schema, unlike the typed evt.
        return createPingback("", "/evt", extras, false, StatsFieldNames.emptyKey, "evt_pbcldctr")
                .addParam("ct", ct);
    }

    /**
     * Create a live evt type pingback
     *
     * @param type          type of the log
     * @param ct            Content of the event
     * @param extrasHashMap extra parameters
     * @return pingback instance
     */
    @NonNull
    public static Pingback liveEvt(String type, String ct, @Nullable Map<String, String> extrasHashMap) {
        return createLivePingback(type, "/evt", extrasHashMap, true, StatsFieldNames.emptyKey, "evt_pbcldctr")
                .addParam("ct", ct);
    }

    /**
     * Create a qos type pingback
     *
     * @param ce            content event ID
     * @param extrasHashMap extra parameters
     * @param delayTime     delay in milliseconds, ignored if not positive
     * @return pingback instance
     */
    @NonNull
    public static Pingback qos(String ce, @Nullable Map<String, String> extrasHashMap, long delayTime) {
        // The qos type is "11". qos2 and liveQos use "9" instead. The schema is off.
        Pingback pingback = createPingback("11", "/qos", extrasHashMap, false, StatsFieldNames.emptyPairs, "qos_pbcldctr")
                .addParam("ct",ce);
        // Zero or negative delays leave the pingback's own default delay unchanged.
        if (delayTime > 0) {
            pingback.setDelayTimeMillis(delayTime);
        }
        return pingback;
    }

    /**
     * Create a live qos type pingback
     *
     * @param ce            content event ID
     * @param extrasHashMap extra parameters
     * @param delayTime     delay in milliseconds, ignored if not positive
     * @return pingback instance
     */
    @NonNull
    public static Pingback liveQos(String ce, @Nullable Map<String, String> extrasHashMap, long delayTime) {
        Pingback pingback = createLivePingback("9", "/qos", extrasHashMap, false, StatsFieldNames.emptyPairs, "qos_pbcldctr")
                .addParam("ct",ce);
        if (delayTime > 0) {
            pingback.setDelayTimeMillis(delayTime);
        }
        return pingback;
    }

    /**
     * Create a qos type pingback
     *
     * @param ce            content event ID
     * @param extrasHashMap extra parameters
     * @param delayTime     delay in milliseconds, ignored if not positive
     * @return pingback instance
     */
    @NonNull
    public static Pingback qos2(String ce, @Nullable Map<String, String> extrasHashMap, long delayTime) {
        Pingback pingback = createPingback("9", "/qos", extrasHashMap, false, StatsFieldNames.emptyPairs, "qos_pbcldctr")
                .addParam("ct",ce);
        if (delayTime > 0) {
            pingback.setDelayTimeMillis(delayTime);
        }
        return pingback;
    }

    /**
     * Create a longyuan act type log instance
     *
     * @param ce            content event ID
     * @param rpage         r page
     * @param block         block
     * @param rseat         r seat
     * @param extrasHashMap extra parameters
     * @return pingback instance
     */
    @Deprecated
    @NonNull
    public static Pingback longyuanAct(String ce, String rpage, String block, String rseat,
                                       @Nullable Map<String, String> extrasHashMap) {
        Pingback pingback = longyuanAct(ce, extrasHashMap);
        if (rpage != null) {
            pingback.addParam("rpage", rpage);
        }
        if (block != null) {
            pingback.addParam("block", block);
        }
        if (rseat != null) {
            pingback.addParam("rseat", rseat);
        }
        return pingback;
    }

    /**
     * Create a longyuan act type log instance
     *
     * @param ce            content event ID
     * @param extrasHashMap extra parameters
     * @return pingback instance
     */
    @Deprecated
    @NonNull
    public static Pingback longyuanAct(String ce, @Nullable Map<String, String> extrasHashMap) {
        // The legacy appender set here replaces the global one that buildPingback installs, so the
        // order of these calls matters.
        return createPingback(ce, "/v5/alt/act", extrasHashMap, false, StatsFieldNames.pageKeys, "act_pbcldctr")
                .enableRetry()
                .setParameterAppender(GlobalParameterAppenderLegacy.getInstance());
    }

    /**
     * This pingback is sent at high priority with delivery guaranteed.
     *
     * @param ct     type of the log
     * @param extras extra parameters
     * @return pingback instance with high priority and guaranteed delivery.
     */
    @NonNull
    public static Pingback player(String ct, @Nullable Map<String, String> extras) {
        // The ct argument is sent as the "t" parameter.
        return createPingback(ct, "/b", extras, true, StatsFieldNames.emptyValue, "player_pbcldctr")
                .setHighPriority(true)
                .setGuaranteed(true);
    }

    /**
     * Application launch pingback, stored first and then sent, with delivery guaranteed.
     *
     * @param extras extra parameters
     * @return pingback instance with delivery guaranteed.
     */
    @NonNull
    public static Pingback appLaunch(@Nullable Map<String, String> extras) {
        // Launch uses type "3" and exit uses "14". Both are stored before sending.
        return createPingback("3", "/b", extras, true, StatsFieldNames.emptyValue, "startupexit_pbcldctr")
                .setGuaranteed(true)
                .preferStorageThenSend(true);
    }

    /**
     * Application exit pingback, stored first and then sent, with delivery guaranteed.
     *
     * @param extras extra parameters
     * @return pingback instance with delivery guaranteed.
     */
    @NonNull
    public static Pingback appExit(@Nullable Map<String, String> extras) {
        return createPingback("14", "/b", extras, true, StatsFieldNames.emptyValue, "startupexit_pbcldctr")
                .setGuaranteed(true)
                .preferStorageThenSend(true);
    }

    /**
     * Creates a customized pingback with the given URL and parameters and no global parameter appender.
     *
     * @param pingbackUrl  the complete pingback URL.
     * @param extras       extra parameters
     * @param enableSchema whether the schema is enabled for this pingback.
     * @return a completely customized pingback request.
     */
    @NonNull
    public static Pingback custom(@Nullable String pingbackUrl,
                                  @Nullable Map<String, String> extras,
                                  boolean enableSchema) {
        // No POST method, no "t" and no appender are set, so only the given URL and extras are
        // used. The URL is also not expanded.
        return Pingback.instantPingback()
                .initUrl(pingbackUrl)
                .initParameters(extras)
                .setParameterAppender(null)
                .setEnableSchema(enableSchema);
    }

    /**
     * Create log via raw type in terms of the given type name.
     * <p>The pingback is sent with HTTP POST. An {@code interfaceName} that does not start with
     * {@code http}, i.e. {@code /act} or {@code /evt}, is turned into a full URL first.</p>
     * <p>i.e. {@code 20} represents a click event and {@code 3} represents an application start event.</p>
     *
     * @param type          type of the log:{@code 20} click event, {@code 3} application start.
     * @param interfaceName destination to send the log, {@code /act} or {@code /evt}
     * @param params        extra parameters for logging
     * @return an instance about generating the pingback for logging.
     */
    public static Pingback createPingback(String type, String interfaceName, @Nullable Map<String, String> params,
                                          boolean initSid, String[] statsKeys, String name) {
        // Anything starting with "http", including "https", is used as-is. Paths such as "/act"
        // are expanded to a full URL.
        if (!interfaceName.startsWith("http")) {
            interfaceName = DomainUtils.buildUrl(interfaceName);
        }
        return buildPingback(type, interfaceName, params, initSid, statsKeys, name);
    }

    /**
     * Takes the URL exactly as given. The global appender and the signature keys are set for every
     * pingback built here.
     */
    public static Pingback buildPingback(String type, String interfaceName, @Nullable Map<String, String> params,
                                          boolean initSid, String[] statsKeys, String name) {
        return Pingback.instantPingback()
                .initUrl(interfaceName)
                .usePostMethod()
                .addParams(params)
                .addParam("t", type)
                .setParameterAppender(GlobalParameterAppender.getInstance())
                .setName(name)
                .setSignatureKeys(statsKeys)
                .setEnableSchema(initSid);
    }

    public static Pingback createLivePingback(String type, String interfaceName, @Nullable Map<String, String> params,
                                          boolean initSid, String[] statsKeys, String name) {
        // The path is appended to the live host with no "http" check, so it must start with "/".
        // For example, "/act" gives the host followed by "/act".
        return buildPingback(type, "https://stream-log.example".concat(interfaceName), params, initSid, statsKeys, name);
    }
}
