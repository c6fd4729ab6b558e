// Stand-in for the FlyVerify carrier verification SDK (not served by any registry): the result of
// a verification call (a PreVerifyResult or VerifyResult on success).
package cn.fly.verify.common.callback;

import cn.fly.verify.common.exception.VerifyException;

public abstract class OperationCallback {

    public abstract void onComplete(Object result);

    public abstract void onFailure(VerifyException exception);
}
