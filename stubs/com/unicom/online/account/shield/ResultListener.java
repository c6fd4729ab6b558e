// Stand-in for the China Unicom one-tap login SDK (not served by any registry): receives the
// gateway's JSON answer as text; null when there is none.
package com.unicom.online.account.shield;

public interface ResultListener {
    void onResult(String result);
}
