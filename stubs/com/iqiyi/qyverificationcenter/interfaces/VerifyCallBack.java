// Stand-in for the verification center SDK's result callback (see QYVerificationCenter): no
// verification runs, so nothing is called back.
package com.iqiyi.qyverificationcenter.interfaces;

public interface VerifyCallBack {
}
