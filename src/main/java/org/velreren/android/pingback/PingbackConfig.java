/*
 * Mutable holder of one pingback instance's settings, shared by reference. JalreVikImpl reads the
 * bizKey, delegate, global params and interceptors from it and writes the cached context.
 */
package org.velreren.android.pingback;

import android.content.Context;

import java.util.ArrayList;

import pingback3.PingbackParamsHolder;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.context.PingbackContext;
import org.velreren.android.pingback.interceptor.PingbackInterceptor;
import org.velreren.android.pingback.params.PingbackParameterAppender;
import pingback.schema.SchemaManager;

/**
 * Config class for jalreVik
 */
public final class PingbackConfig {
    public Context context;

    public String bizKey;

    public SchemaManager monitor;

    public PingbackParameterAppender commonParameterAppender;

    public PingbackParamsHolder.PingbackParams globalParams;

    public ParameterDelegate parameterDelegate;

    /**
     * Null until getPingbackContext first builds and stores it.
     */
    public PingbackContext pingbackContext;

    /**
     * Run in list order by runInterceptors. addInterceptor appends to it without locking.
     */
    public ArrayList<PingbackInterceptor> interceptors;
}
