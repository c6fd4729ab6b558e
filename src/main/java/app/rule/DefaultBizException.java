/*
 * Member-less ExceptionContext subclass that fits the type bound of RuleChain.
 */
package app.rule;

import org.velreren.android.bizexception.ExceptionContext;

public class DefaultBizException extends ExceptionContext {
    // same as ExceptionContext
}
