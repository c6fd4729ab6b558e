// Stand-in for the FlyVerify carrier verification SDK (not served by any registry): the operator
// gateways cannot be reached without the SDK, so prefetch and verification fail through the
// callback's onFailure (before the privacy policy is granted, for that reason).
package cn.fly.verify;

import cn.fly.verify.common.callback.OperationCallback;
import cn.fly.verify.common.exception.VerifyException;

public final class FlyVerify {
    /** VerifyException code: the user has not granted the privacy policy. */
    public static final int ERROR_POLICY_NOT_GRANTED = -1;
    /** VerifyException code: no operator gateway can be reached. */
    public static final int ERROR_NOT_AVAILABLE = -2;

    private static volatile boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static void preVerify(OperationCallback callback) {
        callback.onFailure(failure("preVerify"));
    }

    public static void verify(OperationCallback callback) {
        callback.onFailure(failure("verify"));
    }

    private static VerifyException failure(String call) {
        if (!policyGranted) {
            return new VerifyException(ERROR_POLICY_NOT_GRANTED, call + ": privacy policy not granted");
        }
        return new VerifyException(ERROR_NOT_AVAILABLE, call + ": carrier verification not available");
    }
}
