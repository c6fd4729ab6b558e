/*
 * Mutable parameters for one ad load or bid request; adType defaults to 0, timeoutMillis to 3000,
 * and the other fields start at zero or null.
 */
package com.norvabex.unionsdk;

public final class AdRequest {
    public int width;
    public int height;
    public float expressViewWidth;
    public float expressViewHeight;
    public int adType = 0;
    public String posId;
    public int timeoutMillis = 3000;
    public String bidToken;
}
