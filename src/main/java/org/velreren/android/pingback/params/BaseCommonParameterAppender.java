package org.velreren.android.pingback.params;

/**
 * Base of the appenders of a product's or a pingback kind's common parameters; each one decides
 * in appendParameter which parameters it adds.
 */
public abstract class BaseCommonParameterAppender implements PingbackParameterAppender {
}
